/*
 * Loads definitions onto a GL record; the load body is empty.
 */
package unnamed;

final class DefinitionLoader {

	static final void load(boolean flag, byte marker, Object[] gl) {
	}
}
