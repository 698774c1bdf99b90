/*
 * A BaseSound node that carries one string, set at construction.
 */
package unnamed;

final class TextNode extends BaseSound {
	String text;

	TextNode(String text) {
		this.text = text;
	}
}
