// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * A query on one class. Conditions are joined with AND; a field name may be a dotted path through
 * links ("courseClass.course.classTable.tableId"), and a condition on a path through a RealmList
 * holds when it holds for any element. Results are the stored (managed) objects.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return any(fieldName, v -> sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return any(fieldName, v -> sameValue(v, value));
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return any(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return any(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * Sorts by the field; a later sort breaks ties of an earlier one. Nulls come first in
     * ascending order.
     */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        for (Object object : realm.store().all(clazz)) {
            if (matches(object)) {
                found.add(clazz.cast(object));
            }
        }
        if (!sortFields.isEmpty()) {
            found.sort((left, right) -> {
                for (int i = 0; i < sortFields.size(); i++) {
                    int result = compareForSort(first(left, sortFields.get(i)), first(right, sortFields.get(i)));
                    if (result != 0) {
                        return sortOrders.get(i) == Sort.DESCENDING ? -result : result;
                    }
                }
                return 0;
            });
        }
        return new RealmResults<>(realm, found);
    }

    /**
     * The first object found, or null.
     */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> any(String fieldName, Predicate<Object> test) {
        realm.checkOpen();
        RealmStore.field(clazz, fieldName.split("\\.")[0]);
        conditions.add(object -> {
            for (Object value : RealmStore.values(object, fieldName)) {
                if (test.test(value)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    private boolean matches(Object object) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(object)) {
                return false;
            }
        }
        return true;
    }

    private static Object first(Object object, String fieldName) {
        List<Object> values = RealmStore.values(object, fieldName);
        return values.isEmpty() ? null : values.get(0);
    }

    /**
     * Equality of stored values: numbers by value whatever their boxed type, dates by instant.
     */
    static boolean sameValue(Object stored, Object value) {
        if (stored == null || value == null) {
            return stored == value;
        }
        if (stored instanceof Number && value instanceof Number) {
            if (stored instanceof Double || stored instanceof Float || value instanceof Double || value instanceof Float) {
                return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
            }
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored.equals(value);
    }

    /**
     * Orders a stored number or date against a bound. A null stored value never matches, so the
     * callers test it first.
     */
    private static int compare(Object stored, Object bound) {
        if (stored instanceof Date && bound instanceof Date) {
            return ((Date) stored).compareTo((Date) bound);
        }
        if (stored instanceof Number && bound instanceof Number) {
            if (stored instanceof Double || stored instanceof Float) {
                return Double.compare(((Number) stored).doubleValue(), ((Number) bound).doubleValue());
            }
            return Long.compare(((Number) stored).longValue(), ((Number) bound).longValue());
        }
        throw new IllegalArgumentException("Field of type " + stored.getClass().getSimpleName() + " cannot be compared with " + bound);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareForSort(Object left, Object right) {
        if (left == null || right == null) {
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        return ((Comparable) left).compareTo(right);
    }
}
