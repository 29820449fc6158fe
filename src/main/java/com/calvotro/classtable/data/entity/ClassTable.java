/*
 * Holds one class table as a Realm object: an id, a display name, its list of courses and a
 * display order, each marked @Expose so Gson can write it into a backup. Every getter and setter
 * goes through its realmGet$/realmSet$ pair. Here those pairs read and write the plain field, and
 * Realm's generated proxy subclasses override them to reach the stored row.
 */
package com.calvotro.classtable.data.entity;

import com.google.gson.annotations.Expose;

import io.realm.ClassTableRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

/**
 * A class table: a named set of courses. The table with id "default" is the one every user has.
 */
public class ClassTable extends RealmObject implements ClassTableRealmProxyInterface {
    @Expose
    public String tableId;
    @Expose
    public String tableName;
    @Expose
    public RealmList<Course> courses;
    @Expose
    public int displayOrder;

    public final String getTableId() {
        return this.realmGet$tableId();
    }

    public final void setTableId(String value) {
        this.realmSet$tableId(value);
    }

    public final String getTableName() {
        return this.realmGet$tableName();
    }

    public final void setTableName(String value) {
        this.realmSet$tableName(value);
    }

    public final RealmList<Course> getCourses() {
        return this.realmGet$courses();
    }

    public final int getDisplayOrder() {
        return this.realmGet$displayOrder();
    }

    public final void setDisplayOrder(int value) {
        this.realmSet$displayOrder(value);
    }

    /**
     * Gives each new table a random UUID string as its id, an empty name and an empty course list,
     * so none of these three is null until a setter changes it. displayOrder stays 0.
     * realm$injectObjectContext runs first, and only when this instance is a Realm proxy.
     */
    public ClassTable() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        this.realmSet$tableId(UUID.randomUUID().toString());
        this.realmSet$tableName("");
        this.realmSet$courses(new RealmList<Course>());
    }

    public String realmGet$tableId() {
        return this.tableId;
    }

    public void realmSet$tableId(String value) {
        this.tableId = value;
    }

    public String realmGet$tableName() {
        return this.tableName;
    }

    public void realmSet$tableName(String value) {
        this.tableName = value;
    }

    public RealmList<Course> realmGet$courses() {
        return this.courses;
    }

    public void realmSet$courses(RealmList<Course> value) {
        this.courses = value;
    }

    public int realmGet$displayOrder() {
        return this.displayOrder;
    }

    public void realmSet$displayOrder(int value) {
        this.displayOrder = value;
    }
}
