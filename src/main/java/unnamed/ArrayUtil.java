package unnamed;

// Provides utility functions on arrays
final class ArrayUtil {
	// Copy from one array to another
	static final void copyInts(int[] src, int srcPos, int[] dest, int destPos, int length) {
		// Nothing to do when a range is copied onto itself
		if (src == dest)
			if (srcPos == destPos)
				return;
			// Copy backwards if the destination starts inside the source range
			else if (destPos > srcPos && destPos < srcPos + length) {
				length--;
				srcPos += length;
				destPos += length;
				length = srcPos - length;
				for (length += 7; srcPos >= length;) {
					// Unrolled loop
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
				}
				while (srcPos >= length - 7)
					dest[destPos--] = src[srcPos--];
				return;
			}
		// Forward copy
		length += srcPos;
		for (length -= 7; srcPos < length;) {
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
		}
		while (srcPos < length + 7)
			dest[destPos++] = src[srcPos++];
	}

	// Copy from one array to another by reference
	static final void copyObjects(Object[] src, int srcPos, Object[] dest, int destPos, int length) {
		// Nothing to do when a range is copied onto itself
		if (src == dest)
			if (srcPos == destPos)
				return;
			// Copy backwards if the destination starts inside the source range
			else if (destPos > srcPos && destPos < srcPos + length) {
				length--;
				srcPos += length;
				destPos += length;
				length = srcPos - length;
				for (length += 7; srcPos >= length;) {
					// Unrolled loop
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
				}
				while (srcPos >= length - 7)
					dest[destPos--] = src[srcPos--];
				return;
			}
		// Forward copy
		length += srcPos;
		for (length -= 7; srcPos < length;) {
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
		}
		while (srcPos < length + 7)
			dest[destPos++] = src[srcPos++];
	}

	// Copy from one array to another
	static final void copyLongs(long[] src, int srcPos, long[] dest, int destPos, int length) {
		// Nothing to do when a range is copied onto itself
		if (src == dest)
			if (srcPos == destPos)
				return;
			// Copy backwards if the destination starts inside the source range
			else if (destPos > srcPos && destPos < srcPos + length) {
				length--;
				srcPos += length;
				destPos += length;
				length = srcPos - length;
				for (length += 3; srcPos >= length;) {
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
				}
				while (srcPos >= length - 3)
					dest[destPos--] = src[srcPos--];
				return;
			}
		// Forward copy
		length += srcPos;
		for (length -= 3; srcPos < length;) {
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
		}
		while (srcPos < length + 3)
			dest[destPos++] = src[srcPos++];
	}

	// Copy from one array to another
	static final void copyBytes(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
		// Nothing to do when a range is copied onto itself
		if (src == dest)
			if (srcPos == destPos)
				return;
			// Copy backwards if the destination starts inside the source range
			else if (destPos > srcPos && destPos < srcPos + length) {
				length--;
				srcPos += length;
				destPos += length;
				length = srcPos - length;
				for (length += 7; srcPos >= length;) {
					// Unrolled loop
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
				}
				while (srcPos >= length - 7)
					dest[destPos--] = src[srcPos--];
				return;
			}
		// Forward copy
		length += srcPos;
		for (length -= 7; srcPos < length;) {
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
		}
		while (srcPos < length + 7)
			dest[destPos++] = src[srcPos++];
	}

	// Copy from one array to another
	static final void copyFloats(float[] src, int srcPos, float[] dest, int destPos, int length) {
		// Nothing to do when a range is copied onto itself
		if (src == dest)
			if (srcPos == destPos)
				return;
			// Copy backwards if the destination starts inside the source range
			else if (destPos > srcPos && destPos < srcPos + length) {
				length--;
				srcPos += length;
				destPos += length;
				length = srcPos - length;
				for (length += 7; srcPos >= length;) {
					// Unrolled loop
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
					dest[destPos--] = src[srcPos--];
				}
				while (srcPos >= length - 7)
					dest[destPos--] = src[srcPos--];
				return;
			}
		// Forward copy
		length += srcPos;
		for (length -= 7; srcPos < length;) {
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
			dest[destPos++] = src[srcPos++];
		}
		while (srcPos < length + 7)
			dest[destPos++] = src[srcPos++];
	}

	// Fills the given range of an array
	static final void fillRange(int[] arr, int start, int length, int value) {
		int end = start + length - 7;
		for (; start < end;) {
			// Unrolled loop
			arr[start++] = value;
			arr[start++] = value;
			arr[start++] = value;
			arr[start++] = value;
			arr[start++] = value;
			arr[start++] = value;
			arr[start++] = value;
			arr[start++] = value;
		}
		for (end += 7; start < end;)
			arr[start++] = value;
	}

	// Clears the given range of an array
	static final void clearRange(int[] arr, int start, int length) {
		int end = start + length - 7;
		for (; start < end;) {
			// Unrolled loop
			arr[start++] = 0;
			arr[start++] = 0;
			arr[start++] = 0;
			arr[start++] = 0;
			arr[start++] = 0;
			arr[start++] = 0;
			arr[start++] = 0;
			arr[start++] = 0;
		}
		for (end += 7; start < end;)
			arr[start++] = 0;
	}
}
