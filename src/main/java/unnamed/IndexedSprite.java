/*
 * Stores a palette-indexed image whose pixel block sits inside a larger frame, placed by left and
 * top offsets with right and bottom padding, so the full size is the inner size plus both margins.
 * Pixels hold palette indices, and an optional alpha array runs parallel to them. The static
 * decoders fetch bytes and pass them to parseSprites, which gives every sprite of a sheet one
 * shared palette. The instance methods flip, rotate, pad, shade or convert the image to ARGB while
 * keeping pixels, alpha and the four margin fields consistent.
 */
package unnamed;

final class IndexedSprite {
	/**
	 * Rows of blank frame above the stored block. fullWidth and paddedHeight add the margins back.
	 */
	int offsetY;
	/**
	 * After parsing, this array is shared by all sprites of the sheet. Index 0 is left at 0, and
	 * any other entry read as 0 becomes 1, so only index 0 counts as transparent.
	 */
	int[] palette;
	/**
	 * Row-major order with innerWidth entries per row. Each byte is an index that is always masked
	 * to unsigned before lookup.
	 */
	byte[] pixels;
	int padRight;
	int innerHeight;
	int offsetX;
	int innerWidth;
	int padBottom;
	/**
	 * Null when absent. Otherwise it has the same size and layout as pixels and is moved along
	 * with them by each flip, rotate and expand.
	 */
	byte[] alpha;

	/**
	 * Swaps row r with row innerHeight-1-r for the top half only. For a height of 5, rows 0 and 1
	 * swap with rows 4 and 3 while row 2 stays put. The top and bottom margins swap so the frame
	 * mirrors too.
	 */
	final void flipVertical() {
		byte[] pixels = this.pixels;
		if (this.alpha == null) {
			for (int row = (this.innerHeight >> 1) - 1; row >= 0; row--) {
				int topIndex = row * this.innerWidth;
				int bottomIndex = (this.innerHeight - row - 1) * this.innerWidth;
				for (int k = -this.innerWidth; k < 0; k++) {
					byte tmp = pixels[topIndex];
					pixels[topIndex] = pixels[bottomIndex];
					pixels[bottomIndex] = tmp;
					topIndex++;
					bottomIndex++;
				}
			}
		} else {
			byte[] alphaPixels = this.alpha;
			for (int row = (this.innerHeight >> 1) - 1; row >= 0; row--) {
				int topIndex = row * this.innerWidth;
				int bottomIndex = (this.innerHeight - row - 1) * this.innerWidth;
				for (int k = -this.innerWidth; k < 0; k++) {
					byte b1 = pixels[topIndex];
					pixels[topIndex] = pixels[bottomIndex];
					pixels[bottomIndex] = b1;
					byte b2 = alphaPixels[topIndex];
					alphaPixels[topIndex] = alphaPixels[bottomIndex];
					alphaPixels[bottomIndex] = b2;
					topIndex++;
					bottomIndex++;
				}
			}
		}

		int oldOffsetY = this.offsetY;
		this.offsetY = this.padBottom;
		this.padBottom = oldOffsetY;
	}

	/**
	 * Reverses each row in place: end starts one past the row and is decremented before each swap,
	 * and the loop stops when start meets end. For a width of 4 it swaps 0 with 3 and then 1 with
	 * 2. The left and right margins swap.
	 */
	final void flipHorizontal() {
		byte[] pixels = this.pixels;
		if (this.alpha == null) {
			for (int y = this.innerHeight - 1; y >= 0; y--) {
				int start = y * this.innerWidth;
				int end = (y + 1) * this.innerWidth;
				for (; start < end; start++) {
					end--;
					byte tmp = pixels[start];
					pixels[start] = pixels[end];
					pixels[end] = tmp;
				}
			}
		} else {
			byte[] alphaPixels = this.alpha;
			for (int y = this.innerHeight - 1; y >= 0; y--) {
				int start = y * this.innerWidth;
				int end = (y + 1) * this.innerWidth;
				for (; start < end; start++) {
					end--;
					byte b1 = pixels[start];
					pixels[start] = pixels[end];
					pixels[end] = b1;
					byte b2 = alphaPixels[start];
					alphaPixels[start] = alphaPixels[end];
					alphaPixels[end] = b2;
				}
			}
		}

		int oldOffsetX = this.offsetX;
		this.offsetX = this.padRight;
		this.padRight = oldOffsetX;
	}

	/**
	 * Returns null when the lookup yields no bytes; otherwise it returns every sprite in the data.
	 */
	static final IndexedSprite[] decodeSprites(Object[] runBuffer, int b) {
		byte[] data = TableLookup.lookupBytes((byte) -27, runBuffer, b);
		if (data == null) {
			return null;
		}
		return parseSprites(data);
	}

	static final IndexedSprite[] decodeSpritesFromRange(Object[] runBuffer, int start, int end) {
		byte[] data = ResourceLoader.getFile(false, runBuffer, start, end);
		if (data == null) {
			return null;
		}
		return parseSprites(data);
	}

	/**
	 * Full frame height. For example, an inner height of 10 with 2 rows above and 3 below gives
	 * 15.
	 */
	final int paddedHeight() {
		return this.innerHeight + this.offsetY + this.padBottom;
	}

	/**
	 * Copies the block into a new array the size of the full frame, at its offset, and leaves the
	 * margins as index 0 and alpha 0. It then zeroes all four margins. For a 2x2 block with every
	 * margin set to 1, the frame is 4x4, and source row 0 lands at index (0+1)*4+1 = 5.
	 */
	final void expandToPadded() {
		int totalWidth = this.fullWidth();
		int totalHeight = this.paddedHeight();
		if (this.innerWidth == totalWidth && this.innerHeight == totalHeight) {
			return;
		}

		byte[] newPixels = new byte[totalWidth * totalHeight];
		if (this.alpha != null) {
			byte[] newAlpha = new byte[totalWidth * totalHeight];
			for (int y = 0; y < this.innerHeight; y++) {
				int src = y * this.innerWidth;
				int dst = (y + this.offsetY) * totalWidth + this.offsetX;
				for (int x = 0; x < this.innerWidth; x++) {
					newPixels[dst] = this.pixels[src];
					newAlpha[dst++] = this.alpha[src++];
				}
			}

			this.alpha = newAlpha;
		} else {
			for (int y = 0; y < this.innerHeight; y++) {
				int src = y * this.innerWidth;
				int dst = (y + this.offsetY) * totalWidth + this.offsetX;
				for (int x = 0; x < this.innerWidth; x++) {
					newPixels[dst++] = this.pixels[src++];
				}
			}
		}

		this.offsetY = this.padBottom = 0;
		this.offsetX = this.padRight = 0;
		this.innerWidth = totalWidth;
		this.innerHeight = totalHeight;
		this.pixels = newPixels;
	}

	/**
	 * Picks a palette index for color and then paints a one-pixel shadow down and to the right of
	 * the opaque pixels.
	 */
	final void addPaletteColor(int color) {
		// Reuse a matching entry, append one while there is room, else take the nearest colour
		int index = -1;
		// Growth stops at 255 entries, so new indices still fit in a byte.
		if (this.palette.length < 255) {
			for (int k = 0; k < this.palette.length; k++) {
				if (this.palette[k] == color) {
					index = k;
					break;
				}
			}

			if (index == -1) {
				index = this.palette.length;
				// This sprite now points at a new array, while other sprites from the same sheet
				// keep the old one.
				int[] newPal = new int[1 + this.palette.length];
				ArrayUtil.copyInts(this.palette, 0, newPal, 0, this.palette.length);
				this.palette = newPal;
				newPal[index] = color;
			}
		} else {
			// The nearest colour is chosen by the summed per-channel difference. For 0x102030
			// against 0x112233 that is 1+2+3 = 6. Because the comparison is strict, a tie keeps
			// the earlier index.
			int bestDistance = Integer.MAX_VALUE;
			int red = color >> 16 & 0xFF;
			int green = color >> 8 & 0xFF;
			int blue = color & 0xFF;
			for (int k = 0; k < this.palette.length; k++) {
				int entry = this.palette[k];
				int entryRed = entry >> 16 & 0xFF;
				int entryGreen = entry >> 8 & 0xFF;
				int entryBlue = entry & 0xFF;
				int dRed = red - entryRed;
				if (dRed < 0) {
					dRed = -dRed;
				}

				int dGreen = green - entryGreen;
				if (dGreen < 0) {
					dGreen = -dGreen;
				}

				int dBlue = blue - entryBlue;
				if (dBlue < 0) {
					dBlue = -dBlue;
				}

				int distance = dRed + dGreen + dBlue;
				if (distance < bestDistance) {
					bestDistance = distance;
					index = k;
				}
			}
		}

		// Paint transparent pixels whose upper-left neighbour is opaque (drop shadow)
		for (int y = this.innerHeight - 1; y > 0; y--) {
			// The scan runs from bottom-right to top-left and reads the pixel up and to the left,
			// which has not been visited yet. Each test therefore sees original pixels, and the
			// shadow does not cascade. Row 0 and column 0 are never painted, which keeps the
			// neighbour inside the block.
			int row = y * this.innerWidth;
			for (int x = this.innerWidth - 1; x > 0; x--) {
				if (this.palette[this.pixels[x + row] & 255] == 0 && this.palette[this.pixels[x + row - 1 - this.innerWidth] & 255] != 0) {
					this.pixels[x + row] = (byte) index;
				}
			}
		}
	}

	/**
	 * Each section's read position is set from data.length and the counts read so far, so the
	 * count must be read before the per-sprite fields, and both before the palette. With 3
	 * sprites, the per-sprite section uses data.length - 7 - 24.
	 */
	private static final IndexedSprite[] parseSprites(byte[] data) {
		Object[] carry = ByteTransform.wrap(data, new Object[3], (byte) 85);
		((int[]) carry[1])[0] = (data.length - 2) * 645494553;
		int count = ParamIndexReader.readIndex(-118, carry);
		IndexedSprite[] sprites = new IndexedSprite[count];
		for (int s = 0; s < count; s++) {
			sprites[s] = new IndexedSprite();
		}

		((int[]) carry[1])[0] = (data.length - 7 - count * 8) * 645494553;
		int sheetWidth = ParamIndexReader.readIndex(-113, carry);
		int sheetHeight = ParamIndexReader.readIndex(-100, carry);
		int paletteCount = (ParamFlagReader.readValue(false, carry) & 255) + 1;
		// Fields are stored field by field: every offsetX, then every offsetY, then the widths and
		// the heights.
		for (int s = 0; s < count; s++) {
			sprites[s].offsetX = ParamIndexReader.readIndex(-44, carry);
		}

		for (int s = 0; s < count; s++) {
			sprites[s].offsetY = ParamIndexReader.readIndex(-37, carry);
		}

		for (int s = 0; s < count; s++) {
			sprites[s].innerWidth = ParamIndexReader.readIndex(-79, carry);
		}

		for (int s = 0; s < count; s++) {
			sprites[s].innerHeight = ParamIndexReader.readIndex(-33, carry);
		}

		// Padding is derived so that each sprite's full frame equals the sheet size. For a sheet
		// 32 wide with inner width 20 and offsetX 5, padRight is 7.
		for (int s = 0; s < count; s++) {
			IndexedSprite sprite = sprites[s];
			sprite.padRight = sheetWidth - sprite.innerWidth - sprite.offsetX;
			sprite.padBottom = sheetHeight - sprite.innerHeight - sprite.offsetY;
		}

		((int[]) carry[1])[0] = (data.length - 7 - count * 8 - (paletteCount - 1) * 3) * 645494553;
		int[] palette = new int[paletteCount];
		for (int p = 1; p < paletteCount; p++) {
			palette[p] = ParamValueReader.readValue(-2, carry);
			if (palette[p] == 0) {
				palette[p] = 1;
			}
		}

		for (int s = 0; s < count; s++) {
			sprites[s].palette = palette;
		}

		((int[]) carry[1])[0] = 0;
		for (int s = 0; s < count; s++) {
			IndexedSprite sprite = sprites[s];
			int pixelCount = sprite.innerWidth * sprite.innerHeight;
			sprite.pixels = new byte[pixelCount];
			// Bit 2 means an alpha plane follows the indices. Bit 1 means the data is stored
			// column by column, and it is written back in row-major order.
			int flags = ParamFlagReader.readValue(false, carry);
			if ((flags & 2) == 0) {
				if ((flags & 1) == 0) {
					for (int p = 0; p < pixelCount; p++) {
						sprite.pixels[p] = ByteReader.readByte(carry, -54578567);
					}
				} else {
					for (int x = 0; x < sprite.innerWidth; x++) {
						for (int y = 0; y < sprite.innerHeight; y++) {
							sprite.pixels[x + y * sprite.innerWidth] = ByteReader.readByte(carry, -54578567);
						}
					}
				}
			} else {
				int opaque = 0;
				sprite.alpha = new byte[pixelCount];
				if ((flags & 1) == 0) {
					for (int p = 0; p < pixelCount; p++) {
						sprite.pixels[p] = ByteReader.readByte(carry, -54578567);
					}

					for (int p = 0; p < pixelCount; p++) {
						// The flag becomes 1 once any alpha byte is not 0xFF. If none is, alpha is
						// set to null after the sprite is read.
						opaque |= (sprite.alpha[p] = ByteReader.readByte(carry, -54578567)) != -1 ? 1 : 0;
					}
				} else {
					for (int x = 0; x < sprite.innerWidth; x++) {
						for (int y = 0; y < sprite.innerHeight; y++) {
							sprite.pixels[x + y * sprite.innerWidth] = ByteReader.readByte(carry, -54578567);
						}
					}

					for (int x = 0; x < sprite.innerWidth; x++) {
						for (int y = 0; y < sprite.innerHeight; y++) {
							opaque |= (sprite.alpha[x + y * sprite.innerWidth] = ByteReader.readByte(carry, -54578567)) != -1 ? 1 : 0;
						}
					}
				}

				if (opaque == 0) {
					sprite.alpha = null;
				}
			}
		}

		return sprites;
	}

	/**
	 * Parses the whole sheet but returns only its first sprite.
	 */
	static final IndexedSprite decodeSprite(Object[] runBuffer, int b) {
		byte[] data = TableLookup.lookupBytes((byte) -123, runBuffer, b);
		if (data == null) {
			return null;
		}
		return parseSprites(data)[0];
	}

	/**
	 * Grows the stored block by up to amount on each side, limited by that side's margin, and
	 * shrinks the margins to match, so the full frame is unchanged. With amount 2, offsetX 1,
	 * inner width 10 and full width 14, the left pad is 1 and the right pad is 2. That gives width
	 * 13, offsetX 0 and padRight 1.
	 */
	final void expandBy(int amount) {
		int totalWidth = this.fullWidth();
		int totalHeight = this.paddedHeight();
		if (this.innerWidth == totalWidth && this.innerHeight == totalHeight) {
			return;
		}

		int leftPad = amount;
		if (leftPad > this.offsetX) {
			leftPad = this.offsetX;
		}

		int rightPad = amount;
		// The limit on the right is the current padRight, expressed through the full width.
		if (rightPad + this.offsetX + this.innerWidth > totalWidth) {
			rightPad = totalWidth - this.offsetX - this.innerWidth;
		}

		int topPad = amount;
		if (topPad > this.offsetY) {
			topPad = this.offsetY;
		}

		int bottomPad = amount;
		if (bottomPad + this.offsetY + this.innerHeight > totalHeight) {
			bottomPad = totalHeight - this.offsetY - this.innerHeight;
		}

		int newWidth = this.innerWidth + leftPad + rightPad;
		int newHeight = this.innerHeight + topPad + bottomPad;
		byte[] newPixels = new byte[newWidth * newHeight];
		if (this.alpha == null) {
			for (int y = 0; y < this.innerHeight; y++) {
				int src = y * this.innerWidth;
				int dst = (y + topPad) * newWidth + leftPad;
				for (int x = 0; x < this.innerWidth; x++) {
					newPixels[dst++] = this.pixels[src++];
				}
			}
		} else {
			byte[] newAlpha = new byte[newWidth * newHeight];
			for (int y = 0; y < this.innerHeight; y++) {
				int src = y * this.innerWidth;
				int dst = (y + topPad) * newWidth + leftPad;
				for (int x = 0; x < this.innerWidth; x++) {
					newAlpha[dst] = this.alpha[src];
					newPixels[dst++] = this.pixels[src++];
				}
			}

			this.alpha = newAlpha;
		}

		this.offsetX -= leftPad;
		this.offsetY -= topPad;
		this.padRight -= rightPad;
		this.padBottom -= bottomPad;
		this.innerWidth = newWidth;
		this.innerHeight = newHeight;
		this.pixels = newPixels;
	}

	final int fullWidth() {
		return this.innerWidth + this.offsetX + this.padRight;
	}

	static final IndexedSprite decodeSpriteFromRange(Object[] runBuffer, int start, int end) {
		byte[] data = ResourceLoader.getFile(false, runBuffer, start, end);
		if (data == null) {
			return null;
		}
		return parseSprites(data)[0];
	}

	/**
	 * Builds a full-frame ARGB array in which the margins stay 0. With alpha, the signed alpha
	 * byte shifted by 24 fills exactly the top byte. Without it, palette colour 0 becomes fully
	 * transparent and any other colour is forced opaque.
	 */
	final int[] toArgbPixels() {
		int width = this.fullWidth();
		int[] argb = new int[width * this.paddedHeight()];
		if (this.alpha != null) {
			for (int y = 0; y < this.innerHeight; y++) {
				int src = y * this.innerWidth;
				int dst = this.offsetX + (y + this.offsetY) * width;
				for (int x = 0; x < this.innerWidth; x++) {
					argb[dst++] = this.alpha[src] << 24 | this.palette[this.pixels[src] & 255];
					src++;
				}
			}
		} else {
			for (int y = 0; y < this.innerHeight; y++) {
				int src = y * this.innerWidth;
				int dst = this.offsetX + (y + this.offsetY) * width;
				for (int x = 0; x < this.innerWidth; x++) {
					int color = this.palette[this.pixels[src++] & 255];
					if (color != 0) {
						argb[dst++] = 0xFF000000 | color;
					} else {
						argb[dst++] = 0;
					}
				}
			}
		}

		return argb;
	}

	/**
	 * Chooses the index the same way as addPaletteColor, then outlines the opaque pixels. A
	 * transparent pixel takes the index when any of its left, upper, right or lower neighbours is
	 * opaque.
	 */
	final void addPaletteColorEdged(int color) {
		int index = -1;
		if (this.palette.length < 255) {
			for (int k = 0; k < this.palette.length; k++) {
				if (this.palette[k] == color) {
					index = k;
					break;
				}
			}

			if (index == -1) {
				index = this.palette.length;
				int[] newPal = new int[1 + this.palette.length];
				ArrayUtil.copyInts(this.palette, 0, newPal, 0, this.palette.length);
				this.palette = newPal;
				newPal[index] = color;
			}
		} else {
			int bestDistance = Integer.MAX_VALUE;
			int red = color >> 16 & 0xFF;
			int green = color >> 8 & 0xFF;
			int blue = color & 0xFF;
			for (int k = 0; k < this.palette.length; k++) {
				int entry = this.palette[k];
				int entryRed = entry >> 16 & 0xFF;
				int entryGreen = entry >> 8 & 0xFF;
				int entryBlue = entry & 0xFF;
				int dRed = red - entryRed;
				if (dRed < 0) {
					dRed = -dRed;
				}

				int dGreen = green - entryGreen;
				if (dGreen < 0) {
					dGreen = -dGreen;
				}

				int dBlue = blue - entryBlue;
				if (dBlue < 0) {
					dBlue = -dBlue;
				}

				int distance = dRed + dGreen + dBlue;
				if (distance < bestDistance) {
					bestDistance = distance;
					index = k;
				}
			}
		}

		// Paint transparent pixels next to an opaque one (outline)
		int pos = 0;
		// Results go to a new array, so every test reads the original pixels and the outline stays
		// one pixel wide. The alpha array is left untouched.
		byte[] newPixels = new byte[this.innerWidth * this.innerHeight];
		for (int y = 0; y < this.innerHeight; y++) {
			for (int x = 0; x < this.innerWidth; x++) {
				int value = this.pixels[pos] & 0xFF;
				if (this.palette[value] == 0) {
					if (x > 0 && this.palette[this.pixels[pos - 1] & 0xFF] != 0) {
						value = index;
					} else if (y > 0 && this.palette[this.pixels[pos - this.innerWidth] & 0xFF] != 0) {
						value = index;
					} else if (x < this.innerWidth - 1 && this.palette[this.pixels[pos + 1] & 0xFF] != 0) {
						value = index;
					} else if (y < this.innerHeight - 1 && this.palette[this.pixels[pos + this.innerWidth] & 0xFF] != 0) {
						value = index;
					}
				}

				newPixels[pos++] = (byte) value;
			}
		}

		this.pixels = newPixels;
	}

	/**
	 * Only code in this class can create instances; here that is parseSprites.
	 */
	private IndexedSprite() {
	}

	/**
	 * Rotates the image clockwise on a y-down grid: new row x is old column x read from bottom to
	 * top. The margins rotate with it, so the old left becomes the top, the old bottom becomes the
	 * left, and so on, and the width and height swap.
	 */
	final void rotate90() {
		byte[] newPixels = new byte[this.innerWidth * this.innerHeight];
		int pos = 0;
		if (this.alpha == null) {
			for (int x = 0; x < this.innerWidth; x++) {
				for (int y = this.innerHeight - 1; y >= 0; y--) {
					newPixels[pos++] = this.pixels[x + y * this.innerWidth];
				}
			}

			this.pixels = newPixels;
		} else {
			byte[] newAlpha = new byte[this.innerWidth * this.innerHeight];
			for (int x = 0; x < this.innerWidth; x++) {
				for (int y = this.innerHeight - 1; y >= 0; y--) {
					newPixels[pos] = this.pixels[x + y * this.innerWidth];
					newAlpha[pos++] = this.alpha[x + y * this.innerWidth];
				}
			}

			this.pixels = newPixels;
			this.alpha = newAlpha;
		}

		int oldOffsetY = this.offsetY;
		this.offsetY = this.offsetX;
		this.offsetX = this.padBottom;
		this.padBottom = this.padRight;
		this.padRight = oldOffsetY;
		int oldHeight = this.innerHeight;
		this.innerHeight = this.innerWidth;
		this.innerWidth = oldHeight;
	}
}
