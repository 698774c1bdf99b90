/*
 * Takes a marker, a record and a parent; apply has no effect.
 */
package unnamed;

final class Setup {

	static final void apply(int marker, Object[] rec, Object[] parent) {
	}
}
