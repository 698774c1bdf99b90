/*
 * Builds and draws a screen-space hint marker for a 3D position. update takes a viewer position
 * and a scale, works out the distance, unit direction, on-screen marker size, sprite size, pitch
 * and yaw, and then drops any built sprite. prepare builds the sprite lazily for the current mode:
 * mode 0 uses a texture, mode 2 renders a model, and mode 1 renders a shaded cylinder with ring
 * and glow overlays. drawMarker projects the position and draws that sprite. The cylinder model,
 * the two overlay sprites and the viewport buffer are static and shared by all instances, and
 * reset discards the shared cylinder and glow sprite.
 */
package unnamed;

final class HintArrow
{
	private int rotationZ;
	/**
	 * Side length of the square sprite. update rounds it and caps it at 512.
	 */
	private int size;
	private boolean absolute;
	private int posX;
	private int posZ;
	private int baseSize;
	private int tint;
	/**
	 * Picks how prepareSprite builds the sprite: 0, 1 or 2. Any other value never builds one.
	 */
	private int mode;
	/**
	 * On-screen marker size in pixels, set by update. A value under 8 means the marker is not
	 * shown.
	 */
	private int markerSize;
	private int rotationX;
	private int yaw;
	private int modelId;
	private int rotationY;
	/**
	 * Cached sprite. Every successful update call clears it so the next prepare rebuilds it for
	 * the new size and angles.
	 */
	private DrawTarget sprite;
	private int posY;
	/**
	 * Distance to the viewer from the last update call, never below 1. Absolute markers get
	 * 1073741823 so they rank as farthest away.
	 */
	int distance;
	/**
	 * Pitch and yaw are stored in the 16384-step angle range, which is what the trig tables use as
	 * indexes.
	 */
	private int pitch;
	/**
	 * Shared buffer that saves the renderer's clip rectangle during offscreen rendering so it can
	 * be restored afterwards.
	 */
	private static int[] viewport = new int[4];
	private static ModelRenderer cylinderModel;
	private static DrawTarget ringSprite;
	private static DrawTarget glowSprite;

	/**
	 * Returns true once a sprite exists. Mode 0 builds nothing while the texture is not visible,
	 * and a model that fails to load leaves the sprite null. A false result therefore means
	 * prepare will try again on a later call.
	 */
	private final boolean prepareSprite(Renderer renderer, HintArrow origin) {
		if (this.sprite == null) {
			if (this.mode == 0) {
				if (Assets.textures.isVisible(this.modelId, -91)) {
					int[] pixels = Assets.textures.computeVertices(this.size, false, this.size, this.modelId, -2475, 0.7F);
					this.sprite = renderer.a(pixels, this.size, 0, this.size, this.size, false);
				}
			} else if (this.mode == 2) {
				this.renderSprite(renderer, origin);
			} else if (this.mode == 1) {
				this.renderShadow(renderer, origin);
			}
		}

		return this.sprite != null;
	}

	/**
	 * Depth values from the projection below zero skip drawing. The marker is centred on the
	 * projected point. For example, a projected x of 100 with markerSize 32 gives xPos 84, and the
	 * square is drawn only if it overlaps the 0..width by 0..height area, tinted white at the
	 * given alpha.
	 */
	final void drawMarker(Renderer renderer, int x, int y, int width, int height, int offsetX, int offsetY, int cameraX, int cameraY, int cameraZ, int alpha) {
		if (this.sprite == null) {
			return;
		}

		float[] posData = new float[3];
		// The world offset is converted to 16.16 fixed point, and X and Z are negated before the
		// camera translation is added.
		float posX = -((this.posX - cameraX) << 16);
		float posY = (this.posY - cameraY) << 16;
		float posZ = -((this.posZ - cameraZ) << 16);
		float[] camPos = new float[3];
		renderer.s().getTranslation(camPos);
		renderer.a(posX + camPos[0], posY + camPos[1], posZ + camPos[2], posData);
		if (!(posData[2] < 0.0F)) {
			int xPos = (int)(posData[0] - this.markerSize / 2);
			int yPos = (int)(posData[1] - this.markerSize / 2);
			if (yPos < height && yPos + this.markerSize > 0 && xPos < width && xPos + this.markerSize > 0) {
				this.sprite.drawSprite(xPos, yPos, this.markerSize, this.markerSize, 0, alpha << 24 | 16777215, 1);
			}

		}

	}

	final boolean prepare(Renderer renderer, HintArrow origin) {
		return this.sprite != null || this.prepareSprite(renderer, origin);
	}

	/**
	 * Renders the model offscreen into a size-by-size region and captures it as the sprite. The
	 * clip rectangle is saved first and restored at the end, so callers keep their viewport.
	 */
	private final void renderSprite(Renderer renderer, HintArrow origin) {
		ModelBuilder builder = ModelBuilder.load(Archive.models, this.modelId, 0);
		if (builder != null) {
			renderer.TA(viewport);
			renderer.JA(0, 0, this.size, this.size);
			renderer.Z(2, 0);
			renderer.r(0, 0, this.size, this.size, 0, 0);
			int offX = 0;
			int offY = 0;
			int dist = 256;
			// Sets the light direction. With no origin it is (0,0,256). An absolute origin
			// contributes its negated position, and any other origin gives this position minus the
			// origin's position.
			if (origin != null) {
				if (origin.absolute) {
					offX = -origin.posX;
					offY = -origin.posY;
					dist = -origin.posZ;
				} else {
					offX = this.posX - origin.posX;
					offY = this.posY - origin.posY;
					dist = this.posZ - origin.posZ;
				}
			}

			int tmp;
			if (this.pitch != 0) {
				// Negative angles wrap into range through the mask. For example, a pitch of 4096
				// gives index 12288. The products are shifted right by 14 because the table values
				// are fixed point.
				tmp = -this.pitch & '\u3fff';
				int sin = TrigTables.sine[tmp];
				int cos = TrigTables.cosine[tmp];

				tmp = offY * cos - dist * sin >> 14;
				dist = offY * sin + dist * cos >> 14;
				offY = tmp;
			}

			if (this.yaw != 0) {
				tmp = -this.yaw & '\u3fff';
				int sin = TrigTables.sine[tmp];
				int cos = TrigTables.cosine[tmp];
				tmp = dist * sin + offX * cos >> 14;
				dist = dist * cos - offX * sin >> 14;
				offX = tmp;
			}

			renderer.ka(1.0F);
			renderer.FA(this.tint, 1.0F, 1.0F, offX, offY, dist);
			builder.rotate(this.rotationX & 16383, this.rotationY & 16383, this.rotationZ & 16383);
			ModelRenderer model = renderer.a(builder, 2048, 0, 64, 768);
			int dimX = model.RA() - model.LA();
			int dimY = model.N() - model.pa();
			// dim is the larger of the two extent differences, so the larger side fills the
			// sprite. With size 64 and dim 512, the scale is 1024 * 64 / 512 = 128.
			int dim = dimX > dimY ? dimX : dimY;
			tmp = 1024 * this.size / dim;
			Camera oldCam = renderer.h();
			Camera newCam = renderer.f();
			newCam.setProjection(this.size / 2, this.size / 2, tmp, tmp, 50.0F, 50000.0F, renderer.e(-1608083755).getWidth(), renderer.e(-1608083755).getHeight(), 1024.0F);
			renderer.a(newCam);
			renderer.a(new Matrix4());
			Matrix4 transform = renderer.c();
			transform.setTranslation(0.0F, 0.0F, 50 - model.da());
			model.applyTransform(transform, null, 1);
			this.sprite = renderer.a(0, 0, this.size, this.size, true);
			this.sprite.setColor(0, 0, 3);
			renderer.a(oldCam);
			// Restores the clip rectangle that was saved into viewport at the start.
			renderer.JA(viewport[0], viewport[1], viewport[2], viewport[3]);
		}

	}

	/**
	 * Builds the shared 128x128 glow and ring sprites once; the glowSprite check guards both.
	 * Opacity is (256 - d²·256/4096)·2, clamped to 0..255. At the corner (dx = dy = 64), d² is
	 * 8192, which gives -512 and clamps to 0. Next to the centre (dx = dy = 1), it is 512, which
	 * clamps to 255. Glow pixels are opaque with opacity in the red channel. Ring pixels are white
	 * with alpha 127 - opacity/2, so the centre is clear and the edges reach 127.
	 */
	private static final void createSprites(Renderer renderer) {
		if (glowSprite == null) {
			int[] alphaPixels = new int[16384];
			int[] colorPixels = new int[16384];

			// Fills one quadrant and mirrors it into the other three.
			for (int y = 0; y < 64; ++y) {
				int distY = 64 - y;
				int distSqY = distY * distY;
				int yMirror = 128 - y - 1;
				int yIndex = y * 128;
				int yIndexMirror = yMirror * 128;

				for (int x = 0; x < 64; ++x) {
					int distX = 64 - x;
					int distSqX = distX * distX;
					int xMirror = 128 - x - 1;
					int opacity = (256 - (distSqX + distSqY << 8) / 4096) * 3072 / 1536;
					if (opacity < 0) {
						opacity = 0;
					} else if (opacity > 255) {
						opacity = 255;
					}

					int halfOpacity = opacity / 2;
					int colAlpha = 255 << 24 | opacity << 16;
					colorPixels[yIndexMirror + xMirror] = colAlpha;
					colorPixels[yIndexMirror + x] = colAlpha;
					colorPixels[yIndex + xMirror] = colAlpha;
					colorPixels[yIndex + x] = colAlpha;
					int halfColAlpha = 127 - halfOpacity << 24 | 16777215;
					alphaPixels[yIndexMirror + xMirror] = halfColAlpha;
					alphaPixels[yIndexMirror + x] = halfColAlpha;
					alphaPixels[yIndex + xMirror] = halfColAlpha;
					alphaPixels[yIndex + x] = halfColAlpha;
				}
			}

			glowSprite = renderer.a(colorPixels, 128, 0, 128, 128, false);
			ringSprite = renderer.a(alphaPixels, 128, 0, 128, 128, false);
		}
	}

	/**
	 * Renders the shared cylinder over a background cleared to the opaque tint, and captures it as
	 * the sprite. The light vector is origin minus this, which is the reverse of renderSprite. The
	 * trig tables are indexed by pitch and yaw directly, which relies on update having masked them
	 * into 0..16383.
	 */
	private final void renderShadow(Renderer renderer, HintArrow origin) {
		createCylinder(renderer);
		createSprites(renderer);
		renderer.TA(viewport);
		renderer.JA(0, 0, this.size, this.size);
		renderer.Z(2, 0);
		renderer.r(0, 0, this.size, this.size, 255 << 24 | this.tint, 0);
		int offX = 0;
		int offY = 0;
		int dist = 256;
		if (origin != null) {
			if (origin.absolute) {
				offX = -origin.posX;
				offY = -origin.posY;
				dist = -origin.posZ;
			} else {
				offX = origin.posX - this.posX;
				offY = origin.posY - this.posY;
				dist = origin.posZ - this.posZ;
			}
		}

		int tmp;
		if (this.pitch != 0) {
			int sin = TrigTables.sine[this.pitch];
			int cos = TrigTables.cosine[this.pitch];
			tmp = offY * cos - dist * sin >> 14;
			dist = offY * sin + dist * cos >> 14;
			offY = tmp;
		}

		if (this.yaw != 0) {
			int sin = TrigTables.sine[this.yaw];
			int cos = TrigTables.cosine[this.yaw];
			tmp = dist * sin + offX * cos >> 14;
			dist = dist * cos - offX * sin >> 14;
			offX = tmp;
		}

		ModelRenderer model = cylinderModel.copy((byte)0, 51200, true);
		model.DA((short)0, (short)this.modelId);
		renderer.ka(1.0F);
		renderer.FA(16777215, 1.0F, 1.0F, offX, offY, dist);
		tmp = 1024 * this.size / (model.RA() - model.LA());
		// With a non-zero tint the model scale shrinks to 13/16, matching the ring drawn below.
		if (this.tint != 0) {
			tmp = tmp * 13 / 16;
		}

		Camera smallCam = renderer.h();
		Camera bigCam = renderer.f();
		bigCam.setProjection(this.size / 2, this.size / 2, tmp, tmp, 50.0F, 50000.0F, renderer.e(-1608083755).getWidth(), renderer.e(-1608083755).getHeight(), 1024.0F);
		renderer.a(bigCam);
		renderer.a(new Matrix4());
		Matrix4 transform = new Matrix4();
		transform.setTranslation(0.0F, 0.0F, 50 - model.da());
		model.applyTransform(transform, null, 1);
		// For size 64, the ring is 52 pixels wide and offset by 6, which centres it. It is drawn
		// before the capture, so it becomes part of the sprite.
		int ringSize = this.size * 13 / 16;
		int ringOffset = (this.size - ringSize) / 2;
		ringSprite.drawSprite(ringOffset, ringOffset, ringSize, ringSize, 0, 255 << 24 | this.tint, 1);
		this.sprite = renderer.a(0, 0, this.size, this.size, true);
		// After the capture, the region is cleared and the glow sprite is drawn across it.
		renderer.Z(2, 0);
		renderer.r(0, 0, this.size, this.size, 0, 0);
		glowSprite.drawSprite(0, 0, this.size, this.size, 1, 0, 0);
		this.sprite.setColor(0, 0, 3);
		renderer.a(smallCam);
		renderer.JA(viewport[0], viewport[1], viewport[2], viewport[3]);
	}

	/**
	 * Returns false and drops the sprite when the marker would be under 8 pixels. Otherwise it
	 * sets size, pitch and yaw, drops the sprite so prepare rebuilds it, and returns true. cameraX
	 * acts as the scale factor for markerSize and as the upper bound for size.
	 */
	final boolean update(int x, int y, int z, int cameraX) {
		int dz;
		int dy;
		int dx;
		int distSq;
		if (!this.absolute) {
			dx = this.posX - x;
			dy = this.posY - y;
			dz = this.posZ - z;
			this.distance = (int)Math.sqrt(dx * dx + dy * dy + dz * dz);
			if (this.distance == 0) {
				this.distance = 1;
			}

			// Scales the direction so its length is about 256, then re-normalises it against the
			// measured length × 256 to absorb rounding. A direction whose length is already
			// exactly 256 comes through unchanged.
			dx = (dx << 8) / this.distance;
			dy = (dy << 8) / this.distance;
			dz = (dz << 8) / this.distance;
			distSq = (int)(Math.sqrt(dx * dx + dy * dy + dz * dz) * 256.0D);
			if (distSq > 128) {
				dx = (dx << 16) / distSq;
				dy = (dy << 16) / distSq;
				dz = (dz << 16) / distSq;
				// For example, baseSize 100, cameraX 512 and distance 1000 give a markerSize of
				// 51.
				this.markerSize = this.baseSize * cameraX / this.distance;
			} else {
				this.markerSize = 0;
			}
		} else {
			// For an absolute marker, the stored position itself is the direction and the size
			// does not depend on distance.
			this.distance = 1073741823;
			dx = this.posX;
			dy = this.posY;
			dz = this.posZ;
			distSq = (int)(Math.sqrt(dx * dx + dy * dy + dz * dz) * 256.0D);
			if (distSq > 128) {
				dx = (dx << 16) / distSq;
				dy = (dy << 16) / distSq;
				dz = (dz << 16) / distSq;
				this.markerSize = this.baseSize * cameraX / 1024;
			} else {
				this.markerSize = 0;
			}
		}

		if (this.markerSize < 8) {
			this.sprite = null;
			return false;
		} else {
			int newSize = MathUtil.roundUp(-127, this.markerSize);
			// The rounded size must not exceed cameraX, and it is then capped at 512.
			if (newSize > cameraX) {
				newSize = IntMath.roundDown(cameraX, -120);
			}

			if (newSize > 512) {
				newSize = 512;
			}

			if (newSize != this.size) {
				this.size = newSize;
			}

			// 2607.59... converts radians to the 16384-step angle range.
			this.pitch = (int)(Math.asin(dy / 256.0F) * 2607.5945876176133D) & 16383;
			this.yaw = (int)(Math.atan2(dx, -dz) * 2607.5945876176133D) & 16383;
			this.sprite = null;
			return true;
		}

	}

	/**
	 * Builds the shared cylinder once from 2 pole vertices plus 25 rings of 23 vertices, which is
	 * 577 vertices. Each pair of adjacent rings adds 1 top triangle, 44 side triangles and 1
	 * bottom triangle, so 24 pairs give the 1104 faces reserved in the builder.
	 */
	private static final void createCylinder(Renderer renderer) {
		if (cylinderModel == null) {
			ModelBuilder builder = new ModelBuilder(580, 1104, 1);

			builder.addTextureMapping((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
			builder.addVertex(0, 128, 0);
			builder.addVertex(0, -128, 0);

			for (int ring = 0; ring <= 24; ++ring) {
				// Ring angles run from 0 to 8192, half of the 16384-step range, so ring 0 and ring
				// 24 are the two ends of the sweep.
				int ringAngle = ring * 8192 / 24;
				int ringSin = TrigTables.sine[ringAngle];
				int ringCos = TrigTables.cosine[ringAngle];

				for (int segment = 1; segment < 24; ++segment) {
					int angle = segment * 8192 / 24;
					int vertexY = TrigTables.cosine[angle] >> 7;
					int vertexZ = ringSin * TrigTables.sine[angle] >> 21;
					int vertexX = ringCos * TrigTables.sine[angle] >> 21;
					builder.addVertex(vertexX, vertexY, -vertexZ);
				}

				if (ring > 0) {
					// current is the first vertex of this ring and previous is the first vertex of
					// the ring before it. For ring 1 they are 25 and 2.
					int current = ring * 23 + 2;
					int previous = current - 23;
					// Vertex 0 is the top pole, vertex 1 the bottom pole.
					builder.addFace(0, previous, current, (byte)0, (byte)0, (short)127, (byte)0, (short)0);

					for (int segment = 1; segment < 23; ++segment) {
						int nextPrevious = previous + 1;
						int nextCurrent = current + 1;
						builder.addFace(previous, nextPrevious, current, (byte)0, (byte)0, (short)127, (byte)0, (short)0);
						builder.addFace(nextPrevious, nextCurrent, current, (byte)0, (byte)0, (short)127, (byte)0, (short)0);
						previous = nextPrevious;
						current = nextCurrent;
					}

					builder.addFace(current, previous, 1, (byte)0, (byte)0, (short)127, (byte)0, (short)0);
				}
			}

			// Clears the per-face texture, alpha and priority arrays before conversion, after all
			// faces have been counted as rendered.
			builder.renderedFaceCount = builder.faceCount;
			builder.faceTextures = null;
			builder.faceAlphas = null;
			builder.facePriorities = null;
			cylinderModel = renderer.a(builder, 51200, 33, 64, 768);
		}

	}

	/**
	 * The rotation angles are stored unmasked. renderSprite masks them with 16383 when it uses
	 * them.
	 */
	HintArrow(int mode, int modelId, int x, int y, int z, int baseSize, int tint, boolean absolute, int rotX, int rotY, int rotZ) {
		this.posX = x;
		this.posY = y;
		this.posZ = z;
		this.absolute = absolute;
		this.modelId = modelId;
		this.tint = tint;
		this.baseSize = baseSize;
		this.mode = mode;
		this.rotationX = rotX;
		this.rotationY = rotY;
		this.rotationZ = rotZ;
	}

	/**
	 * ringSprite is not cleared here, but createSprites rebuilds both overlay sprites whenever
	 * glowSprite is null.
	 */
	static final void reset() {
		cylinderModel = null;
		glowSprite = null;
	}
}
