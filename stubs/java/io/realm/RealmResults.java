// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The stored objects a query found, in query order. Unlike Realm's live results it is a snapshot
 * taken when the query ran; it cannot be added to.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes every object of the results from the realm, inside a write transaction, and empties
     * the results. Returns false when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = false;
        for (E object : objects) {
            if (RealmObject.isValid((RealmModel) object) && RealmStore.managerOf(object) != null) {
                RealmObject.deleteFromRealm((RealmModel) object);
                deleted = true;
            }
        }
        objects.clear();
        return deleted;
    }
}
