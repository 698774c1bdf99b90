/*
 * Two static routines share this class. decodeTileBlock reads tagged values for one tile from
 * input and writes heights and per-tile bytes into arrays held in renderState. bindTexture makes
 * an OpenGL texture current and records, in an int array indexed by ArrayUnbinder.activeIndex,
 * which target is enabled. Tile decoding reads tags until a 0 or 1 tag ends the tile, whether the
 * tile is stored or skipped, so the stream stays aligned for the next tile. Both routines rethrow
 * runtime errors wrapped with their arguments.
 */
package unnamed;

import jaggl.OpenGL;

/**
 * Texture renderer - uses OpenGL textures
 */
final class TextureRenderer
{
	private static final String[] strings = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars(""))};
	/**
	 * Counts bindTexture calls.
	 */
	static int callCount;
	/**
	 * Counts decodeTileBlock calls.
	 */
	static int drawCount;
	static Object[] renderSlots = ArrayFactoryC.create(new Object[1], -20261, 78, 1);
	static Object[] tileSlots = MatrixTables.create(138, false, 4, new Object[1]);
	/**
	 * Replaced when bindTexture is called with flag false.
	 */
	static NodeCursor textureState = new NodeCursor();

	/**
	 * Reads one tile's attributes; tiles outside the map bounds are read and discarded.
	 */
	static final void decodeTileBlock(int primaryGroup, boolean isAlt, Object[] input, int tileType, int plane, int chunkX, int chunkZ, int mapHash, int localX,
										   Object[] renderState, int ex, int ez)
	{
		try
		{
			int guard = 76 % ((mapHash - -15) / 47);

			// the tile type moves the height sample by one along x, z or both
			if (tileType == 1)
			{
				ex = 1;
			}
			else if (tileType == 2)
			{
				primaryGroup = 1;
				ex = 1;
			}
			else if (tileType == 3)
			{
				primaryGroup = 1;
			}

			drawCount = drawCount + 1;
			// Only tiles inside the bounds held in renderState[5] are stored.
			if (localX >= 0 && localX < ((int[]) renderState[5])[0] * 1797176135 && ez >= 0 && ez < ((int[]) renderState[5])[9] * 2068915579)
			{
				// Unless renderState[4][9] is set or isAlt is true, the byte in renderState[6][0]
				// is cleared before tags may set it again.
				if (!((boolean[]) renderState[4])[9] && !isAlt)
				{
					((byte[][][]) ((Object[]) renderState[6])[0])[plane][localX][ez] = 0;
				}

				while (true)
				{
					int tag = ParamFlagReader.read(false, input);

					if (tag == 0)
					{
						// Tag 0 means no explicit height. With renderState[4][9] set, plane 0 gets
						// 0; otherwise plane 0 gets a noise-based height and higher planes get the
						// value of the plane below minus 960, all at the shifted point (localX +
						// primaryGroup, ez + ex).
						if (((boolean[]) renderState[4])[9])
						{
							((int[][][]) renderState[15])[0][localX + primaryGroup][ez + ex] = 0;
						}
						else if (plane == 0)
						{
							((int[][][]) renderState[15])[plane][localX + primaryGroup][ex + ez] = 8 * -TerrainNoise.height(932731 + chunkX, chunkZ + 556238, -61) << -805598462;
						}
						else
						{
							((int[][][]) renderState[15])[plane][localX + primaryGroup][ex + ez] = -960 + ((int[][][]) renderState[15])[plane - 1][localX + primaryGroup][ex + ez];
						}

						return;
					}

					if (tag == 1)
					{
						// Java keeps only the low five bits of a shift count, so each shift here
						// is by 2 and the stored value is 32 times the read value: 5 gives 160 in
						// the renderState[4][9] case and -160 otherwise, added to the plane below
						// when plane is above 0.
						int tileValue = ParamFlagReader.read(false, input);

						if (((boolean[]) renderState[4])[9])
						{
							((int[][][]) renderState[15])[0][localX + primaryGroup][ez + ex] = tileValue * 8 << -522653566;
							return;
						}

						// Outside the renderState[4][9] case, a value of 1 is treated as 0.
						if (tileValue == 1)
						{
							tileValue = 0;
						}

						if (plane == 0)
						{
							((int[][][]) renderState[15])[plane][localX + primaryGroup][ex + ez] = 8 * -tileValue << -246623614;
						}
						else
						{
							((int[][][]) renderState[15])[plane][localX + primaryGroup][ex + ez] = -(8 * tileValue << -1557191390) + ((int[][][]) renderState[15])[plane - 1][localX + primaryGroup][ex + ez];
						}

						return;
					}

					// Tags 2 to 49 carry one extra byte: (tag-2)/4 goes to renderState[13] and
					// (tag-2+tileType)&3 goes to renderState[3], so tag 7 with tileType 2 stores 1
					// and 3.
					if (tag <= 49)
					{
						if (isAlt)
						{
							// isAlt still consumes the extra value so later tags stay aligned.
							ParamFlagReader.read(false, input);
							continue;
						}

						((byte[][][]) renderState[2])[plane][localX][ez] = ByteReader.readByte(input, -54578567);
						((byte[][][]) renderState[13])[plane][localX][ez] = (byte) ((tag - 2) / 4);
						((byte[][][]) renderState[3])[plane][localX][ez] = (byte) ((tag - 2 + tileType) & 3);
					}
					else if (tag > 81)
					{
						if (isAlt)
						{
							continue;
						}

						((byte[][][]) renderState[7])[plane][localX][ez] = (byte) (tag - 81);
					}
					else if (!((boolean[]) renderState[4])[9] && !isAlt)
					{
						((byte[][][]) ((Object[]) renderState[6])[0])[plane][localX][ez] = (byte) (tag - 49);
					}
				}
			}

			// Out-of-range tiles follow the same tag rules but store nothing; tag 1 and tags 2 to
			// 49 each consume their one extra value.
			for (; ; )
			{
				int tag = ParamFlagReader.read(false, input);

				if (tag == 0)
				{
					return;
				}

				if (tag == 1)
				{
					ParamFlagReader.read(false, input);
					return;
				}

				if (tag <= 49)
				{
					ParamFlagReader.read(false, input);
				}
			}
		}
		catch(RuntimeException ex2)
		{
			throw ErrorWrapper.wrap(ex2, strings[3] + primaryGroup + ',' + isAlt + ',' + (input != null ? strings[1] : strings[0]) + ',' + tileType + ',' + plane + ',' + chunkX + ',' + chunkZ + ',' + mapHash + ',' + localX + ',' + (renderState != null ? strings[1] : strings[0]) + ',' + ex + ',' + ez + ')');
		}
	}

	/**
	 * Binds the texture, enabling its target first when the unit's target changed.
	 */
	static final void bindTexture(boolean flag, Object[] texture)
	{
		try
		{
			TextureRenderer.callCount += 1;
			// target indexes the int array at texture[6][91], which remembers the target last
			// enabled for that index.
			int target = ArrayUnbinder.activeIndex((Object[]) texture[6], (byte) -92);
			int lastTexture = ((int[]) ((Object[]) texture[6])[91])[target];

			if (flag == false)
			{
				// With flag false, textureState becomes the first entry of renderSlots[0].
				textureState = (NodeCursor) ((Object[]) renderSlots[0])[0];
			}

			// When this texture's target differs from the remembered one, the old target is
			// unbound and disabled before the new one is enabled, so one target stays enabled per
			// index.
			if (((int[]) texture[5])[2] * -228043375 != lastTexture)
			{
				if (lastTexture != 0)
				{
					OpenGL.glBindTexture(lastTexture, 0);
					OpenGL.glDisable(lastTexture);
				}

				OpenGL.glEnable(((int[]) texture[5])[2] * -228043375);
				((int[]) ((Object[]) texture[6])[91])[target] = ((int[]) texture[5])[2] * -228043375;
			}

			// The bind happens on every call, even when the target was already enabled.
			OpenGL.glBindTexture(((int[]) texture[5])[2] * -228043375, ((int[]) texture[5])[1] * 991987487);
		}
		catch(RuntimeException ex)
		{
			throw ErrorWrapper.wrap(ex, strings[2] + flag + ',' + (texture != null ? strings[1] : strings[0]) + ')');
		}
	}

	private static char[] toChars(String text)
	{
		char[] chars = text.toCharArray();

		// Only a one-character string gets an extra XOR with 0x29.
		if (chars.length == 1)
		{
			chars[0] ^= 0x29;
		}

		return chars;
	}

	// strings are stored XOR-masked with a five-character key
	private static String decode(char[] chars)
	{
		int length = chars.length;

		for (int i = 0; length > i; i++)
		{
			int key;

			switch (i % 5)
			{
				case 0:
					key = 109;
					break;
				case 1:
					key = 115;
					break;
				case 2:
					key = 23;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 41;
					break;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars).intern();
	}
}
