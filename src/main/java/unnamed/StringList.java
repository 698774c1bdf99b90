/*
 * StringList is a growable string array in which size holds the highest index written, starting at
 * -1. add writes at size + 1, and toArray copies indices 0 through size, so an empty list yields a
 * zero-length array.
 */
package unnamed;

final class StringList {
    private final int capacityFor(int i) {
        int size = items.length;
        // Grows until the index fits. In fixed mode the size is multiplied by growth, with zero
        // first becoming 1; otherwise growth is added. For example, with growth 1, index 0 on an
        // empty array gives 1.
        while (size <= i) {
            if (fixed) {
                if (size == 0) {
                    size = 1;
                } else {
                    size *= growth;
                }
            } else {
                size += growth;
            }
        }
        return size;
    }

    /**
     * Uses additive growth of one slot per step.
     */
    static final StringList createDefault() {
        return create(1);
    }

    final String[] toArray() {
        String[] array = new String[size + 1];
        System.arraycopy(items, 0, array, 0, size + 1);
        return array;
    }

    final void add(String value) {
        set(value, size + 1);
    }

    private static final StringList create(int growth) {
        return new StringList(growth, false);
    }

    private final void grow(int i) {
        String[] newItems = new String[capacityFor(i)];
        System.arraycopy(items, 0, newItems, 0, items.length);
        items = newItems;
    }

    private final void set(String value, int index) {
        if (index > size) {
            size = index;
        }
        if (index >= items.length) {
            grow(index);
        }
        items[index] = value;
    }

    private String[] items;
    private int size;
    private int growth;
    private boolean fixed;

    private StringList(int growth, boolean fixed) {
        items = new String[0];
        size = -1;
        this.fixed = false;
        this.growth = growth;
        this.fixed = fixed;
    }
}
