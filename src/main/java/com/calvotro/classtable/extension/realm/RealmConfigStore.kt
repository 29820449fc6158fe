package com.calvotro.classtable.extension.realm

import io.realm.RealmConfiguration

/**
 * The realm configuration each entity class is kept in. A class with none registered lives in
 * the default realm; callers then fall back to Realm.getDefaultInstance().
 */
object RealmConfigStore {
    private val configs = HashMap<Class<*>, RealmConfiguration>()

    /** The configuration registered for [clazz], or null for the default realm. */
    @Synchronized
    fun getConfig(clazz: Class<*>): RealmConfiguration? = configs[clazz]

    /** Same as [getConfig]. */
    fun getRealmConfiguration(clazz: Class<*>): RealmConfiguration? = getConfig(clazz)
}
