/*
 * Returns the record it receives, the same instance, unchanged.
 */
package unnamed;

final class StateModuleFactory {

	static final Object create(Object[] rec, int marker, Object[] gl) {
		return rec;
	}
}
