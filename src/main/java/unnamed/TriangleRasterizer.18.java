package unnamed;

/**
 * Scanline filler for flat-depth-tested, shade-indexed spans that can optionally be alpha-blended
 * and write depth.
 */
final class TriangleRasterizer {

	int clipRight;
	private float[] depthBuffer;
	boolean clipEnabled;
	boolean unrolled;
	private Object[] flags;
	float opacity;
	int alpha;

	/**
	 * Fills pixels offset+xStart up to but not including offset+xEnd. shade and z are given at x =
	 * 0 and advance by their slopes per pixel. The same index is used for pixels and depthBuffer,
	 * so the caller must keep that range inside both arrays.
	 */
	private final void drawSpan(int[] pixels, int offset, int yOff, int xOff, int xStart, int xEnd, float shade, float shadeSlope, float z, float zSlope) {
		// Clamps only the span ends; with clipping off the caller must pass in-range x values.
		if (this.clipEnabled) {
			if (xEnd > this.clipRight) {
				xEnd = this.clipRight;
			}

			if (xStart < 0) {
				xStart = 0;
			}
		}

		// Empty or fully clipped spans draw nothing, which also guarantees the do-while loops
		// below run at least once.
		if (xStart < xEnd) {
			// Starts one before the first pixel because every write is preceded by ++off.
			int off = (offset + xStart) - 1;
			// Advances the interpolants from x = 0 to the clipped start, e.g. xStart 10 with
			// shadeSlope 0.5 adds 5 to shade.
			shade += xStart * shadeSlope;
			z += xStart * zSlope;
			// flag 18 set: passing pixels also write their depth
			if (((boolean[]) this.flags[18])[0]) {
				if (this.unrolled) {
					// The shade is sampled once per group of 4 pixels, so it moves by four slopes
					// per group while z still steps per pixel.
					int count = (xEnd - xStart) >> 2;
					float step = shadeSlope * 4.0F;
					int p1;
					if (this.alpha == 0x0) {
						if (count > 0) {
							do {
								p1 = Palette.colors[(int)shade & 0xffff];
								shade += step;
								++off;
								// A pixel passes only when it is strictly nearer than the stored
								// depth, so equal depth keeps the old pixel.
								if (z < this.depthBuffer[off]) {
									pixels[off] = p1;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									pixels[off] = p1;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									pixels[off] = p1;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									pixels[off] = p1;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
							} while (--count > 0);
						}

						// The 0 to 3 leftover pixels share one colour taken at the current shade.
						count = (xEnd - xStart) & 0x3;
						if (count > 0) {
							p1 = Palette.colors[(int)shade & 0xffff];
							do {
								++off;
								if (z < this.depthBuffer[off]) {
									pixels[off] = p1;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
							} while (--count > 0);
						}
					} else {
						int brightness = this.alpha;
						// The weights sum to 256. The source is scaled by 256 - alpha and the
						// destination by alpha, so alpha 64 with channels 200 over 100 gives
						// (200*192>>8) + (100*64>>8) = 150 + 25 = 175.
						int alphablend = 0x100 - this.alpha;
						if (count > 0) {
							do {
								p1 = Palette.colors[(int)shade & 0xffff];
								shade += step;
								// Red and blue are scaled together in one multiply. The masks
								// after >>8 keep each channel's carry from bleeding into its
								// neighbour.
								p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
								++off;
								if (z < this.depthBuffer[off]) {
									int p2 = pixels[off];
									// The top byte becomes the source weight ORed with the
									// destination's existing top byte. The low 24 bits hold the
									// blended colour.
									p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
									pixels[off] = p2;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									int p2 = pixels[off];
									p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
									pixels[off] = p2;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									int p2 = pixels[off];
									p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
									pixels[off] = p2;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									int p2 = pixels[off];
									p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
									pixels[off] = p2;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
							} while (--count > 0);
						}

						count = (xEnd - xStart) & 0x3;
						if (count > 0) {
							p1 = Palette.colors[(int)shade & 0xffff];
							p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
							do {
								++off;
								if (z < this.depthBuffer[off]) {
									int p2 = pixels[off];
									p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
									pixels[off] = p2;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
							} while (--count > 0);
						}
					}
				} else {
					int count = xEnd - xStart;
					int brightness;
					int alphablend;
					if (this.alpha == 0x0) {
						do {
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = Palette.colors[(int)shade & 0xffff];
								this.depthBuffer[off] = z;
							}

							z += zSlope;
							shade += shadeSlope;
						} while (--count > 0);
					} else {
						brightness = this.alpha;
						alphablend = 0x100 - this.alpha;
						do {
							++off;
							if (z < this.depthBuffer[off]) {
								int p1 = Palette.colors[(int)shade & 0xffff];
								// In the per-pixel path the colour is only looked up and scaled
								// for pixels that pass the depth test.
								p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
								int p2 = pixels[off];
								p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
								pixels[off] = p2;
								this.depthBuffer[off] = z;
							}

							shade += shadeSlope;
							z += zSlope;
						} while (--count > 0);
					}
				}
			} else if (this.unrolled) {
				// Without flag 18 this is a depth test only, and depthBuffer is left unchanged.
				int count = (xEnd - xStart) >> 2;
				float step = shadeSlope * 4.0F;
				int brightness;
				if (this.alpha == 0x0) {
					if (count > 0) {
						do {
							brightness = Palette.colors[(int)shade & 0xffff];
							shade += step;
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = brightness;
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = brightness;
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = brightness;
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = brightness;
							}

							z += zSlope;
						} while (--count > 0);
					}

					count = (xEnd - xStart) & 0x3;
					if (count > 0) {
						brightness = Palette.colors[(int)shade & 0xffff];
						do {
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = brightness;
							}

							z += zSlope;
						} while (--count > 0);
					}
				} else {
					brightness = this.alpha;
					int alphablend = 0x100 - this.alpha;
					if (count > 0) {
						do {
							int p1 = Palette.colors[(int)shade & 0xffff];
							shade += step;
							p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
							++off;
							if (z < this.depthBuffer[off]) {
								int p2 = pixels[off];
								pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								int p2 = pixels[off];
								pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								int p2 = pixels[off];
								pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								int p2 = pixels[off];
								pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
							}

							z += zSlope;
						} while (--count > 0);
					}

					count = (xEnd - xStart) & 0x3;
					if (count > 0) {
						int p1 = Palette.colors[(int)shade & 0xffff];
						p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
						do {
							++off;
							if (z < this.depthBuffer[off]) {
								int p2 = pixels[off];
								pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
							}

							z += zSlope;
						} while (--count > 0);
					}
				}
			} else {
				int count = xEnd - xStart;
				int brightness;
				int alphablend;
				if (this.alpha == 0x0) {
					do {
						++off;
						if (z < this.depthBuffer[off]) {
							pixels[off] = Palette.colors[(int)shade & 0xffff];
						}

						z += zSlope;
						shade += shadeSlope;
					} while (--count > 0);
				} else {
					brightness = this.alpha;
					alphablend = 0x100 - this.alpha;
					do {
						++off;
						if (z < this.depthBuffer[off]) {
							int p1 = Palette.colors[(int)shade & 0xffff];
							p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
							int p2 = pixels[off];
							pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
						}

						shade += shadeSlope;
						z += zSlope;
					} while (--count > 0);
				}
			}
		}

	}
}
