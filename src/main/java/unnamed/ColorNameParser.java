/*
 * Parses decimal text into an int.
 */
package unnamed;

final class ColorNameParser {

	/** A decimal number. */
	static final int parse(String text, boolean marker) {
		// Throws NumberFormatException on text that is not a number or overflows an int;
		// ArchiveReader.isValid checks the digits only.
		return Integer.parseInt(text);
	}
}
