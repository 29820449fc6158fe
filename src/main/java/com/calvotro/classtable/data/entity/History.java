package com.calvotro.classtable.data.entity;

import io.realm.HistoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

/**
 * An "on this day" entry from the history server: what happened in a year on the day named by
 * date ("yyyy-MM-dd").
 */
public class History extends RealmObject implements HistoryRealmProxyInterface {
    public static final History.Companion Companion = new History.Companion();
    private static final String FIELD_YEAR = "year";
    private static final String FIELD_CONTENT = "content";
    public String id;
    public String date;
    public String year;
    public String content;

    public final void setId(String value) {
        this.realmSet$id(value);
    }

    public final void setDate(String value) {
        this.realmSet$date(value);
    }

    public final String getYear() {
        return this.realmGet$year();
    }

    public final String getContent() {
        return this.realmGet$content();
    }

    public History() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        this.realmSet$id(UUID.randomUUID().toString());
    }

    public void realmSet$id(String value) {
        this.id = value;
    }

    public void realmSet$date(String value) {
        this.date = value;
    }

    public String realmGet$year() {
        return this.year;
    }

    public String realmGet$content() {
        return this.content;
    }

    /**
     * Keys of the year and content values in the maps the history list shows.
     */
    public static final class Companion {
        public final String getFIELD_YEAR() {
            return History.FIELD_YEAR;
        }

        public final String getFIELD_CONTENT() {
            return History.FIELD_CONTENT;
        }
    }
}
