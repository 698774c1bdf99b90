/*
 * A shader program: its name, its vertex and pixel sources, and the setters its subclasses give
 * for constants of one to four floats, matrices and bound parameters. The setters come in two
 * kinds: those taking an int slot (the Row methods, setFloatRow, bindIndexed) and those taking a
 * descriptor record (the Pair methods, applyConstants, bindParams). link reports success as a
 * boolean.
 */
package unnamed;

/** A shader program: its sources and the setters of its constants. */
abstract class ConstantTarget {
	/**
	 * The program's name, apart from its sources.
	 */
	String name;
	String vertexSource;
	String pixelSource;

	abstract void setVec2Row(int slot, Camera camera);

	/**
	 * Sets count values of the array through the descriptor.
	 */
	abstract void applyConstants(Object[] descriptor, float[] values, int count);

	abstract void setVec3Row(int slot, float x, float y, float z);

	abstract void setVec3Row(int slot, Camera camera);

	abstract void setFloat2Pair(Object[] descriptor, float x, float y);

	abstract void setFloatRow(int slot, float[] values, int count);

	abstract void bindParams(Object[] descriptor, int index, Object[] params);

	abstract void setMatrix4Pair(Object[] descriptor, Camera camera);

	abstract void bindIndexed(int unused, int index, Object[] params);

	abstract void setVec4Pair(Object[] descriptor, float x, float y, float z, float w);

	abstract void setVec4Row(int slot, float x, float y, float z, float w);

	abstract void setFloat1Pair(Object[] descriptor, float value);

	abstract void setVec3Pair(Object[] descriptor, float x, float y, float z);

	abstract boolean link();

	abstract void setVec2Pair(Object[] descriptor, Camera camera);

	abstract void setMatrix4Row(int slot, Camera camera);
}
