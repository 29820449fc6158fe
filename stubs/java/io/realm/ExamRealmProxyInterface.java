// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

/**
 * The field accessors of {@link com.calvotro.classtable.data.entity.Exam}, as Realm's
 * annotation processor generates them.
 */
public interface ExamRealmProxyInterface {
    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$place();

    void realmSet$place(String value);

    String realmGet$examID();

    void realmSet$examID(String value);

    long realmGet$createdAt();

    void realmSet$createdAt(long value);

    long realmGet$lastModified();

    void realmSet$lastModified(long value);

    String realmGet$colorInfo();

    void realmSet$colorInfo(String value);

    int realmGet$month();

    void realmSet$month(int value);

    int realmGet$day();

    void realmSet$day(int value);

    int realmGet$second();

    void realmSet$second(int value);

    int realmGet$year();

    void realmSet$year(int value);

    long realmGet$timestamp();

    void realmSet$timestamp(long value);

    String realmGet$timezoneName();

    void realmSet$timezoneName(String value);

    int realmGet$timezoneOffset();

    void realmSet$timezoneOffset(int value);

    boolean realmGet$topMost();

    void realmSet$topMost(boolean value);
}
