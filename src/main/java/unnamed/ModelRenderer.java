/*
 * Builds and animates 3D models on top of a rendering back end that subclasses supply through the
 * abstract hooks. buildBounds turns a model's face groups into per-group centre points and 3x3
 * texture-mapping matrices; the static computeCylinderUv, computeNormalUv and computeCubeUv
 * helpers then project a vertex through such a matrix into a (u, v) pair. adjustCameraAngles
 * samples a HeightMap at four corners to tilt and lift the model onto the ground. The final render
 * methods open a batch, look up a FrameData and an optional second frame, and blend them group by
 * group in renderFrameLayers. Each blended transform then goes to rasterize or drawLines through
 * transformVertices, and the batch is flushed and closed.
 */
package unnamed;

abstract class ModelRenderer {

    boolean dirty = false;

    protected ModelRenderer() {}

    abstract int getViewportWidth();

    abstract int getViewportHeight();

    abstract ModelRenderer copy(byte mode, int flags, boolean shared);

    abstract void applyTransform(Matrix4 surface, RenderOptions options, int factor);

    abstract int getStatus();

    abstract RenderState wrapState(RenderState state);

    abstract void fitToGround(int x, int y, HeightMap ground, HeightMap upperGround, int z, int offset, int mode);

    abstract void bindSurface(RenderTarget surface);

    abstract void applyState(RenderTarget overlay, int effectValue, boolean usePackRgb);

    abstract void resetState();

    abstract int getCurrentIndex();

    abstract boolean isReady();

    abstract void setColor(int rgb888);

    abstract boolean loadPart(int index, int slot, RenderTarget clientSprites, boolean loadNormals, int normalizeMode);

    abstract int getCount();

    abstract void reset();

    /**
     * Reached from transformVertices only when the masked angle value is not 65535; otherwise
     * drawLines gets the transform.
     */
    abstract void rasterize(int mode, int[] skin, int originX, int originY, int originZ, boolean additive, int alpha, int[] lightdir);

    abstract byte[] getBuffer();

    abstract int getDepthBits();

    /**
     * Each final render method calls this before checking isEnabled, and calls endBatch on every
     * exit path after it, including the early one.
     */
    abstract void beginBatch();

    abstract void endBatch();

    abstract int getRenderFlags();

    abstract void placeAt(int originX, int originY, int rotation);

    abstract Object[][] getPrimaryTables();

    abstract Object[][] getSecondaryTables();

    abstract void setBounds(int x, int y, int width, int height);

    /**
     * Builds per-group texture mapping data from the bounding boxes of the listed faces. When the
     * model has no face groups, all four arrays passed to MeshData stay null.
     */
    static final MeshData buildBounds(ModelData data, int[] ids, int len) {
        // These stay null unless the model has face groups, so MeshData receives either four
        // filled arrays or four nulls.
        int[] midX = null;
        int[] midY = null;
        int[] midZ = null;
        float[][] matrices = null;

        if (data.faceGroups != null) {
            int numGroups = data.groupCount;
            int[] minX = new int[numGroups];
            int[] maxX = new int[numGroups];
            int[] minY = new int[numGroups];
            int[] maxY = new int[numGroups];
            int[] minZ = new int[numGroups];
            int[] maxZ = new int[numGroups];

            // Sentinel start values: a group that no listed face touches keeps MAX and -MAX, so
            // its midpoint later works out to (MAX + -MAX) / 2 = 0.
            for (int i = 0; i < numGroups; i++) {
                minX[i] = Integer.MAX_VALUE;
                maxX[i] = -Integer.MAX_VALUE;
                minY[i] = Integer.MAX_VALUE;
                maxY[i] = -Integer.MAX_VALUE;
                minZ[i] = Integer.MAX_VALUE;
                maxZ[i] = -Integer.MAX_VALUE;
            }

            for (int i = 0; i < len; i++) {
                int face = ids[i];

                // A face group of -1 marks an ungrouped face; other bytes are read unsigned, so a
                // stored -2 becomes group 254.
                if (data.faceGroups[face] != -1) {
                    int group = data.faceGroups[face] & 0xFF;

                    // Each of the face's three corner vertices widens its group's box.
                    for (int j = 0; j < 3; j++) {
                        short vertex;

                        if (j == 0) {
                            vertex = data.faceVertexA[face];
                        } else if (j == 1) {
                            vertex = data.faceVertexB[face];
                        } else {
                            vertex = data.faceVertexC[face];
                        }

                        int x = data.vertexX[vertex];
                        int y = data.vertexY[vertex];
                        int z = data.vertexZ[vertex];

                        if (x < minX[group]) minX[group] = x;
                        if (x > maxX[group]) maxX[group] = x;
                        if (y < minY[group]) minY[group] = y;
                        if (y > maxY[group]) maxY[group] = y;
                        if (z < minZ[group]) minZ[group] = z;
                        if (z > maxZ[group]) maxZ[group] = z;
                    }
                }
            }

            // Arrays are sized to every group, but only groups with a positive type get a midpoint
            // and matrix.
            midX = new int[numGroups];
            midY = new int[numGroups];
            midZ = new int[numGroups];
            matrices = new float[numGroups][];

            for (int i = 0; i < numGroups; i++) {
                byte type = data.groupTypes[i];

                // Groups with type 0 or below keep a midpoint of 0 and a null matrix entry.
                if (type > 0) {
                    midX[i] = (minX[i] + maxX[i]) / 2;
                    midY[i] = (minY[i] + maxY[i]) / 2;
                    midZ[i] = (minZ[i] + maxZ[i]) / 2;

                    float scaleX;
                    float scaleY;
                    float scaleZ;

                    // For type 1, one signed value stretches a single axis: scale 2048 gives
                    // scaleX 1.0 and scaleY 2.0, while -512 gives scaleX 0.5 and scaleY 1.0; scale
                    // 0 leaves both at 1.0.
                    if (type == 1) {
                        int scale = data.groupScaleX[i];

                        if (scale == 0) {
                            scaleX = 1.0F;
                            scaleY = 1.0F;
                        } else if (scale > 0) {
                            scaleX = 1.0F;
                            scaleY = scale / 1024.0F;
                        } else {
                            scaleY = 1.0F;
                            scaleX = -scale / 1024.0F;
                        }

                        scaleZ = 64.0F / data.groupScaleZ[i];
                    } else if (type == 2) {
                        scaleX = 64.0F / data.groupScaleX[i];
                        scaleZ = 64.0F / data.groupScaleZ[i];
                        scaleY = 64.0F / data.groupScaleY[i];
                    } else {
                        scaleX = data.groupScaleX[i] / 1024.0F;
                        scaleZ = data.groupScaleZ[i] / 1024.0F;
                        scaleY = data.groupScaleY[i] / 1024.0F;
                    }

                    // The rotation byte is read unsigned, and the scales are passed in the X, Z, Y
                    // order that buildRotationMatrix expects.
                    matrices[i] = buildRotationMatrix(data.groupDirX[i], data.groupDirY[i], data.groupDirZ[i], data.groupRotation[i] & 0xFF, scaleX, scaleZ, scaleY);
                }
            }
        }

        return new MeshData(midX, midY, midZ, matrices);
    }

    /**
     * Returns a row-major 3x3 matrix: a turn about the vertical axis combined with a tilt about a
     * horizontal axis, with each row then multiplied by one scale factor.
     */
    private static final float[] buildRotationMatrix(int yaw, int pitch, int roll, int alpha, float scaleX, float scaleZ, float scaleY) {
        float[] vertical = new float[9];
        float[] total = new float[9];
        // alpha counts 256 steps per full turn, so alpha 64 gives cosA 0 and sinA 1, a quarter
        // turn.
        float cosA = (float) Math.cos(alpha * (2.0F * (float) Math.PI / 256.0F));
        float sinA = (float) Math.sin(alpha * (2.0F * (float) Math.PI / 256.0F));
        float oneMinusCosA = 1.0F - cosA;

        vertical[0] = cosA;
        vertical[1] = 0.0F;
        vertical[2] = sinA;
        vertical[3] = 0.0F;
        vertical[4] = 1.0F;
        vertical[5] = 0.0F;
        vertical[6] = -sinA;
        vertical[7] = 0.0F;
        vertical[8] = cosA;

        float[] horizontal = new float[9];
        float uz = 1.0F;
        float vz = 0.0F;
        // pitch is the cosine of the tilt in 1/32767 units: 32767 gives wz 1, negSinZ 0, and a
        // horizontal matrix equal to the identity; 0 gives a 90 degree tilt.
        float wz = (float) pitch / 32767.0F;
        float negSinZ = -(float) Math.sqrt(1.0F - wz * wz);
        float oneMinusWz = 1.0F - wz;
        // k is the length of (yaw, roll), used to normalise the tilt axis to (-roll/k, 0, yaw/k),
        // which is perpendicular to that direction.
        float k = (float) Math.sqrt(yaw * yaw + roll * roll);

        // With no direction and wz exactly 0, only the vertical turn is used and the matrix is
        // scaled in place.
        if (k == 0.0F && wz == 0.0F) {
            total = vertical;
        } else {
            // When k is 0 but wz is not, the axis stays at its default (1, 0, 0).
            if (k != 0.0F) {
                uz = -roll / k;
                vz = yaw / k;
            }

            // rotation about the horizontal axis (uz, 0, vz)
            horizontal[0] = wz + uz * uz * oneMinusWz;
            horizontal[1] = vz * negSinZ;
            horizontal[2] = vz * uz * oneMinusWz;
            horizontal[3] = -vz * negSinZ;
            horizontal[4] = wz;
            horizontal[5] = uz * negSinZ;
            horizontal[6] = uz * vz * oneMinusWz;
            horizontal[7] = -uz * negSinZ;
            horizontal[8] = wz + vz * vz * oneMinusWz;

            // total = vertical x horizontal, each entry a row of vertical dotted with a column of
            // horizontal.
            total[0] = vertical[0] * horizontal[0] + vertical[1] * horizontal[3] + vertical[2] * horizontal[6];
            total[1] = vertical[0] * horizontal[1] + vertical[1] * horizontal[4] + vertical[2] * horizontal[7];
            total[2] = vertical[0] * horizontal[2] + vertical[1] * horizontal[5] + vertical[2] * horizontal[8];
            total[3] = vertical[3] * horizontal[0] + vertical[4] * horizontal[3] + vertical[5] * horizontal[6];
            total[4] = vertical[3] * horizontal[1] + vertical[4] * horizontal[4] + vertical[5] * horizontal[7];
            total[5] = vertical[3] * horizontal[2] + vertical[4] * horizontal[5] + vertical[5] * horizontal[8];
            total[6] = vertical[6] * horizontal[0] + vertical[7] * horizontal[3] + vertical[8] * horizontal[6];
            total[7] = vertical[6] * horizontal[1] + vertical[7] * horizontal[4] + vertical[8] * horizontal[7];
            total[8] = vertical[6] * horizontal[2] + vertical[7] * horizontal[5] + vertical[8] * horizontal[8];
        }

        // Rows, not columns, are scaled, so each scale applies to one output coordinate of the
        // projection helpers: row 0 by scaleX, row 1 by scaleZ, row 2 by scaleY.
        total[0] *= scaleX;
        total[1] *= scaleX;
        total[2] *= scaleX;
        total[3] *= scaleZ;
        total[4] *= scaleZ;
        total[5] *= scaleZ;
        total[6] *= scaleY;
        total[7] *= scaleY;
        total[8] *= scaleY;

        return total;
    }

    abstract void setStride(int stride);

    /**
     * Samples the ground at the four corners of a width x depth footprint centred on (centerX,
     * centerZ). It applies a clamped pitch through rotateBy, a clamped yaw through tiltBy, and a
     * vertical shift through panBy, in that order. A zero width or depth skips that angle, and a
     * zero limit disables its clamp.
     */
    final void adjustCameraAngles(HeightMap surface, int centerX, int offsetY, int centerZ, int width, int depth, int maxPitch, int maxYaw) {
        int minPitch = 0;
        int cosA = 0;
        int sinA = 0;

        // Java integer division truncates toward zero, so for width 5 the corners sit at centerX -
        // 2 and centerX + 2.
        int topLeft = surface.getHeight(centerX + -width / 2, centerZ + -depth / 2, 762402663);
        int topRight = surface.getHeight(centerX + width / 2, centerZ + -depth / 2, 762402663);
        int bottomLeft = surface.getHeight(centerX + -width / 2, centerZ + depth / 2, 762402663);
        int bottomRight = surface.getHeight(centerX + width / 2, centerZ + depth / 2, 762402663);

        // Each edge uses its lower corner, so a single raised corner does not tilt the model.
        int minTop = topLeft < topRight ? topLeft : topRight;
        int minBottom = bottomLeft < bottomRight ? bottomLeft : bottomRight;
        int minRight = topRight < bottomRight ? topRight : bottomRight;
        int minLeft = topLeft < bottomLeft ? topLeft : bottomLeft;

        if (depth != 0) {
            // atan2 is converted to 16384 units per turn and wrapped to 0..16383: minTop 100,
            // minBottom 100 + depth gives -pi/4, which is -2048, which wraps to 14336.
            int pitch = (int) (Math.atan2(minTop - minBottom, depth) * (16384.0D / (2.0D * Math.PI))) & 0x3FFF;

            if (pitch != 0) {
                if (maxPitch != 0) {
                    // Values above 8192 are negative angles. With maxPitch 1024, 15000 is raised
                    // to 15360 (16384 - 1024), and 2000 is lowered to 1024.
                    if (pitch > 8192) {
                        minPitch = 16384 - maxPitch;

                        if (pitch < minPitch) {
                            pitch = minPitch;
                        }
                    } else if (pitch > maxPitch) {
                        pitch = maxPitch;
                    }
                }

                rotateBy(pitch);
            }
        }

        if (width != 0) {
            // Same conversion and clamping as pitch, using the lower left and right edges across
            // width.
            int yaw = (int) (Math.atan2(minLeft - minRight, width) * (16384.0D / (2.0D * Math.PI))) & 0x3FFF;

            if (yaw != 0) {
                if (maxYaw != 0) {
                    if (yaw > 8192) {
                        cosA = 16384 - maxYaw;

                        if (yaw < cosA) {
                            yaw = cosA;
                        }
                    } else if (yaw > maxYaw) {
                        yaw = maxYaw;
                    }
                }

                tiltBy(yaw);
            }
        }

        // The lower of the two diagonal sums, halved, is the resting height. Corners 100, 110,
        // 120, 130 give sums 230 and 230, so 115 minus offsetY.
        int centerY2 = topLeft + bottomRight;

        if (bottomLeft + topRight < centerY2) {
            centerY2 = bottomLeft + topRight;
        }

        centerY2 = (centerY2 >> 1) - offsetY;

        if (centerY2 != 0) {
            panBy(0, centerY2, 0);
        }

    }

    abstract void rotateBy(int pitch);

    abstract void tiltBy(int yaw);

    abstract void panBy(int x, int y, int z);

    abstract void drawRegion(int sourceX, int sourceY, int width, int height);

    abstract boolean isActive();

    abstract void flush();

    abstract void setOffsetXY(short dx, short dy);

    abstract void shiftBy(short dx, short dy);

    abstract boolean isEnabled();

    abstract void copyFrom(ModelRenderer other, int srcX, int srcY, int length, boolean additive);

    abstract boolean isBusy();

    abstract void setLayer(int layer);

    abstract void setColor2(int rgb888);

    abstract void setDepth(int depth);

    abstract int getRowCount();

    abstract int getGroupCount();

    abstract int getFaceCount();

    abstract int getVertexCount();

    /**
     * Returns 0/1 for +Y/-Y, 2/3 for +Z/-Z, and 4/5 for +X/-X. Y and Z must be strictly largest,
     * so ties fall to X: (1, 1, 0) gives 4, and the zero vector gives 5.
     */
    static final int dominantAxis(float dx, float dy, float dz) {
        float absX = dx < 0.0F ? -dx : dx;
        float absY = dy < 0.0F ? -dy : dy;
        float absZ = dz < 0.0F ? -dz : dz;

        if (absY > absX && absY > absZ) {
            if (dy > 0.0F) {
                return 0;
            }

            return 1;
        } else if (absZ > absX && absZ > absY) {
            if (dz > 0.0F) {
                return 2;
            }

            return 3;
        } else if (dx > 0.0F) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * Maps a vertex to cylinder coordinates around the matrix's local Y axis: u is the angle
     * around the axis and v is the height along it.
     */
    static final void computeCylinderUv(int worldX, int worldY, int worldZ, int originX, int originY, int originZ, float[] matrix, float scale, int face, float offset, float[] uvOut) {
        int dx = worldX - originX;
        int dy = worldY - originY;
        int dz = worldZ - originZ;

        float x0 = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        float y0 = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        // atan2 of rows 0 and 2 divided by 2*pi, plus 0.5, puts u in 0..1, and scale then repeats
        // the texture around the cylinder.
        float u = (float) Math.atan2(x0, dx * matrix[6] + dy * matrix[7] + dz * matrix[8]) / 6.2831855F + 0.5F;

        if (scale != 1.0F) {
            u *= scale;
        }

        float v = y0 + 0.5F + offset;

        // face selects a quarter-turn of (u, v): 1 maps (u, v) to (-v, u), 2 negates both, 3 maps
        // to (v, -u), and any other value leaves them unchanged.
        if (face == 1) {
            float temp = u;
            u = -v;
            v = temp;
        } else if (face == 2) {
            u = -u;
            v = -v;
        } else if (face == 3) {
            float temp = u;
            u = v;
            v = -temp;
        }

        uvOut[0] = u;
        uvOut[1] = v;
    }

    /**
     * Spherical mapping: the first coordinate is longitude around the local Y axis in 0..1, and
     * the second is latitude from -pi/2..pi/2 scaled to 0..1, plus factor. The face rotation
     * matches computeCylinderUv.
     */
    static final void computeNormalUv(int worldX, int worldY, int worldZ, int originX, int originY, int originZ, float[] lightdir, int face, float factor, float[] uvOut) {
        int dx = worldX - originX;
        int dy = worldY - originY;
        int dz = worldZ - originZ;

        float x0 = dx * lightdir[0] + dy * lightdir[1] + dz * lightdir[2];
        float y0 = dx * lightdir[3] + dy * lightdir[4] + dz * lightdir[5];
        float z0 = dx * lightdir[6] + dy * lightdir[7] + dz * lightdir[8];

        // A vertex exactly at the origin gives distance 0, which makes y0 / distance and the
        // second coordinate NaN.
        float distance = (float) Math.sqrt(x0 * x0 + y0 * y0 + z0 * z0);
        float pitch = (float) Math.atan2(x0, z0) / (2.0F * (float) Math.PI) + 0.5F;
        float yaw = (float) Math.asin(y0 / distance) / (float) Math.PI + 0.5F + factor;

        if (face == 1) {
            float temp = pitch;
            pitch = -yaw;
            yaw = temp;
        } else if (face == 2) {
            pitch = -pitch;
            yaw = -yaw;
        } else if (face == 3) {
            float temp = pitch;
            pitch = yaw;
            yaw = -temp;
        }

        uvOut[0] = pitch;
        uvOut[1] = yaw;
    }

    /**
     * Planar projection onto the cube side picked by dominantAxis, with offsets shifting each
     * local axis before the 0.5 centring; the face rotation matches the other helpers.
     */
    static final void computeCubeUv(int worldX, int worldY, int worldZ, int originX, int originY, int originZ, int side, float[] matrix, int face, float offsetX, float offsetY, float offsetZ, float[] uvOut) {
        int dx = worldX - originX;
        int dy = worldY - originY;
        int dz = worldZ - originZ;

        float x0 = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
        float y0 = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
        float z0 = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];

        float u;
        float v;

        // project onto the cube side chosen by dominantAxis
        if (side == 0) {
            u = x0 + offsetX + 0.5F;
            v = -z0 + offsetZ + 0.5F;
        } else if (side == 1) {
            u = x0 + offsetX + 0.5F;
            v = z0 + offsetZ + 0.5F;
        } else if (side == 2) {
            u = -x0 + offsetX + 0.5F;
            v = -y0 + offsetY + 0.5F;
        } else if (side == 3) {
            u = x0 + offsetX + 0.5F;
            v = -y0 + offsetY + 0.5F;
        } else if (side == 4) {
            u = z0 + offsetZ + 0.5F;
            v = -y0 + offsetY + 0.5F;
        } else {
            u = -z0 + offsetZ + 0.5F;
            v = -y0 + offsetY + 0.5F;
        }

        if (face == 1) {
            float temp = u;
            u = -v;
            v = temp;
        } else if (face == 2) {
            u = -u;
            v = -v;
        } else if (face == 3) {
            float temp = u;
            u = v;
            v = -temp;
        }

        uvOut[0] = u;
        uvOut[1] = v;
    }

    /**
     * Renders frames A (blended with B) for groups whose visible flag is false, then frames C
     * (blended with D) for groups whose flag is true, all inside one batch. Groups of type 0 are
     * drawn in both passes.
     */
    final void renderLinkedPair(Object[] modelA, int indexA, Object[] modelB, int indexB, int modeA, int modeB, Object[] modelC, int indexC, Object[] modelD, int indexD, int modeC, int modeD, boolean[] visible, boolean inverse) {
        if (indexA == -1) {
            return;
        }

        // Without flags or a second frame set, this is a plain renderPair with rotation 0.
        if (visible == null || indexC == -1) {
            renderPair(modelA, indexA, modelB, indexB, modeA, modeB, 0, inverse);
            return;
        }

        beginBatch();

        if (!isEnabled()) {
            endBatch();
            return;
        }

        FrameData animA = ((FrameData[]) modelA[3])[indexA];
        Object[] typesA = animA.skeleton;
        FrameData animB = null;

        if (modelB != null) {
            animB = ((FrameData[]) modelB[3])[indexB];

            // The blend partner is used only when it refers to the very same skeleton object;
            // otherwise frame A is applied alone.
            if (animB.skeleton != typesA) {
                animB = null;
            }
        }

        renderFrameLayers(typesA, animA, animB, modeA, modeB, 0, visible, false, inverse, 65535, null);

        FrameData restoreC = ((FrameData[]) modelC[3])[indexC];
        FrameData restoreD = null;

        if (modelD != null) {
            restoreD = ((FrameData[]) modelD[3])[indexD];

            if (restoreD.skeleton != restoreC.skeleton) {
                restoreD = null;
            }
        }

        // Runs between the two passes, so the restoring pass starts after a type 0 call with an
        // empty label array.
        drawLines(0, new int[0], 0, 0, 0, 0, inverse);
        renderFrameLayers(restoreC.skeleton, restoreC, restoreD, modeC, modeD, 0, visible, true, inverse, 65535, null);
        flush();
        endBatch();
    }

    abstract void drawLines(int type, int[] skin, int originX, int originY, int originZ, int rotation, boolean inverse);

    /**
     * Applies one frame, or a blend of two, to each skeleton group. types[5] holds group types,
     * types[4] label arrays, and types[3] mask values ANDed with angle. visible filters groups by
     * comparing with restoring. fractionA / fractionB is the blend weight toward frameB.
     */
    private final void renderFrameLayers(Object[] types, FrameData frameA, FrameData frameB, int fractionA, int fractionB, int rotation, boolean[] visible, boolean restoring, boolean inverse, int angle, int[] lightdir) {
        // A fractionA of 0 means no blending, so frameA's entries are applied as stored.
        if (frameB == null || fractionA == 0) {
            for (int i = 0; i < frameA.transformCount; i++) {
                short index = frameA.groupIndices[i];

                // A group is applied when there are no flags, its flag equals restoring, or its
                // type is 0.
                if (visible == null || visible[index] == restoring || ((int[]) types[5])[index] == 0) {
                    short ti = frameA.originIndices[i];

                    // An origin entry is applied first as a type 0 transform with zero values.
                    if (ti != -1) {
                        transformVertices(0, ((int[][]) types[4])[ti], 0, 0, 0, rotation, inverse, angle & ((int[]) types[3])[ti], lightdir);
                    }

                    transformVertices(((int[]) types[5])[index], ((int[][]) types[4])[index], frameA.valuesX[i], frameA.valuesY[i], frameA.valuesZ[i], rotation, inverse, angle & ((int[]) types[3])[index], lightdir);
                }
            }
        } else {
            // Two cursors walk frameA and frameB in step with the group id i.
            int xa0 = 0;
            int xa1 = 0;

            for (int i = 0; i < ((int[]) types[1])[1] * -596184377; i++) {
                // An entry is matched only when its group equals i, so each frame's groupIndices
                // must ascend; otherwise later entries are never reached.
                boolean hasLeft = xa0 < frameA.transformCount && frameA.groupIndices[xa0] == i;
                boolean hasRight = xa1 < frameB.transformCount && frameB.groupIndices[xa1] == i;

                if (hasLeft || hasRight) {
                    if (visible != null && visible[i] != restoring && ((int[]) types[5])[i] != 0) {
                        // skipped group: only advance past its entries
                        if (hasLeft) {
                            xa0++;
                        }

                        if (hasRight) {
                            xa1++;
                        }
                    } else {
                        int type = ((int[]) types[5])[i];
                        // A group missing from one frame borrows a fill value for that side: 128
                        // for types 3 and 10, 0 otherwise.
                        int fillValue = (type == 3 || type == 10) ? 128 : 0;

                        short leftQ2;
                        short leftD;
                        short leftG;
                        short leftTi;
                        byte leftFlag;

                        if (hasLeft) {
                            leftQ2 = frameA.valuesX[xa0];
                            leftD = frameA.valuesY[xa0];
                            leftG = frameA.valuesZ[xa0];
                            leftTi = frameA.originIndices[xa0];
                            leftFlag = frameA.flags[xa0];
                            xa0++;
                        } else {
                            leftQ2 = leftD = leftG = (short) fillValue;
                            leftTi = -1;
                            leftFlag = 0;
                        }

                        short rightQ2;
                        short rightD;
                        short rightG;
                        short rightTi;
                        byte rightFlag;

                        if (hasRight) {
                            rightQ2 = frameB.valuesX[xa1];
                            rightD = frameB.valuesY[xa1];
                            rightG = frameB.valuesZ[xa1];
                            rightTi = frameB.originIndices[xa1];
                            rightFlag = frameB.flags[xa1];
                            xa1++;
                        } else {
                            rightQ2 = rightD = rightG = (short) fillValue;
                            rightTi = -1;
                            rightFlag = 0;
                        }

                        int outQ2;
                        int outD;
                        int outG;

                        // Flag bit 2 on the left entry or bit 1 on the right entry holds the left
                        // values without blending.
                        if ((leftFlag & 2) == 0 && (rightFlag & 1) == 0) {
                            int deltaX;
                            int deltaY;
                            int deltaZ;

                            // Type 2 values are angles on a 16384 circle blended the short way.
                            // Left 16000 and right 300 give delta 684; at half weight that is 342,
                            // so (16000 + 342) & 0x3FFF = 16342.
                            if (type == 2) {
                                deltaX = rightQ2 - leftQ2 & 0x3FFF;
                                deltaY = rightD - leftD & 0x3FFF;
                                deltaZ = rightG - leftG & 0x3FFF;

                                if (deltaX >= 8192) {
                                    deltaX -= 16384;
                                }

                                if (deltaY >= 8192) {
                                    deltaY -= 16384;
                                }

                                if (deltaZ >= 8192) {
                                    deltaZ -= 16384;
                                }

                                // Integer division truncates toward zero, and fractionB must be
                                // non-zero whenever frameB exists and fractionA is not 0.
                                deltaX = deltaX * fractionA / fractionB;
                                deltaY = deltaY * fractionA / fractionB;
                                deltaZ = deltaZ * fractionA / fractionB;
                                outQ2 = leftQ2 + deltaX & 0x3FFF;
                                outD = leftD + deltaY & 0x3FFF;
                                outG = leftG + deltaZ & 0x3FFF;
                            } else if (type == 9) {
                                deltaX = rightQ2 - leftQ2 & 0x3FFF;

                                if (deltaX >= 8192) {
                                    deltaX -= 16384;
                                }

                                deltaX = deltaX * fractionA / fractionB;
                                outQ2 = leftQ2 + deltaX & 0x3FFF;
                                outD = 0;
                                outG = 0;
                            } else if (type == 7) {
                                deltaX = rightQ2 - leftQ2 & 0x3F;

                                if (deltaX >= 32) {
                                    deltaX -= 64;
                                }

                                deltaX = deltaX * fractionA / fractionB;
                                outQ2 = leftQ2 + deltaX & 0x3F;
                                deltaY = rightD - leftD;
                                deltaZ = rightG - leftG;
                                outD = leftD + deltaY * fractionA / fractionB;
                                outG = leftG + deltaZ * fractionA / fractionB;
                            } else {
                                outQ2 = leftQ2 + (rightQ2 - leftQ2) * fractionA / fractionB;
                                outD = leftD + (rightD - leftD) * fractionA / fractionB;
                                outG = leftG + (rightG - leftG) * fractionA / fractionB;
                            }
                        } else {
                            outQ2 = leftQ2;
                            outD = leftD;
                            outG = leftG;
                        }

                        // Only one origin transform is applied, and the left frame's takes
                        // precedence.
                        if (leftTi != -1) {
                            transformVertices(0, ((int[][]) types[4])[leftTi], 0, 0, 0, rotation, inverse, angle & ((int[]) types[3])[leftTi], lightdir);
                        } else if (rightTi != -1) {
                            transformVertices(0, ((int[][]) types[4])[rightTi], 0, 0, 0, rotation, inverse, angle & ((int[]) types[3])[rightTi], lightdir);
                        }

                        transformVertices(type, ((int[][]) types[4])[i], outQ2, outD, outG, rotation, inverse, angle & ((int[]) types[3])[i], lightdir);
                    }
                }
            }
        }
    }

    /**
     * Rotates the transform values by a quarter-turn count, then sends them either to rasterize or
     * to drawLines.
     */
    private final void transformVertices(int type, int[] labels, int valueX, int valueY, int valueZ, int rotation, boolean inverse, int mask, int[] lightdir) {
        // turn the transform values by the given number of quarter turns
        if (rotation == 1) {
            // For types 0 and 1, (x, z) becomes (z, -x); type 3 swaps x and z; type 2 wraps its
            // angles to 14 bits. Rotation 3 is the mirror of this, and other types are unchanged.
            if (type != 0 && type != 1) {
                if (type == 3) {
                    int temp = valueX;
                    valueX = valueZ;
                    valueZ = temp;
                } else if (type == 2) {
                    int temp = valueX;
                    valueX = -valueZ & 0x3FFF;
                    valueZ = temp & 0x3FFF;
                }
            } else {
                int temp = -valueX;
                valueX = valueZ;
                valueZ = temp;
            }
        } else if (rotation == 2) {
            if (type != 0 && type != 1) {
                if (type == 2) {
                    valueX = -valueX & 0x3FFF;
                    valueZ = -valueZ & 0x3FFF;
                }
            } else {
                valueX = -valueX;
                valueZ = -valueZ;
            }
        } else if (rotation == 3) {
            if (type != 0 && type != 1) {
                if (type == 3) {
                    int temp = valueX;
                    valueX = valueZ;
                    valueZ = temp;
                } else if (type == 2) {
                    int temp = valueX;
                    valueX = valueZ & 0x3FFF;
                    valueZ = -temp & 0x3FFF;
                }
            } else {
                int temp = valueX;
                valueX = -valueZ;
                valueZ = temp;
            }
        }

        // A mask of exactly 65535 selects drawLines. Any other value goes to rasterize as its
        // alpha argument along with lightdir, and rotation is not passed on.
        if (mask != 65535) {
            rasterize(type, labels, valueX, valueY, valueZ, inverse, mask, lightdir);
        } else {
            drawLines(type, labels, valueX, valueY, valueZ, rotation, inverse);
        }
    }

    /**
     * Same flow as renderPair, but the caller's angle and lightdir reach every transform, so the
     * mask can steer it to rasterize.
     */
    final void renderWithOffsets(Object[] model, int indexA, Object[] modelB, int indexB, int fractionA, int fractionB, int rotation, int angle, boolean inverse, int[] lightdir) {
        if (indexA == -1) {
            return;
        }

        beginBatch();

        if (!isEnabled()) {
            endBatch();
            return;
        }

        FrameData animA = ((FrameData[]) model[3])[indexA];
        Object[] typesA = animA.skeleton;
        FrameData animB = null;

        if (modelB != null) {
            animB = ((FrameData[]) modelB[3])[indexB];

            if (animB.skeleton != typesA) {
                animB = null;
            }
        }

        renderFrameLayers(typesA, animA, animB, fractionA, fractionB, rotation, null, false, inverse, angle, lightdir);
        flush();
        endBatch();
    }

    /**
     * Blends frame A toward frame B with every group applied. angle is fixed at 65535 and lightdir
     * is null.
     */
    final void renderPair(Object[] model, int indexA, Object[] modelB, int indexB, int fractionA, int fractionB, int rotation, boolean inverse) {
        if (indexA == -1) {
            return;
        }

        beginBatch();

        if (!isEnabled()) {
            endBatch();
            return;
        }

        FrameData animA = ((FrameData[]) model[3])[indexA];
        Object[] typesA = animA.skeleton;
        FrameData animB = null;

        if (modelB != null) {
            animB = ((FrameData[]) modelB[3])[indexB];

            if (animB.skeleton != typesA) {
                animB = null;
            }
        }

        renderFrameLayers(typesA, animA, animB, fractionA, fractionB, rotation, null, false, inverse, 65535, null);
        flush();
        endBatch();
    }

    /**
     * Draws one frame with no blending or visibility flags, only for groups whose types[2] flag is
     * set.
     */
    final void renderSprite(Object[] model, int index) {
        if (index == -1) {
            return;
        }

        beginBatch();

        if (!isEnabled()) {
            endBatch();
            return;
        }

        FrameData anim = ((FrameData[]) model[3])[index];
        Object[] types = anim.skeleton;

        for (int i = 0; i < anim.transformCount; i++) {
            short group = anim.groupIndices[i];

            if (((boolean[]) types[2])[group]) {
                // When an entry has an origin, an all-zero drawRegion call precedes the group's
                // own call.
                if (anim.originIndices[i] != -1) {
                    drawRegion(0, 0, 0, 0);
                }

                drawRegion(((int[]) types[5])[group], anim.valuesX[i], anim.valuesY[i], anim.valuesZ[i]);
            }
        }

        flush();
        endBatch();
    }

    abstract void writeBytes(byte command, byte[] buf);

    abstract int getPaletteIndex();

    abstract int RA();

    abstract int LA();

    abstract int N();

    abstract int pa();

    abstract int da();

    abstract void DA(short from, short to);
}
