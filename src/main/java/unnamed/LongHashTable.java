/*
 * Hash table of nodes keyed by long, with one circular doubly linked list per bucket headed by a
 * sentinel. The bucket index is key & (bucketCount - 1), so bucketCount must be a power of two for
 * every bucket to be reachable. After a match, find leaves its cursor on the node following the
 * match.
 */
package unnamed;

import java.util.Iterator;

final class LongHashTable implements Iterable {

    int bucketCount;

    BaseSound[] buckets;

    private BaseSound cursor;

    final void insert(BaseSound node, long key) {
        if (node.prev != null) {
            node.unlink();
        }
        // Masking keeps the index non-negative even for negative keys: key -1 with 8 buckets lands
        // in bucket 7. The node joins the bucket's tail, so equal keys are found in insertion
        // order.
        BaseSound bucket = this.buckets[(int) (key & this.bucketCount - 1)];
        node.prev = bucket.prev;
        node.next = bucket;
        node.prev.next = node;
        node.next.prev = node;
        node.key = key;
    }

    final void clear() {
        for (int i = 0; i < this.bucketCount; ++i) {
            BaseSound bucket = this.buckets[i];
            while (true) {
                BaseSound node = bucket.next;
                if (bucket == node) {
                    break;
                }

                node.unlink();
            }
        }
        this.cursor = null;
    }

    @Override
    public final Iterator iterator() {
        return new NodeListIterator(this);
    }

    final BaseSound find(long key) {
        BaseSound bucket = this.buckets[(int) (key & this.bucketCount - 1)];
        for (this.cursor = bucket.next; this.cursor != bucket; this.cursor = this.cursor.next) {
            if (this.cursor.key == key) {
                BaseSound node = this.cursor;
                this.cursor = this.cursor.next;
                return node;
            }
        }
        this.cursor = null;
        return null;
    }

    LongHashTable(int size) {
        this.bucketCount = size;
        this.buckets = new BaseSound[size];
        for (int i = 0; i < size; ++i) {
            this.buckets[i] = new BaseSound();
            BaseSound sentinel = this.buckets[i];
            sentinel.next = sentinel;
            sentinel.prev = sentinel;
        }
    }
}
