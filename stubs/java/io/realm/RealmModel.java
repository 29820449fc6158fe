// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

/**
 * Marker for classes whose objects Realm stores.
 */
public interface RealmModel {
}
