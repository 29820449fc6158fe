// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The data of one realm file: a table (list of stored objects) per class. The stored objects are
 * the managed ones that queries return. Not part of Realm's API.
 */
final class RealmStore {

    /** Key fields of the app's entities, which carry no {@link PrimaryKey} annotation. */
    private static final Map<String, String> ENTITY_KEYS = new HashMap<>();

    static {
        String entity = "com.calvotro.classtable.data.entity.";
        ENTITY_KEYS.put(entity + "ClassTable", "tableId");
        ENTITY_KEYS.put(entity + "Course", "courseId");
        ENTITY_KEYS.put(entity + "CourseClass", "classId");
        ENTITY_KEYS.put(entity + "ClassTime", "timeId");
        ENTITY_KEYS.put(entity + "Exam", "examID");
        ENTITY_KEYS.put(entity + "History", "id");
        ENTITY_KEYS.put(entity + "Test", "id");
        ENTITY_KEYS.put(entity + "Note", "id");
        ENTITY_KEYS.put(entity + "Photo", "id");
    }

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Field[]> KEYS = new ConcurrentHashMap<>();

    /** Held by the thread that has a write transaction open. */
    final ReentrantLock writeLock = new ReentrantLock();

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<>());
    private Snapshot snapshot;

    private RealmStore() {
    }

    /**
     * The store of a realm file name in the files folder of the context given to Realm.init, as a
     * realm file would be: made on first use and kept for the life of the process.
     */
    static RealmStore forName(String name) {
        android.content.Context context = Realm.getApplicationContext();
        if (context != null) {
            name = new java.io.File(context.getFilesDir(), name).getPath();
        }
        synchronized (STORES) {
            RealmStore store = STORES.get(name);
            if (store == null) {
                store = new RealmStore();
                STORES.put(name, store);
            }
            return store;
        }
    }

    /**
     * The store that holds this object, or null when it is unmanaged or deleted.
     */
    static RealmStore managerOf(Object object) {
        List<RealmStore> stores;
        synchronized (STORES) {
            stores = new ArrayList<>(STORES.values());
        }
        for (RealmStore store : stores) {
            if (store.manages(object)) {
                return store;
            }
        }
        return null;
    }

    synchronized boolean manages(Object object) {
        return managed.contains(object);
    }

    /**
     * The stored objects of a class, in insertion order.
     */
    synchronized List<Object> all(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // Transactions

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = new Snapshot();
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            snapshot = null;
        }
        writeLock.unlock();
    }

    /**
     * Puts every table, object and list back as it was when the transaction began.
     */
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            snapshot.restore();
            snapshot = null;
        }
        writeLock.unlock();
    }

    // Writes (the caller holds the write lock)

    /**
     * Stores an object and every object it links to, directly or through a RealmList, in the
     * tables of their classes. With update, a stored object with the same primary key is
     * overwritten in place; without it, such an object is an error. Objects without a key are
     * added. Returns the stored counterpart of the object.
     */
    synchronized Object save(Object source, boolean update, IdentityHashMap<Object, Object> done) {
        if (source == null) {
            return null;
        }
        Object target = done.get(source);
        if (target != null) {
            return target;
        }
        Class<?> clazz = source.getClass();
        if (managed.contains(source)) {
            target = source;
        } else {
            Field key = keyField(clazz);
            target = key == null ? null : find(clazz, key, read(key, source));
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(key, source)
                        + " (" + clazz.getSimpleName() + "." + key.getName() + ")");
            }
            if (target == null) {
                target = newInstance(clazz);
                table(clazz).add(target);
                managed.add(target);
            }
        }
        done.put(source, target);
        for (Field field : fields(clazz)) {
            Object value = read(field, source);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                List<Object> elements = new ArrayList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        elements.add(element instanceof RealmModel ? save(element, update, done) : element);
                    }
                }
                @SuppressWarnings("unchecked")
                RealmList<Object> list = (RealmList<Object>) read(field, target);
                if (list == null) {
                    list = new RealmList<>();
                    write(field, target, list);
                }
                list.clear();
                list.addAll(elements);
            } else if (value instanceof RealmModel) {
                write(field, target, save(value, update, done));
            } else if (target != source) {
                write(field, target, value instanceof Date ? new Date(((Date) value).getTime()) : value);
            }
        }
        return target;
    }

    /**
     * Removes a stored object. Links to it become null and lists drop it, as in Realm.
     */
    synchronized void delete(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            table.removeIf(stored -> stored == object);
        }
        managed.remove(object);
        if (object instanceof RealmObject) {
            ((RealmObject) object).deletedFromRealm = true;
        }
        for (Object stored : managed) {
            for (Field field : fields(stored.getClass())) {
                Object value = read(field, stored);
                if (value == object) {
                    write(field, stored, null);
                } else if (value instanceof RealmList) {
                    ((RealmList<?>) value).removeIf(element -> element == object);
                }
            }
        }
    }

    synchronized void deleteClass(Class<?> clazz) {
        for (Object stored : all(clazz)) {
            delete(stored);
        }
    }

    synchronized void deleteAll() {
        for (Object stored : managed) {
            if (stored instanceof RealmObject) {
                ((RealmObject) stored).deletedFromRealm = true;
            }
        }
        managed.clear();
        tables.clear();
    }

    // Reads

    /**
     * A detached deep copy of a stored object; objects met twice are copied once, so cycles are
     * kept.
     */
    synchronized Object copyOut(Object source, IdentityHashMap<Object, Object> done) {
        if (source == null) {
            return null;
        }
        Object copy = done.get(source);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(source.getClass());
        done.put(source, copy);
        for (Field field : fields(source.getClass())) {
            Object value = read(field, source);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        list.add(element instanceof RealmModel ? copyOut(element, done) : element);
                    }
                }
                write(field, copy, list);
            } else if (value instanceof RealmModel) {
                write(field, copy, copyOut(value, done));
            } else {
                write(field, copy, value instanceof Date ? new Date(((Date) value).getTime()) : value);
            }
        }
        return copy;
    }

    /**
     * The values a field path reaches from an object: "a.b.c" follows the links a and b, and a
     * RealmList on the way gives one value per element. A null link gives a null value.
     */
    static List<Object> values(Object root, String path) {
        List<Object> current = new ArrayList<>();
        current.add(root);
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object object : current) {
                if (object == null) {
                    next.add(null);
                    continue;
                }
                Object value = read(field(object.getClass(), names[i]), object);
                if (i < names.length - 1 && value instanceof List) {
                    next.addAll((List<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private Object find(Class<?> clazz, Field key, Object value) {
        List<Object> table = tables.get(clazz);
        if (table != null) {
            for (Object stored : table) {
                if (RealmQuery.sameValue(read(key, stored), value)) {
                    return stored;
                }
            }
        }
        return null;
    }

    // Reflection

    /**
     * The stored fields of a class and its superclasses: all but static and transient ones.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> cached = FIELDS.get(clazz);
        if (cached != null) {
            return cached;
        }
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        FIELDS.put(clazz, result);
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' does not exist in class " + clazz.getSimpleName() + ".");
    }

    /**
     * The field annotated {@link PrimaryKey}, else the app entity's id field, else null.
     */
    static Field keyField(Class<?> clazz) {
        Field[] cached = KEYS.get(clazz);
        if (cached == null) {
            Field key = null;
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                    break;
                }
            }
            String name = ENTITY_KEYS.get(clazz.getName());
            if (key == null && name != null) {
                key = field(clazz, name);
            }
            cached = new Field[] {key};
            KEYS.put(clazz, cached);
        }
        return cached[0];
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    /**
     * The state at the start of a write transaction: the tables and every stored object's fields.
     */
    private final class Snapshot {
        private final Map<Class<?>, List<Object>> savedTables = new LinkedHashMap<>();
        private final Map<Object, Object[]> savedValues = new IdentityHashMap<>();

        Snapshot() {
            for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
                savedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            for (Object stored : managed) {
                List<Field> fields = fields(stored.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    Object value = read(fields.get(i), stored);
                    if (value instanceof RealmList) {
                        value = new Object[] {value, new ArrayList<>((RealmList<?>) value)};
                    } else if (value instanceof Date) {
                        value = new Date(((Date) value).getTime());
                    }
                    values[i] = value;
                }
                savedValues.put(stored, values);
            }
        }

        @SuppressWarnings("unchecked")
        void restore() {
            tables.clear();
            tables.putAll(savedTables);
            managed.clear();
            for (Map.Entry<Object, Object[]> entry : savedValues.entrySet()) {
                Object stored = entry.getKey();
                managed.add(stored);
                if (stored instanceof RealmObject) {
                    ((RealmObject) stored).deletedFromRealm = false;
                }
                List<Field> fields = fields(stored.getClass());
                Object[] values = entry.getValue();
                for (int i = 0; i < values.length; i++) {
                    Object value = values[i];
                    if (RealmList.class.isAssignableFrom(fields.get(i).getType()) && value instanceof Object[]) {
                        RealmList<Object> list = (RealmList<Object>) ((Object[]) value)[0];
                        list.clear();
                        list.addAll((List<Object>) ((Object[]) value)[1]);
                        value = list;
                    }
                    write(fields.get(i), stored, value);
                }
            }
        }
    }
}
