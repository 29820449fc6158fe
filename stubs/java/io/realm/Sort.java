// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

/**
 * Sort order of a query.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
