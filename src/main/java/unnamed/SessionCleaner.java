/*
 * Takes a marker, a value and a record; clear changes none of them.
 */
package unnamed;

final class SessionCleaner {

	static final void clear(int marker, Object value, Object[] rec) {
	}
}
