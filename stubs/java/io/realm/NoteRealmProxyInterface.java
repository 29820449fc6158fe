// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

/**
 * The field accessors of {@link com.calvotro.classtable.data.entity.Note}, as Realm's
 * annotation processor generates them.
 */
public interface NoteRealmProxyInterface {
}
