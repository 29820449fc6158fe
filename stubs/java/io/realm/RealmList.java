// Stand-in for Realm Java (io.realm): its native core has no host build, so this in-memory version
// offers the public API the app calls.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A to-many link of an entity. Saving an object stores the list's elements in their own tables
 * too.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /**
     * The first element; an empty list throws IndexOutOfBoundsException.
     */
    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    /**
     * Removing a list from itself empties it.
     */
    @Override
    public boolean removeAll(Collection<?> elements) {
        if (elements == this) {
            boolean changed = !isEmpty();
            clear();
            return changed;
        }
        return super.removeAll(elements);
    }
}
