// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

/**
 * Names a realm. All instances opened with the same file name share one in-memory store, which
 * lives as long as the process.
 */
public class RealmConfiguration {
    /** Name used when the builder is given none. */
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String name;

    RealmConfiguration(String name) {
        this.name = name;
    }

    public String getRealmFileName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RealmConfiguration && ((RealmConfiguration) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    /**
     * Builds a configuration. An in-memory store has no schema on disk, so the schema version is
     * checked and then has nothing to act on.
     */
    public static class Builder {
        private String name = DEFAULT_REALM_NAME;

        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
