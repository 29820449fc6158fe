// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm.internal;

/**
 * Implemented by Realm's generated proxy classes. The in-memory stand-in has none, so entity
 * constructors never reach this.
 */
public interface RealmObjectProxy {

    /**
     * Binds a new proxy object to the realm that is creating it.
     */
    void realm$injectObjectContext();
}
