/*
 * A cache entry that holds its value by a plain strong reference and reports itself as not soft.
 */
package unnamed;

final class ValueNode extends CacheEntry {
    private Object value;
    
    ValueNode(final Object value, final int timestamp) {
        super(timestamp);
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
