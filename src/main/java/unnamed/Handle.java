/*
 * Holds data arrays and two flags. reset hands data back to ArrayPool and clears active, and
 * isOpen needs active set and closed clear.
 */
package unnamed;

final class Handle {

    Object[] data;
    Object[] extraData;
    boolean closed;
    boolean active;



    final void reset() {
        if (this.data != null) {
            ArrayPool.release(this.data, 81);
        }
        this.active = false;
    }

    final boolean isOpen() {
        return this.active && !this.closed;
    }

    Handle(final boolean closed) {
        this.closed = closed;
    }
}
