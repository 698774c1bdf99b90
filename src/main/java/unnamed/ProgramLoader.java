package unnamed;

import java.awt.Canvas;

final class ProgramLoader {

	/** The GL surface of a canvas: {@code rec[6]} is its viewport. */
	static final Object[] load(Object[] rec, Canvas canvas, byte marker, long context, Object[] gl) {
		rec[6] = new ViewportInfo();
		return rec;
	}
}
