package unnamed;

/** A depth attachment of a framebuffer. */
interface Releasable {
	void release();

	int getWidth();

	int getHeight();

	void setAutoRelease(boolean autoRelease);
}
