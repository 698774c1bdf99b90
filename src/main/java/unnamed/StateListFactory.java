/*
 * Hands back the same record it receives, neither copied nor changed.
 */
package unnamed;

final class StateListFactory {

	static final Object[] create(int marker, Object[] rec, String a, String b) {
		return rec;
	}
}
