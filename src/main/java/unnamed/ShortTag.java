package unnamed;

// Stores a simple short
final class ShortTag extends BaseSound {
	// Value
	short value;

	// Construct with a short
	ShortTag(short value) {
		this.value = value;
	}
}
