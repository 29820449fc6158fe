// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * An open realm: a handle on the in-memory store of its configuration's file name. All handles
 * of one name share the data, which outlives close() for the life of the process. Writes need a
 * write transaction, which one thread at a time may hold per store.
 */
public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.store = RealmStore.forName(configuration.getRealmFileName());
    }

    /**
     * Must be called before {@link #getDefaultInstance()}; keeps the context and, the first time,
     * sets the default configuration to "default.realm".
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    /**
     * A query on the stored objects of a class.
     */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * A detached deep copy of a stored object: linked objects and list elements are copied too,
     * each once, so cycles are kept. Unmanaged or deleted objects are an error.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        return (E) checkManaged(realmObject).copyOut(realmObject, new IdentityHashMap<>());
    }

    /**
     * Detached deep copies of stored objects, sharing one copy of any object they share.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            copies.add((E) checkManaged(realmObject).copyOut(realmObject, done));
        }
        return copies;
    }

    /**
     * Stores the object with every object it links to, replacing stored objects with the same
     * primary key. Returns the stored (managed) object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite(object);
        return (E) store.save(object, true, new IdentityHashMap<>());
    }

    /**
     * Stores each object as {@link #copyToRealmOrUpdate(RealmModel)} does; objects shared by several
     * of them are stored once.
     */
    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkWrite(objects);
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            store.save(object, true, done);
        }
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
    }

    /**
     * Undoes every change made by the open write transaction.
     */
    public void cancelTransaction() {
        checkOpen();
        store.cancel();
    }

    public boolean isInTransaction() {
        return !closed && store.writeLock.isHeldByCurrentThread();
    }

    /**
     * Runs the transaction and commits it; if it throws, its changes are undone and the error is
     * passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Deletes every stored object of a class.
     */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.deleteClass(clazz);
    }

    /**
     * Deletes every stored object.
     */
    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }

    /**
     * Closes this handle; an open write transaction is cancelled. The data stays in the store.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }

    RealmStore store() {
        return store;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        store.checkInTransaction();
    }

    private void checkWrite(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkInTransaction();
    }

    private static RealmStore checkManaged(Object object) {
        RealmStore store = object == null ? null : RealmStore.managerOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return store;
    }

    /**
     * A block of writes run by {@link #executeTransaction(Transaction)}.
     */
    public interface Transaction {
        void execute(Realm realm);
    }
}
