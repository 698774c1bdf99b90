/*
 * Static state shared across the program and filled once by the static initializer; slot 29 of
 * values holds an array wrapping a one-element int array.
 */
package unnamed;

final class GlobalState {

    static Object[] sharedArray;
    static int initCount;
    static String name = null;
    static Object[] tables;
    static Object[] buffer;
    static Object[] values = new Object[30];
    static int obtainIndex;

    static {
        sharedArray = ArraySeeder.create("", new Object[1], 13, 0);
        initCount = 0;
        buffer = new Object[0];
        tables = ArrayFactory.create(388, (byte) -87, new Object[2]);
        values[29] = new Object[] { new int[1] };
    }

    static final void prepare(int marker, boolean flag, Object[] rec) {
    }
}
