package unnamed;

/** A surface that a render target can take as its colour attachment. */
interface Action {
	int getWidth();

	int getHeight();

	/**
	 * Row bytes are not always width times bytes per pixel, so rows may carry padding.
	 */
	int getRowBytes();

	int getPixelCount();

	void execute();
}
