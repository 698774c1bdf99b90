/*
 * Loads a config record by returning the record it is given.
 */
package unnamed;

final class ConfigLoader {

	static final Object[] load(String name, Object[] rec, int a, int b) {
		return rec;
	}
}
