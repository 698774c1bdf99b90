/*
 * Static rendering helpers. One encodes a byte array or a 24-element object array into bytes.
 * Another rotates by three fixed-point angles and runs the model transform held in slots[3]. A
 * third dispatches a value packed from two ints in slots[16]. Each method counts its calls and
 * rewraps any RuntimeException through ErrorWrapper with its arguments. The static initializer
 * creates the NodeList and the shared tables.
 */
package unnamed;

final class RenderHelper {
	static NodeList context;
	static Object[] configArray;
	static Object[] sceneArray;
	static Object[] matrixArray;
	static Object[] bufferArray;
	static int convertCalls;
	static int writeCalls;
	static int transformCalls;
	
	private static final String[] encodedStrings = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};
	
	static {
		context = new NodeList();
		configArray = ArrayFactory.create(496, (byte) 116, new Object[2]);
		sceneArray = ArrayFactoryC.create(new Object[1], -20261, 74, -2);
		matrixArray = MatrixTables.create(107, false, 6, new Object[1]);
		bufferArray = BufferTables.create(new Object[1], 6, (byte) -7, 52);
	}
	
	static final byte[] convertToBytes(Object o, int offset, int length, int code) {
		try {
			RenderHelper.convertCalls++;
			// Any code other than 8808 returns null, so the ByteCodec call always receives 8808 -
			// 8808 = 0. A null object also returns null, and any other type than byte[] or a
			// 24-element Object[] throws IllegalArgumentException.
			if (code != 8808) return (byte[])null;
			if (o == null) return null;
			if (o instanceof byte[]) return ByteCodec.encode(code - 8808, length, offset, (byte[])o);
			else if (o instanceof Object[] && ((Object[])o).length == 24) {
				if (null != ((Object[])o)) return ArrayCodec.encode(0, (Object[])o, offset, length);
				else throw new IllegalStateException();
			}
			else throw new IllegalArgumentException();
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[1] + (o != null ? encodedStrings[2] : encodedStrings[0]) + ',' + offset + ',' + length + ',' + code + ')');
		}
	}
	
	static final void applyMatrixTransform(int angleY, Object[] slots, int value, int angleZ, Renderer renderer, int tag, int angleX) {
		try {
			RenderHelper.transformCalls++;
			// The Matrix4 from c() is kept and passed back to a() at the end, after the transform
			// has been passed to a(). A tag other than -1983923233 returns before a() is ever
			// called.
			Matrix4 saved = renderer.c();
			Matrix4 transform = new Matrix4();
			transform.setTranslation(0.0F, 0.0F, 0.0F);
			// Each angle is negated and masked with 16383, keeping 14 bits; for example, angleY
			// 100 becomes -100 & 16383 = 16284 before FixedPoint converts it. The rotations apply
			// about the negative Y, X and Z axes, in that order.
			transform.rotate(0.0F, -1.0F, 0.0F, FixedPoint.fromFixed(-angleY & 16383, (byte)-16));
			transform.rotate(-1.0F, 0.0F, 0.0F, FixedPoint.fromFixed(16383 & -angleX, (byte)-16));
			transform.rotate(0.0F, 0.0F, -1.0F, FixedPoint.fromFixed(-angleZ & 16383, (byte)-16));
			if (tag != -1983923233) return;
			renderer.a(transform);
			Matrix4 scratch = new Matrix4();
			// Bytes are written to the model only when the scaled field in slots[1][2] differs
			// from value. That field is then overwritten with value scaled by a different
			// constant.
			if (((int[])slots[1])[2] * 1918531547 != value) {
				((ModelRenderer)slots[3]).writeBytes((byte) value, (byte[])slots[6]);
				((int[])slots[1])[2] = -408114093 * value;
			}
			((ModelRenderer)slots[3]).applyTransform(scratch, null, 0);
			// ~slots.length equals -16 exactly when slots has 15 elements, because ~15 = -16.
			if (slots != null && -16 == ~slots.length) {
				if (slots[7].equals(9)) Assets.pending = null;
			}
			renderer.a(saved);
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[3] + angleY + ',' + (slots != null ? encodedStrings[2] : encodedStrings[0]) + ',' + value + ',' + angleZ + ',' + (renderer != null ? encodedStrings[2] : encodedStrings[0]) + ',' + tag + ',' + angleX + ')');
		}
	}
	
	static final void writeValue(Object[] slots, int slot) {
		try {
			RenderHelper.writeCalls++;
			((int[])slots[1])[4] -= -2051063715;
			// The first argument is the slots[16] int at the position from slots[slot][4], shifted
			// left by 16 (Java keeps only the low five bits of 1637131888), OR'd with the int
			// after the slots[1][4] position. The int two past that position is the second
			// argument.
			Dispatcher3.dispatch(((int[])slots[16])[((int[])slots[slot])[4] * -1983923233] << 1637131888 | ((int[])slots[16])[((int[])slots[1])[4] * -1983923233 + 1], ((int[])slots[16])[2 + -1983923233 * ((int[])slots[1])[4]], "", -120, 4);
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[4] + (slots != null ? encodedStrings[2] : encodedStrings[0]) + ',' + slot + ')');
		}
	}
	
	/**
	 * Single-character input gets an extra XOR with 57 before decodeString runs. Other lengths
	 * pass through unchanged.
	 */
	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] = (char) (chars[0] ^ 57);
		return chars;
	}
	
	// XORs each char with a key cycling over five values.
	private static String decodeString(char[] cs) {
		char[] carr = cs; int clen = carr.length;
		for (int i = 0; clen > i; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 95; break;
				case 1: key = 19; break;
				case 2: key = 48; break;
				case 3: key = 11; break;
				default: key = 57; break;
			}
			carr[i] = (char) (carr[i] ^ key);
		}
		return new String(carr).intern();
	}
}
