package com.calvotro.classtable.data.entity;

import io.realm.PhotoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

/**
 * A photo of a course (Course.photos). Nothing reads one yet, so it holds only its id.
 */
public class Photo extends RealmObject implements PhotoRealmProxyInterface {
    public String id;

    public Photo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        this.realmSet$id(UUID.randomUUID().toString());
    }

    public void realmSet$id(String value) {
        this.id = value;
    }
}
