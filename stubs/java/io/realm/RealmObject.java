// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

/**
 * Base class of the stored entities. An object is managed once it is the stored copy that a
 * realm holds (saved, or returned by a query); other objects are unmanaged.
 */
public abstract class RealmObject implements RealmModel {

    /** Set when the stored object is deleted; read by {@link #isValid(RealmModel)}. */
    transient boolean deletedFromRealm;

    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && !(object instanceof RealmObject && ((RealmObject) object).deletedFromRealm);
    }

    /**
     * Deletes a stored object from its realm, inside a write transaction. Links to it become null
     * and lists drop it.
     */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.managerOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.delete(object);
    }
}
