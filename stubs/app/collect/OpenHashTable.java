package app.collect;

import androidx.collection.MutableScatterSet;

/**
 * Stand-in for androidx.collection's MutableScatterSet under the name HashTableSet gives it. It
 * forwards to the real set; written in Java because the table arrays are internal to Kotlin callers.
 */
public final class OpenHashTable {
    public final MutableScatterSet<Object> set = new MutableScatterSet<>();

    public boolean insert(Object element) {
        return set.add(element);
    }

    /** Adds the element if absent and returns its slot, so storing it there again changes nothing. */
    public int findInsertIndex(Object element) {
        set.add(element);
        return set.findElementIndex$collection(element);
    }

    public Object[] getSlots() {
        return set.elements;
    }

    public long[] getControl() {
        return set.metadata;
    }

    public int getMask() {
        return set._capacity;
    }

    public int getSize() {
        return set.getSize();
    }

    public boolean remove(Object element) {
        return set.remove(element);
    }

    public void removeAt(int index) {
        set.removeElementAt(index);
    }

    public void clear() {
        set.clear();
    }

    public boolean isEmpty() {
        return set.isEmpty();
    }

    public boolean contains(Object element) {
        return set.contains(element);
    }
}
