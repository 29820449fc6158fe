// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

/**
 * The field accessors of {@link com.calvotro.classtable.data.entity.ClassTime}, as Realm's
 * annotation processor generates them.
 */
public interface ClassTimeRealmProxyInterface {
    String realmGet$timeId();

    void realmSet$timeId(String value);

    int realmGet$dayOfWeek();

    void realmSet$dayOfWeek(int value);

    int realmGet$beginAtHour();

    void realmSet$beginAtHour(int value);

    int realmGet$beginAtMinute();

    void realmSet$beginAtMinute(int value);

    int realmGet$endAtHour();

    void realmSet$endAtHour(int value);

    int realmGet$endAtMinute();

    void realmSet$endAtMinute(int value);

    com.calvotro.classtable.data.entity.CourseClass realmGet$courseClass();

    void realmSet$courseClass(com.calvotro.classtable.data.entity.CourseClass value);
}
