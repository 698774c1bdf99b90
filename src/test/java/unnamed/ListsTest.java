/*
 * Checks the hand-linked node lists (Queue, LinkedList, Holder, EntryQueue), their cursors and
 * walks, StringList, and ArrayUtil copies whose source and target ranges overlap. Several calls
 * named as if they poll or remove only walk the list, as the sizes after them show.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ListsTest {

	@Test
	void queueAppendsWithAddFirstAndMovesItsNodes() {
		Queue q = new Queue();
		TextNode a = new TextNode("A"), b = new TextNode("B"), c = new TextNode("C");
		q.addFirst(a);
		q.addFirst(b);
		q.addLast(c);
		// A forward walk gives c, a, b: addLast places c ahead of the nodes added with addFirst,
		// and each addFirst goes after the earlier ones.
		assertEquals(List.of(c, a, b), List.of(q.startForward(), q.advanceNext(), q.advanceNext()));
		// pollLast starts a backward walk from b without removing it, as the size of 3 that
		// follows shows.
		assertEquals(List.of(b, a, c), List.of(q.pollLast(), q.advancePrevious(), q.advancePrevious()));
		assertEquals(3, q.size());
		assertSame(c, q.peekFirst());
		Queue q2 = new Queue();
		TextNode x = new TextNode("X");
		q2.addFirst(x);
		// moveAllTo appends every node of q after x in q2 and leaves q empty.
		q.moveAllTo(q2);
		assertTrue(q.isEmpty());
		NodeCursor cursor = new NodeCursor(q2);
		assertEquals(List.of(x, a, b), List.of(cursor.first(), cursor.next(), cursor.next()));
		TextNode n = new TextNode("N");
		Queue.linkAfter(n, b);
		// After linkAfter(n, b), the forward order puts n between a and b.
		assertEquals(List.of(x, a, n, b), List.of(q2.startForward(), q2.advanceNext(), q2.advanceNext(), q2.advanceNext()));
	}

	@Test
	void linkedListAndHolderRunOldestFirst() {
		LinkedList list = new LinkedList();
		Task a = new Task(), b = new Task(), c = new Task(), n = new Task();
		list.addLast(a);
		list.addLast(b);
		list.addLast(c);
		LinkedList.insertAfter(n, c);
		List<Task> seen = new ArrayList<>();
		// The loop calls pollFirst once and then removeLast until null, seeing a, b, n and c; a
		// and c are still in the list afterwards.
		for (Task t = list.pollFirst(); t != null; t = list.removeLast())
			seen.add(t);
		assertEquals(List.of(a, b, n, c), seen);
		assertSame(a, list.removeFirst());
		assertSame(c, list.moveNext());

		Holder holder = new Holder();
		RecordBase r1 = new RecordBase(), r2 = new RecordBase(), r3 = new RecordBase();
		holder.addLast(r1);
		holder.addLast(r2);
		holder.addLast(r3);
		// takeFirst followed by pollHead walks r1, r2 and r3 without removing them, so the size
		// stays 3 until clear.
		assertEquals(List.of(r1, r2, r3), List.of(holder.takeFirst(), holder.pollHead(), holder.pollHead()));
		assertEquals(3, holder.size());
		holder.clear();
		assertEquals(0, holder.size());
	}

	@Test
	void entryQueueTouchesAndInsertsOnTheDualLinks() {
		EntryQueue q = new EntryQueue();
		LinkedNode x = new LinkedNode(), y = new LinkedNode(), z = new LinkedNode();
		q.addLast(x);
		q.addLast(y);
		q.addLast(z);
		// Adding x again moves it to the tail rather than adding a second link, so the walk gives
		// y, z, x.
		q.addLast(x);
		LinkedCursor cursor = new LinkedCursor(q);
		assertEquals(List.of(y, z, x), List.of(cursor.first(), cursor.next(), cursor.next()));
		assertSame(y, q.removeFirst());
		assertEquals(2, q.size());
		LinkedNode m = new LinkedNode(), k = new LinkedNode();
		// m goes right after z and k right before x, so the order becomes z, m, k, x.
		EntryQueue.insertAfter(m, z);
		EntryQueue.insertBefore(k, x);
		assertEquals(List.of(z, m, k, x), List.of(q.startCursor(), q.next(), q.next(), q.next()));
	}

	@Test
	void stringListAndOverlappingCopies() {
		StringList strings = StringList.createDefault();
		strings.add("p");
		strings.add("q");
		strings.add("r");
		assertArrayEquals(new String[] { "p", "q", "r" }, strings.toArray());

		int[] a = new int[20], b = new int[20];
		for (int i = 0; i < 20; i++)
			a[i] = b[i] = i;
		// The ranges overlap forward, and the result matches System.arraycopy: indices 2 to 16
		// receive the old values 0 to 14.
		ArrayUtil.copyInts(a, 0, a, 2, 15);
		assertArrayEquals(new int[] { 0, 1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 17, 18, 19 }, a);
		// The ranges overlap backward: indices 0 to 11 receive the old values 3 to 14, and indices
		// 12 to 19 are unchanged.
		ArrayUtil.copyInts(b, 3, b, 0, 12);
		assertArrayEquals(new int[] { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 12, 13, 14, 15, 16, 17, 18, 19 }, b);
		// fillRange sets 10 elements from index 5, indices 5 to 14, to 7; clearRange zeroes
		// indices 0 to 2.
		ArrayUtil.fillRange(b, 5, 10, 7);
		ArrayUtil.clearRange(b, 0, 3);
		assertArrayEquals(new int[] { 0, 0, 0, 6, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 15, 16, 17, 18, 19 }, b);
		long[] l = { 1, 2, 3, 4, 5, 6 };
		// The overlapping long copy shifts 1 to 5 right by one and keeps l[0].
		ArrayUtil.copyLongs(l, 0, l, 1, 5);
		assertArrayEquals(new long[] { 1, 1, 2, 3, 4, 5 }, l);
	}
}
