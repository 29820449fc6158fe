/*
 * Realm entity for a test, whose getters and setters go through the realmGet$ and realmSet$
 * methods, which a managed Realm proxy overrides to read and write the stored row. A new object
 * starts with a random id, an empty name and the current time, so none of its fields is null until
 * a setter makes it so.
 */
package com.calvotro.classtable.data.entity;

import io.realm.RealmObject;
import io.realm.TestRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.UUID;

/**
 * A public test from the test-list server, kept in Realm: its name and when it takes place.
 */
public class Test extends RealmObject implements TestRealmProxyInterface {
    public String id;
    public String name;
    public Date date;

    public final String getName() {
        return this.realmGet$name();
    }

    public final void setName(String value) {
        this.realmSet$name(value);
    }

    public final Date getDate() {
        return this.realmGet$date();
    }

    public final void setDate(Date value) {
        this.realmSet$date(value);
    }

    public Test() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // Each object made here gets its own random UUID string as id.
        this.realmSet$id(UUID.randomUUID().toString());
        this.realmSet$name("");
        this.realmSet$date(new Date());
    }

    public void realmSet$id(String value) {
        this.id = value;
    }

    public String realmGet$name() {
        return this.name;
    }

    public void realmSet$name(String value) {
        this.name = value;
    }

    public Date realmGet$date() {
        return this.date;
    }

    public void realmSet$date(Date value) {
        this.date = value;
    }
}
