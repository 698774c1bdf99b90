/*
 * Holds a shared IntKeyedCache table and one cached object, both static fields.
 */
package unnamed;

final class Registry {

	static IntKeyedCache table;
	static Object cached;
}
