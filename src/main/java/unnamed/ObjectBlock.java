/*
 * A BaseSound subclass that adds only an array of object values.
 */
package unnamed;

final class ObjectBlock extends BaseSound {
	Object[] values;
}
