/*
 * Drives ModelRenderer's frame blending, quarter turns, offset rasterizing, sprite drawing, ground
 * tilt, texture coordinate helpers and bounds building. Logged is a subclass that records the draw
 * and transform calls as text, so each rendering test compares a single log string. Both FrameData
 * objects built by frames() share one skeleton.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ModelRendererTest {

	/** A model that logs what the frame blending and the ground fit hand to it. */
	private static final class Logged extends ModelRenderer {
		/**
		 * Calls are appended in order, each followed by a space; endBatch adds none, so it ends
		 * every log.
		 */
		final StringBuilder log = new StringBuilder();

		/**
		 * The rotation and the inverse flag are not logged.
		 */
		void drawLines(int type, int[] skin, int x, int y, int z, int rotation, boolean inverse) {
			log.append("drawLines(" + type + "," + Arrays.toString(skin) + "," + x + "," + y + "," + z + ") ");
		}

		void rasterize(int type, int[] skin, int x, int y, int z, boolean inverse, int mask, int[] lightdir) {
			log.append("rasterize(" + type + "," + Arrays.toString(skin) + "," + x + "," + y + "," + z + ","
					+ inverse + "," + mask + ") ");
		}

		void drawRegion(int type, int x, int y, int z) {
			log.append("drawRegion(" + type + "," + x + "," + y + "," + z + ") ");
		}

		void rotateBy(int pitch) {
			log.append("rotateBy(" + pitch + ") ");
		}

		void tiltBy(int yaw) {
			log.append("tiltBy(" + yaw + ") ");
		}

		void panBy(int x, int y, int z) {
			log.append("panBy(" + x + "," + y + "," + z + ") ");
		}

		void flush() {
			log.append("flush ");
		}

		void endBatch() {
			log.append("endBatch");
		}

		boolean isEnabled() {
			return true;
		}

		/**
		 * The remaining abstract members are stubs that return zero, null or false and do nothing.
		 */
		int getViewportWidth() { return 0; }
		int getViewportHeight() { return 0; }
		ModelRenderer copy(byte mode, int flags, boolean shared) { return null; }
		void applyTransform(Matrix4 surface, RenderOptions options, int factor) {}
		int getStatus() { return 0; }
		RenderState wrapState(RenderState state) { return null; }
		void fitToGround(int x, int y, HeightMap ground, HeightMap upper, int z, int offset, int mode) {}
		void bindSurface(RenderTarget surface) {}
		void applyState(RenderTarget overlay, int effectValue, boolean usePackRgb) {}
		void resetState() {}
		int getCurrentIndex() { return 0; }
		boolean isReady() { return false; }
		void setColor(int rgb888) {}
		boolean loadPart(int index, int slot, RenderTarget sprites, boolean normals, int mode) { return false; }
		int getCount() { return 0; }
		void reset() {}
		byte[] getBuffer() { return null; }
		int getDepthBits() { return 0; }
		void beginBatch() {}
		int getRenderFlags() { return 0; }
		void placeAt(int originX, int originY, int rotation) {}
		Object[][] getPrimaryTables() { return null; }
		Object[][] getSecondaryTables() { return null; }
		void setBounds(int x, int y, int width, int height) {}
		void setStride(int stride) {}
		boolean isActive() { return false; }
		void setOffsetXY(short dx, short dy) {}
		void shiftBy(short dx, short dy) {}
		void copyFrom(ModelRenderer other, int srcX, int srcY, int length, boolean additive) {}
		boolean isBusy() { return false; }
		void setLayer(int layer) {}
		void setColor2(int rgb888) {}
		void setDepth(int depth) {}
		int getRowCount() { return 0; }
		int getGroupCount() { return 0; }
		int getFaceCount() { return 0; }
		int getVertexCount() { return 0; }
		void writeBytes(byte command, byte[] buf) {}
		int getPaletteIndex() { return 0; }
		int RA() { return 0; }
		int LA() { return 0; }
		int N() { return 0; }
		int pa() { return 0; }
		int da() { return 0; }
		void DA(short from, short to) {}
	}

	/**
	 * Two transforms are built for groups 1 and 2. The first has only an x value and the given
	 * origin index; the second has x, y and z values and no origin.
	 */
	private static FrameData frame(Object[] skeleton, int origin, int x1, int x2, int y2, int z2) {
		FrameData frame = new FrameData();
		frame.skeleton = skeleton;
		frame.transformCount = 2;
		frame.groupIndices = new short[] { 1, 2 };
		frame.originIndices = new short[] { (short) origin, -1 };
		frame.valuesX = new short[] { (short) x1, (short) x2 };
		frame.valuesY = new short[] { 0, (short) y2 };
		frame.valuesZ = new short[] { 0, (short) z2 };
		frame.flags = new byte[2];
		return frame;
	}

	/** Three groups: 0 the origin, 1 rotated, 2 translated; group 1 is not drawn as a sprite. */
	private static Object[] frames() {
		// Slot 4 lists each group's skin, [0, 1], [2] and [3, 4], and slot 5 gives the type that
		// the logs show for groups 0, 1 and 2: 0, 2 and 1.
		Object[] skeleton = { null, new int[] { 0, 3 * 1837379319 }, new boolean[] { true, false, true },
				new int[] { 65535, 65535, 65535 }, new int[][] { { 0, 1 }, { 2 }, { 3, 4 } }, new int[] { 0, 2, 1 } };
		return new Object[] { null, null, null,
				new FrameData[] { frame(skeleton, 0, 16000, 10, 20, 30), frame(skeleton, -1, 100, 30, 40, 50) } };
	}

	@Test
	void blendsTwoFramesGroupByGroupAngleTheShortWayRound() {
		Object[] frames = frames();
		Logged model = new Logged();
		// Halfway between the two frames, group 2 moves to 20, 30, 40. Group 1 blends 16000 with
		// 100 through the wrap: 100 counts as 16484, so the midpoint is 16242 instead of 8050.
		model.renderPair(frames, 0, frames, 1, 1, 2, 0, false);
		assertEquals("drawLines(0,[0, 1],0,0,0) drawLines(2,[2],16242,0,0) drawLines(1,[3, 4],20,30,40) flush endBatch",
				model.log.toString());
	}

	@Test
	void turnsAFrameByAQuarterAndRoutesMaskedGroupsAndSprites() {
		Object[] frames = frames();
		Logged model = new Logged();
		// With mode 1, group 2's offset (10, 20, 30) becomes (30, 20, -10), x taking z and z
		// taking minus x. Group 1's 16000 moves from x to z.
		model.renderPair(frames, 0, null, 0, 0, 0, 1, false);
		assertEquals("drawLines(0,[0, 1],0,0,0) drawLines(2,[2],0,0,16000) drawLines(1,[3, 4],30,20,-10) flush endBatch",
				model.log.toString());

		model = new Logged();
		// With mask 0xFF and inverse set, groups 1 and 2 of frame 1 go to rasterize; group 0 is
		// not passed on.
		model.renderWithOffsets(frames, 1, null, 0, 0, 0, 0, 0xFF, true, null);
		assertEquals("rasterize(2,[2],100,0,0,true,255) rasterize(1,[3, 4],30,40,50,true,255) flush endBatch",
				model.log.toString());

		model = new Logged();
		model.renderSprite(frames, 0);
		// Only group 2 reaches drawRegion, with its translation 10, 20, 30.
		assertEquals("drawRegion(1,10,20,30) flush endBatch", model.log.toString());
	}

	@Test
	void tiltsAModelOntoSlopingGround() {
		// The ground is at 0 for negative z and -100 elsewhere, so the model stands across a step.
		HeightMap ground = new WorldTest.Ground(new int[1][1]) {
			@Override
			int getHeight(int x, int z, int marker) {
				return z < 0 ? 0 : -100;
			}
		};
		Logged model = new Logged();
		model.adjustCameraAngles(ground, 0, 0, 0, 100, 100, 0, 0);
		// The pan of -50 is the mean of the heights 0 and -100.
		assertEquals("rotateBy(2048) panBy(0,-50,0) ", model.log.toString());
	}

	@Test
	void mapsTexturesByAxisCylinderSphereAndCube() {
		// The four directions map to axis codes 0, 3, 4 and 5; the zero vector gets 5.
		assertArrayEquals(new int[] { 0, 3, 4, 5 }, new int[] { ModelRenderer.dominantAxis(0, 1, 0),
				ModelRenderer.dominantAxis(0, 0, -2), ModelRenderer.dominantAxis(1, 1, 1), ModelRenderer.dominantAxis(0, 0, 0) });
		float[] identity = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
		float[] uv = new float[2];
		// With the identity matrix, the point (1,0,0) maps to u 0.75 and v 0.5 on the cylinder.
		ModelRenderer.computeCylinderUv(1, 0, 0, 0, 0, 0, identity, 1, 0, 0, uv);
		assertArrayEquals(new float[] { 0.75F, 0.5F }, uv, 1e-6F);
		ModelRenderer.computeNormalUv(0, 1, 0, 0, 0, 0, identity, 0, 0, uv);
		assertArrayEquals(new float[] { 0.5F, 1.0F }, uv, 1e-6F);
		// With the identity matrix, the point (1, 2, 3) gives the cube coordinates 1.5 and -2.5.
		ModelRenderer.computeCubeUv(1, 2, 3, 0, 0, 0, 0, identity, 0, 0, 0, 0, uv);
		assertArrayEquals(new float[] { 1.5F, -2.5F }, uv, 1e-6F);
	}

	@Test
	void boundsEachTextureGroupOfAModel() {
		ModelData data = new ModelData();
		data.vertexX = new int[] { 0, 100, 0, 50 };
		data.vertexY = new int[] { 0, 0, 200, 10 };
		data.vertexZ = new int[] { 0, 0, 0, -40 };
		data.faceVertexA = new short[] { 0, 1 };
		data.faceVertexB = new short[] { 1, 2 };
		data.faceVertexC = new short[] { 2, 3 };
		data.faceGroups = new byte[] { 0, -1 };
		data.groupCount = 2;
		data.groupTypes = new byte[] { 1, 0 };
		data.groupScaleX = new short[] { 512, 0 };
		data.groupScaleY = new short[2];
		data.groupScaleZ = new short[] { 64, 0 };
		data.groupRotation = new byte[] { 64, 0 };
		data.groupDirX = new short[2];
		data.groupDirY = new short[2];
		data.groupDirZ = new short[2];
		// Only face 0, with vertices (0,0,0), (100,0,0) and (0,200,0), belongs to group 0; face 1
		// belongs to no group.
		MeshData bounds = ModelRenderer.buildBounds(data, new int[] { 0, 1 }, 2);
		// The offsets are the box midpoints: x halfway from 0 to 100 is 50, and y halfway from 0
		// to 200 is 100.
		assertArrayEquals(new int[] { 50, 0 }, bounds.xOffsets);
		assertArrayEquals(new int[] { 100, 0 }, bounds.yOffsets);
		assertArrayEquals(new int[] { 0, 0 }, bounds.indices);
		assertArrayEquals(new float[] { 0, 0, 1, 0, 1, 0, -0.5F, 0, 0 }, bounds.weights[0], 1e-6F);
		// Group 1 has type 0 and no faces, and gets no weights.
		assertNull(bounds.weights[1]);
	}
}
