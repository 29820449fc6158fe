package com.calvotro.classtable.extension.realm

import io.realm.RealmConfiguration

/**
 * The realm configuration each entity class is kept in. A class with none registered lives in
 * the default realm; callers then fall back to Realm.getDefaultInstance().
 */
object RealmConfigStore {
    /** The configuration registered for [clazz]; nothing registers one, so null for the default realm. */
    fun getConfig(clazz: Class<*>): RealmConfiguration? = null

    /** Same as [getConfig]. */
    fun getRealmConfiguration(clazz: Class<*>): RealmConfiguration? = getConfig(clazz)
}
