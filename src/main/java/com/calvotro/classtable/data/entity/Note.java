package com.calvotro.classtable.data.entity;

import io.realm.NoteRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

/**
 * A note. Its screens list notes but read nothing of one yet, so it holds only its id.
 */
public class Note extends RealmObject implements NoteRealmProxyInterface {
    public String id;

    public final String getId() {
        return this.realmGet$id();
    }

    public Note() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        this.realmSet$id(UUID.randomUUID().toString());
    }

    public String realmGet$id() {
        return this.id;
    }

    public void realmSet$id(String value) {
        this.id = value;
    }
}
