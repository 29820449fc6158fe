// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

/**
 * The field accessors of {@link com.calvotro.classtable.data.entity.CourseClass}, as Realm's
 * annotation processor generates them.
 */
public interface CourseClassRealmProxyInterface {
    String realmGet$classId();

    void realmSet$classId(String value);

    com.calvotro.classtable.data.entity.Course realmGet$course();

    void realmSet$course(com.calvotro.classtable.data.entity.Course value);

    java.util.Date realmGet$startDate();

    void realmSet$startDate(java.util.Date value);

    java.util.Date realmGet$endDate();

    void realmSet$endDate(java.util.Date value);

    int realmGet$weeklyRepeat();

    void realmSet$weeklyRepeat(int value);

    RealmList<com.calvotro.classtable.data.entity.ClassTime> realmGet$times();

    void realmSet$times(RealmList<com.calvotro.classtable.data.entity.ClassTime> value);
}
