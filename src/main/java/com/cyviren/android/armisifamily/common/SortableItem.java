/*
 * Holder pairing a key and a value with an int priority. compareTo uses only priority, while
 * equals and hashCode use only key, so two items can compare 0 yet be unequal. A TreeSet or
 * TreeMap of these items therefore drops entries of equal priority even when their keys differ.
 */
package com.cyviren.android.armisifamily.common;

public class SortableItem implements Comparable {

    /**
     * <p>
     * Represents the sort priority.
     * </p>
     */

    public int priority;

    /**
     * <p>
     * Represents the key.
     * </p>
     */

    public String key;

    /**
     * <p>
     * Represents the sort object.
     * </p>
     */

    public Object value;

    @Override
    public int compareTo(Object another) {
        // The argument must be a SortableItem, or the cast throws ClassCastException.
        return compareByPriority((SortableItem) another);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SortableItem other = (SortableItem) obj;
        if (key == null) {
            if (other.key != null)
                return false;
        } else if (!key.equals(other.key))
            return false;
        return true;
    }

    /**
     * <p>
     * Compares by priority in ascending order.
     * </p>
     */
    public int compareByPriority(SortableItem item) {
        // Ascending: this priority 2 against item 5 gives -1, equal gives 0, higher gives 1;
        // comparing instead of subtracting cannot overflow.
        return item.priority > this.priority ? -1 : (item.priority == this.priority ? 0 : 1);
    }

}
