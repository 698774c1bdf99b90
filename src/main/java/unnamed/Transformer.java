/*
 * Abstract CacheSlot transformer whose static factory defaults to a CvConverter instance.
 */
package unnamed;

abstract class Transformer {
	static Transformer factory = createDefault();

	abstract CacheSlot transform(CacheSlot slot);

	private static final Transformer createDefault() {
		return new CvConverter();
	}
}
