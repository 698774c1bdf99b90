/*
 * Offers a static run method taking an int marker; its body is empty.
 */
package unnamed;

final class Redraw {

	static final void run(int marker) {
	}
}
