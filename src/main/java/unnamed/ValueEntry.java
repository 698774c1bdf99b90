/*
 * CacheSlot that keeps its value in a plain field, so isSoft always reports false.
 */
package unnamed;

final class ValueEntry extends CacheSlot {
	private Object value;

	ValueEntry(CacheOwner owner, Object value, int size) {
		super(owner, size);
		this.value = value;
	}

	@Override
	final boolean isSoft() {
		return false;
	}

	@Override
	final Object getValue() {
		return this.value;
	}
}
