/*
 * Turns a sound hit's size and two angles into stored positional output. applyParams clamps a size
 * offset to 0..100, interpolates a volume between two configured limits, then rotates that volume
 * by two angles using fixed-point sine and cosine tables. The rotated parts are offset by caller
 * values and written to static fields of other classes, so results leave only through that shared
 * state. Instances just carry an array of values, and any runtime exception is rethrown through
 * ErrorWrapper with the call's arguments appended to the message.
 */
package unnamed;

final class ParamSetter extends BaseSound {
	ParamSetter(Object[] opcodes) {
		try {
			this.values = opcodes;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					strings[1] + ((opcodes != null) ? strings[2] : strings[0]) +
							')');
		}
	}

	static final void applyParams(int hitSound, int hitSize, int count,
								  int hitVol, int hitVolScale, int panScale,
								  int offset, int volumeScale) {
		try {
			callCount++;
			// Clamps hitSize - 334 to 0..100: ~x > -1 holds only for negative x and ~x < -101 only
			// for x above 100, so hitSize 384 gives 50 and hitSize 500 gives 100.
			int sizeRatio = hitSize - 334;
			if (~sizeRatio > -1) {
				sizeRatio = 0;
			} else if (~sizeRatio < -101) {
				sizeRatio = 100;
			}
			// Linear step from ceiling at ratio 0 to floor at ratio 100; e.g. ceiling 200, floor
			// 100 and ratio 50 give 200 + 50*(-100)/100 = 150.
			int volume =
					SampleConfig.ceiling - -(sizeRatio *
											 (-SampleConfig.ceiling +
											  Bootstrapper.floor) /
											 100);
			// Java masks int shift counts to five bits, so this is >> 8, and each of the shifts
			// below works out to >> 14.
			volumeScale = volumeScale * volume >> -1272091384;
			// Subtraction binds before &, so the angle is (hitVol - offset) wrapped into 0..16383;
			// tilt is -count wrapped the same way, e.g. count 100 gives 16284.
			int rotation = hitVol + -offset & 16383;
			int tilt = 16383 & 16384 - count;
			int subLeft = 0;
			int mainLeft = 0;
			int dryVolume = volumeScale;
			// A zero angle skips its lookups; otherwise the first rotation moves part of the
			// volume into mainLeft and the second moves part of what remains into subLeft.
			if (rotation != 0) {
				mainLeft = -dryVolume * TrigTables.sine[rotation] >> 1242954510;
				dryVolume = TrigTables.cosine[rotation] * dryVolume >> 214438766;
			}
			if (tilt != 0) {
				subLeft = TrigTables.sine[tilt] * dryVolume >> -343073170;
				dryVolume = dryVolume * TrigTables.cosine[tilt] >> 557467310;
			}
			DelayState.delay = 0;
			// Each result is offset by a caller value and stored times a fixed multiplier.
			FrameEmitter.positionX = -119389493 * (-subLeft + panScale);
			ScaleConfig2.positionZ = 125667439 * (-dryVolume + hitVolScale);
			OffsetConfig.positionY = -1914106149 * (hitSound + -mainLeft);
			AngleState.pitch = 1119442441 * offset;
			AngleOutput.yaw = -1216265887 * count;
		} catch (RuntimeException runtimeexception) {
			// Appends every argument to the wrapped exception's message.
			throw ErrorWrapper.wrap(runtimeexception,
					strings[3] + hitSound + ',' + hitSize + ',' + count + ',' +
							hitVol + ',' + hitVolScale + ',' + panScale + ',' +
							offset + ',' + volumeScale + ')');
		}
	}

	/**
	 * A single-char string gets one extra XOR with a fixed key before decodeString runs.
	 */
	private static char[] decodeChars(String str) {
		char[] array = str.toCharArray();
		if (array.length == 1) {
			int a = 38;
			array[0] = (char) (array[0] ^ a);
		}
		return array;
	}

	/**
	 * XORs each char in place with a key picked by its index modulo 5, then interns the result.
	 */
	private static String decodeString(char[] array) {
		for (int i = 0, j = array.length; i < j; ++i) {
			char[] array2 = array;
			int m = i;
			char c = array2[m];
			char b;
			switch (i % 5) {
				case 0 -> b = 8;
				case 1 -> b = 109;
				case 2 -> b = 50;
				case 3 -> b = 86;
				default -> b = 38;
			}
			array2[m] = (char) (c ^ b);
		}
		return new String(array).intern();
	}

	/**
	 * Counts applyParams invocations.
	 */
	static int callCount = 0;
	Object[] values;
	private static final String[] strings =
			new String[] {decodeString(decodeChars("")),
						  decodeString(decodeChars("")),
						  decodeString(decodeChars("")),
						  decodeString(decodeChars(""))};
}
