/*
 * Plain mutable holder grouping four int fields, with no behaviour of its own.
 */
package unnamed;

final class IntBox {
	int start;
	int count;
	int delta;
	int base;
}
