/*
 * Holds one static record reference, which stays null until it is assigned.
 */
package unnamed;

final class LookupKeys {

	static Object[] primaryKey;
}
