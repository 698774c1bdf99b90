/*
 * Compares two row records by one column.
 */
package unnamed;

final class ColumnComparator {

	@SuppressWarnings("unchecked")
	static final int compare(boolean descending, int marker, int column, Object[] a, Object[] b) {
		// A column value that is null or not Comparable throws at run time.
		return ((Comparable<Object>) a[column]).compareTo(b[column]);
	}
}
