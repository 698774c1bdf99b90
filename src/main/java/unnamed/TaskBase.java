/*
 * Interface for anything that reports an integer width and height.
 */
package unnamed;

interface TaskBase {
	int getWidth();

	int getHeight();
}
