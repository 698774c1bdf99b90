/*
 * NodeIterator walks an IntKeyedCache bucket by bucket. Each bucket is a sentinel heading a
 * circular list, and a node that equals its bucket's sentinel marks the end of that list. first
 * restarts at bucket zero; each later next resumes from cursor, and null means every bucket is
 * exhausted.
 */
package unnamed;

final class NodeIterator {
    private IntKeyedCache list;

    final BaseSound first() {
        index = 0;
        return next();
    }

    // Walks each bucket's circular list in turn; the bucket's sentinel ends it
    final BaseSound next() {
        // index points one past the bucket in use, so buckets[index - 1] is that bucket's
        // sentinel.
        if (index > 0 && cursor != list.buckets[index - 1]) {
            BaseSound node = cursor;
            cursor = cursor.next;
            return node;
        } else {
            while (index < list.bucketCount) {
                // Skips empty buckets, whose next is the sentinel itself.
                BaseSound node = list.buckets[index++].next;
                if (node != list.buckets[index - 1]) {
                    cursor = node.next;
                    return node;
                }
            }
            return null;
        }
    }

    private int index;
    private BaseSound cursor;

    NodeIterator(IntKeyedCache list) {
        index = 0;
        this.list = list;
    }
}
