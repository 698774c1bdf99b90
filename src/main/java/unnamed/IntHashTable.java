/*
 * IntHashTable maps each int key to its index in the constructor's array, using open addressing
 * with linear probing. Keys and indices sit in interleaved pairs in one int array, and -1 marks an
 * empty pair.
 */
package unnamed;

final class IntHashTable {
    private int[] table;

    final int find(int key) {
        // Pairs count is half the array length and always a power of two, so masking with count -
        // 1 wraps the probe.
        int size = (table.length >> 1) - 1;
        int index = size & key;
        for (; ; index = index + 1 & size) {
            int value = table[index + index + 1];
            // An empty pair ends the probe with -1. Capacity always exceeds the key count, so at
            // least one empty pair exists and the loop ends.
            if (value == -1) {
                return -1;
            }
            if (table[index + index] == key) {
                return value;
            }
        }
    }

    IntHashTable(int[] keys) {
        int capacity;
        int index;
        // Finds the smallest power of two greater than 1.5 times the key count; for example, 5
        // keys need more than 7 slots, giving 8. An empty array gives 1.
        for (capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
        }
        table = new int[capacity + capacity];
        for (index = 0; index < capacity + capacity; index++) {
            table[index] = -1;
        }

        for (index = 0; index < keys.length; index++) {
            int slot;
            // Probes linearly from the key's masked slot to the first free pair. A duplicate key
            // is stored again further along its probe, so find returns the earlier index.
            for (slot = keys[index] & capacity - 1; table[slot + slot + 1] != -1; slot = slot + 1 & capacity - 1) {
            }
            table[slot + slot] = keys[index];
            table[slot + slot + 1] = index;
        }
    }
}
