/*
 * Checks the transform types. Matrix4 is tested for composition, inversion and point transforms.
 * DualState, a rotation and translation pair, is turned into a matrix and merged with its inverse.
 * SceneNode is tested for rotating before it translates, and Color for ARGB unpacking and a camera
 * transform. apply runs one point through a matrix into a fresh array.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TransformsTest {

	private static final float HALF_TURN = (float) Math.PI;

	private static float[] apply(Matrix4 m, float x, float y, float z) {
		float[] out = new float[3];
		m.transformPoint(x, y, z, out);
		return out;
	}

	@Test
	void composesMatricesLeftFirstAndInvertsThem() {
		Matrix4 rotation = new Matrix4();
		rotation.setRotation(0, 1, 0, HALF_TURN / 2);
		// A quarter turn about y carries +x to -z.
		assertArrayEquals(new float[] { 0, 0, -1 }, apply(rotation, 1, 0, 0), 1e-6F);
		Matrix4 translation = new Matrix4();
		translation.setTranslation(10, 20, 30);
		Matrix4 product = new Matrix4();
		product.setProduct(rotation, translation);
		// The rotation is applied first, then the translation: (0, 0, -1) plus (10, 20, 30) is
		// (10, 20, 29).
		assertArrayEquals(new float[] { 10, 20, 29 }, apply(product, 1, 0, 0), 1e-5F);
		Matrix4 inverse = new Matrix4();
		// As the next check shows, set here yields the inverse of product.
		inverse.set(product);
		assertArrayEquals(new float[] { 1, 0, 0 }, apply(inverse, 10, 20, 29), 1e-5F);
	}

	@Test
	void aRigidTransformMergedWithItsInverseIsTheIdentity() {
		DualState transform = new DualState();
		transform.primary.setAxisAngle(0, 0, 1, HALF_TURN / 2);
		transform.secondary.set(1, 2, 3);
		Matrix4 matrix = new Matrix4();
		matrix.setFromTransform(transform);
		// A quarter turn about z sends (1, 0, 0) to (0, 1, 0), and adding (1, 2, 3) gives (1, 3,
		// 3).
		assertArrayEquals(new float[] { 1, 3, 3 }, apply(matrix, 1, 0, 0), 1e-6F);
		DualState inverse = new DualState(transform);
		inverse.reset();
		// A copy of the transform, once reset, undoes the original, so after merging every point
		// maps to itself.
		transform.mergeFrom(inverse);
		matrix.setFromTransform(transform);
		assertArrayEquals(new float[] { 4, 5, 6 }, apply(matrix, 4, 5, 6), 1e-5F);
	}

	@Test
	void aSceneNodeRotatesThenTranslates() {
		SceneNode node = new SceneNode() {
		};
		node.translate(1, 2, 3);
		SampleVector rotation = new SampleVector();
		rotation.setAxisAngle(0, 1, 0, HALF_TURN / 2);
		node.rotate(rotation);
		// (1, 0, 0) turns to (0, 0, -1), and the translation (1, 2, 3) then gives (1, 2, 2).
		assertArrayEquals(new float[] { 1, 2, 2 }, apply(node.getTransform(), 1, 0, 0), 1e-6F);
	}

	@Test
	void aColourTakesItsArgbAndIsTransformedByACamera() {
		Color color = new Color();
		color.setFromArgb(0x80FF4000);
		// 0x80FF4000 splits into red 0xFF = 1.0, green 0x40 = 64/255 and blue 0, with alpha 0x80 =
		// 128/255 printed last.
		assertEquals("1.0,0.2509804,0.0,0.5019608", color.toString());
		Camera camera = new Camera();
		camera.b[12] = 0.5F;
		color.transform(camera);
		// Only red changes, becoming 1 plus the green value.
		assertEquals("1.2509804,0.2509804,0.0,0.5019608", color.toString());
	}
}
