package com.calvotro.classtable.extension.realm

import io.realm.Realm
import io.realm.RealmModel

/**
 * The write that saves [objects], to run inside a transaction on the realm their class is kept in
 * (see [RealmConfigStore]): each object is stored with the objects it links to, and replaces a
 * stored object with the same primary key. From Java: `RealmExtensionsKt.saveAll(list)`.
 */
fun saveAll(objects: Collection<RealmModel>): (Realm) -> Unit = { realm -> realm.insertOrUpdate(objects) }
