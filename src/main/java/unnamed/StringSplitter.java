/*
 * Splits text at every separator and keeps empty parts: "a,,b" gives a, empty, b.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class StringSplitter {

	/** The parts of {@code text} between the separators. */
	static final String[] split(String text, boolean marker, char separator) {
		List<String> parts = new ArrayList<>();
		int start = 0;
		for (int end; (end = text.indexOf(separator, start)) >= 0; start = end + 1)
			parts.add(text.substring(start, end));
		// The tail after the last separator is always added, so "a," ends with an empty part.
		parts.add(text.substring(start));
		return parts.toArray(new String[0]);
	}
}
