/*
 * Tests the native renderer's projection, clipping and outcode methods, how it packs lights and
 * particles into its shared buffers, terrain tile queuing, the framebuffer attachment checks, and
 * a camera aim routine driven by static height and position fields. Each test gets a fresh
 * renderer from the helper, which sets a 200 × 100 viewport, an identity transform and a default
 * camera before any point is projected. The polar camera test writes static fields owned by other
 * classes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Canvas;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class NativeRendererTest {

	/** A native renderer without a canvas, viewport 200 × 100, identity transform and camera. */
	private static NativeRenderer renderer() {
		// With no canvas and zero size, the renderer only has the viewport the next call gives it.
		// Transform and camera must be set too before the projection calls in the tests mean
		// anything.
		NativeRenderer renderer = new NativeRenderer(null, null, 0, 0);
		renderer.a(0, 0, 200, 100);
		renderer.a(new Matrix4());
		renderer.a(new Camera());
		return renderer;
	}

	@Test
	void projectsClipsAndCodesSegmentsOnKnownMatrices() {
		NativeRenderer renderer = renderer();
		float[] out = new float[3];
		// With identity matrices, x 0.5 maps to 100 + 0.5 × 100 = 150 and y 0.5 maps to 50 + 0.5 ×
		// 50 = 75. Depth passes through as 0.25.
		renderer.a(0.5F, 0.5F, 0.25F, out);
		assertArrayEquals(new float[] { 150, 75, 0.25F }, out);
		// x 1.5 is outside the clip range, so this clipping projection writes NaN into all three
		// output slots instead of a position.
		renderer.a(1.5F, 0, 0, out);
		assertArrayEquals(new float[] { Float.NaN, Float.NaN, Float.NaN }, out);
		// The b variant does not clip: x 1.5 gives 100 + 1.5 × 100 = 250, and y 0 maps to the
		// middle row, 50.
		renderer.b(1.5F, 0, 0, out);
		assertArrayEquals(new float[] { 250, 50, 0 }, out);
		// The six-float b returns a bit code for a segment. Both ends beyond +x give 2, both ends
		// beyond the negative side of every axis give 0x15, and a segment from the origin gives 0.
		assertEquals(2, renderer.b(2, 0, 0, 3, 0, 0));
		assertEquals(0x15, renderer.b(-2, -2, -2, -3, -3, -3));
		assertEquals(0, renderer.b(0, 0, 0, 5, 5, 5));
		// Translating by 5 on z moves the origin to depth 5. The unclipped projection reports that
		// depth, while the clipping one returns NaN for it.
		Matrix4 transform = new Matrix4();
		transform.setTranslation(0, 0, 5);
		renderer.a(transform);
		renderer.b(0, 0, 0, out);
		assertEquals(5, out[2]);
		renderer.a(0, 0, 0, out);
		assertEquals(Float.NaN, out[2]);
		assertEquals(2, renderer.b(1, 3));
		assertEquals(5, renderer.d(1, 4));

		// the viewport reset to the whole surface keeps the origin in its middle
		NativeRenderer whole = new NativeRenderer(new Canvas(), null, 200, 100);
		// p resets the viewport to the 200 × 100 size given to the constructor, so the same point
		// lands at (150, 75) as with the helper's explicit viewport.
		whole.p();
		whole.a(0.5F, 0.5F, 0.25F, out);
		assertArrayEquals(new float[] { 150, 75, 0.25F }, out);
	}

	@Test
	void packsLightsAndParticlesIntoTheSharedBuffers() {
		NativeRenderer renderer = renderer();
		Object[] first = { null, new int[] { 100, 1, 2, 3, 0xFF0000 }, new float[] { 0.5F } };
		Object[] second = { null, new int[] { 200, 4, 5, 6, 0x00FF00 }, new float[] { 1 } };
		// Each light record's five ints are copied in order into the static intBufA, so two lights
		// fill its first ten entries.
		renderer.a(2, new Object[][] { first, second });
		assertArrayEquals(new int[] { 100, 1, 2, 3, 0xFF0000, 200, 4, 5, 6, 0x00FF00 },
				Arrays.copyOf(NativeRenderer.intBufA, 10));

		Holder particles = new Holder();
		for (int i = 1; i <= 2; i++) {
			// Three DataRecord fields carry a particle's coordinates and the fourth its colour, as
			// the packed arrays below show.
			DataRecord particle = new DataRecord() {
			};
			particle.offsetY = 10 * i;
			particle.width = 10 * i + 1;
			particle.top = 10 * i + 2;
			particle.height = 0xFF00FF * i;
			particles.addLast(particle);
		}
		// Particles go into the current thread's slot as three position ints and one colour each.
		// The colour is stored unmasked, so 2 × 0xFF00FF gives 0x1FE01FE.
		renderer.b(new Object[] { particles });
		ThreadSlot slot = renderer.currentSlot();
		assertEquals(2, slot.particleCount);
		assertArrayEquals(new int[] { 10, 11, 12, 20, 21, 22 }, Arrays.copyOf(slot.particlePositions, 6));
		assertArrayEquals(new int[] { 0xFF00FF, 0x1FE01FE }, Arrays.copyOf(slot.particleColours, 2));
	}

	@Test
	void queuesTheVisibleTerrainTilesInsideTheMap() {
		NativeRenderer renderer = renderer();
		// A 4 × 4 tile batch takes a 5 × 5 grid of corner heights, one more than the tiles on each
		// side.
		NativeMeshBatch terrain = new NativeMeshBatch(renderer, null, 4, 4, new int[5][5], new int[4][4], 7, 0, 0);
		boolean[][] visible = new boolean[4][4];
		for (boolean[] column : visible)
			Arrays.fill(column, true);
		visible[1][2] = false;
		// Every queued coordinate stays within 0 to 2, and the one hidden entry leaves eight of
		// the nine pairs in that 3 × 3 block.
		terrain.paintTiles(1, 1, 2, visible, false, 0);
		ThreadSlot slot = renderer.currentSlot();
		assertArrayEquals(new int[] { 0, 0, 0, 2, 1, 0, 1, 1, 1, 2, 2, 0, 2, 1, 2, 2 },
				Arrays.copyOf(slot.tiles, slot.tileCount));
		// quads without textures but with alpha are still handed on
		int[] corners = { 0, 1, 2 };
		// Nothing is asserted here, so the call passes as long as it does not throw.
		terrain.submitQuads(0, 0, corners, null, corners, null, new int[] { 0 }, new int[] { 1 }, new int[] { 2 }, null,
				new int[] { 128 }, new int[] { 0xFF }, new int[] { -1 }, new Object[] { new int[4] }, false);
	}

	@Test
	void aFramebufferRefusesAttachmentsOfUnequalSize() {
		NativeRenderer renderer = renderer();
		RenderTarget target = new RenderTarget(renderer);
		// The primary source fixes the reported framebuffer size at 64 × 32.
		target.setPrimarySource(new NativeResource(64, 32));
		assertEquals(64, target.getWidth());
		assertEquals(32, target.getHeight());
		NativeRasterizer colour = new NativeRasterizer(renderer, 64, 32, true);
		// Attaching this rasterizer throws at index 1 and at index 0 alike.
		assertThrows(RuntimeException.class, () -> target.setSecondarySource(1, colour));
		assertThrows(RuntimeException.class, () -> target.setSecondarySource(0, colour));
		assertSame(colour, colour.getTransform());
		// Removing the primary source drops the reported width back to 0.
		target.setPrimarySource(null);
		assertEquals(0, target.getWidth());
	}

	@Test
	void aimsTheCameraAtTheGroundBelowAPolarPoint() {
		// The polar update reads this static one-level height grid, which has a single sample at
		// -500, together with the static camera height set next.
		PolarSampler.heights = new int[1][4][4];
		PolarSampler.heights[0][2][3] = -500;
		OffsetConfig.positionY = -2000 * -1914106149;
		RenderHelper2.updatePolar(3, 100, 1024, 2, 0, 0);
		assertEquals(1559, AngleState.pitch * -770500551);
		assertEquals(14767, AngleOutput.yaw * 2137465505);
		// With the camera height at zero, the same call gives pitch 3072 instead of 1559.
		OffsetConfig.positionY = 0;
		RenderHelper2.updatePolar(3, 100, 1024, 2, 0, 0);
		assertEquals(3072, AngleState.pitch * -770500551);
		AngleState.pitch = 0;
		// With 99 in place of 100 the update leaves pitch at the 0 it was reset to.
		RenderHelper2.updatePolar(3, 99, 1024, 2, 0, 0);
		assertEquals(0, AngleState.pitch);
	}
}
