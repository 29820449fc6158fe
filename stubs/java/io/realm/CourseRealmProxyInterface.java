// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

/**
 * The field accessors of {@link com.calvotro.classtable.data.entity.Course}, as Realm's
 * annotation processor generates them.
 */
public interface CourseRealmProxyInterface {
    String realmGet$colorInfo();

    void realmSet$colorInfo(String value);

    int realmGet$color();

    void realmSet$color(int value);

    String realmGet$name();

    void realmSet$name(String value);

    boolean realmGet$shouldAlert();

    void realmSet$shouldAlert(boolean value);

    long realmGet$lastModified();

    void realmSet$lastModified(long value);

    String realmGet$courseId();

    void realmSet$courseId(String value);

    RealmList<com.calvotro.classtable.data.entity.CourseClass> realmGet$courseClasses();

    void realmSet$courseClasses(RealmList<com.calvotro.classtable.data.entity.CourseClass> value);

    RealmList<com.calvotro.classtable.data.entity.Photo> realmGet$photos();

    void realmSet$photos(RealmList<com.calvotro.classtable.data.entity.Photo> value);

    String realmGet$note();

    void realmSet$note(String value);

    long realmGet$createdAt();

    void realmSet$createdAt(long value);

    com.calvotro.classtable.data.entity.ClassTable realmGet$classTable();

    void realmSet$classTable(com.calvotro.classtable.data.entity.ClassTable value);
}
