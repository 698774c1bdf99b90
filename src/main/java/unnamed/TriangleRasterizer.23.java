package unnamed;

final class TriangleRasterizer {
    /**
     * Pixel index of the start of each row. It is read once for the first filled row; each later
     * row adds rowStride to it.
     */
    int[] rowOffsets;
    private   int[] pixels;

    private   int texWidth;
    private   Object[] renderers;

    /**
     * Exclusive bottom row limit. Vertices below it are clamped to it, and a top vertex at or past
     * it ends the call.
     */
    int clipBottom;

    float opacity;

    private boolean wireframe;

    private int rowStride;


    // Scanline triangle fill; the vertex with the smallest y is taken as the top and rows are clipped to [0, clipBottom).
    final void fillTriangle2(float y0, float y1, float y2,
                              float x0, float x1, float x2,
                              float z0, float z1, float z2, float c0,
                              float c1, float c2) {

        // Outline mode returns before the degenerate check, so collinear triangles still get their
        // edges drawn. All three edges take their colour from c0. The mask keeps the index in
        // 0..65535.
        if (wireframe) {
            // outline only: one line per edge
            ((Renderer) renderers[10]).drawLine((int) x1, (int) x0,
                    ColorTable.colors[(int) c0 & 0xffff], 69, (int) y1, (int) y0);


            ((Renderer) renderers[10]).drawLine((int) x2, (int) x1,
                    ColorTable.colors[(int) c0 & 0xffff], -89, (int) y2, (int) y1);


            ((Renderer) renderers[10]).drawLine((int) x0, (int) x2,
                    ColorTable.colors[(int) c0 & 0xffff], 112, (int) y0, (int) y2);

            return;
        }

        // Edge vectors from vertex 0. They feed both the area test and the plane gradients below.
        float ab = x1 - x0;
        float ad = y1 - y0;

        float ae = x2 - x0;
        float af = y2 - y0;

        float ag = c1 - c0;
        float ah = c2 - c0;

        float ai = z1 - z0;
        float aj = z2 - z0;

        // inverse slopes of the edges 1-2, 0-1 and 0-2
        float al = 0F;
        float am = 0F;
        float an = 0F;

        // Inverse slopes (x change per row) are left at 0 for horizontal edges. That is why the
        // left/right tests below need separate clauses when the top edge is flat.
        if (y2 != y1) {
            al = (x2 - x1) / (y2 - y1);
        }

        if (y1 != y0) {
            am = ab / ad;
        }

        if (y2 != y0) {
            an = ae / af;
        }


        // Cross product of the two edge vectors, which is twice the signed area. For
        // (0,0),(4,0),(0,2): 4*2 - 0*0 = 8. It is 0 for collinear or repeated vertices, and the
        // divisions below need it non-zero.
        float denominator = (ab * af) - (ae * ad);

        // degenerate triangle
        if (denominator == 0.0F)
        {
            return;
        }

        // Gradient of c across x, solved from the plane through the three vertices. With c0=0,
        // c1=8, c2=0 and the triangle above: (8*2 - 0*0)/8 = 2 per pixel, matching 0 to 8 over 4
        // columns. The z gradients below follow the same formula.
        float dcdx = ((ag * af) - (ah * ad)) / denominator;


        float dcdy = ((ah * ab) - (ag * ae)) / denominator;

        float dzdx = ((ai * af) - (aj * ad)) / denominator;

        float dzdy = ((aj * ab) - (ai * ae)) / denominator;


        // Three cases by top vertex: 0 here, then 1, then 2. Each scans from its top vertex down,
        // first to the middle vertex, then to the bottom one.
        if (y0 <= y1 && y0 <= y2) {
            if (y0 >= clipBottom) {
                return;
            }

            // Clamping only y is enough here. If y1 is clamped, y2 is too, so the lower half draws
            // no rows and x1 is never used. Clamping can make y1 equal y2 and route into the other
            // branch. That is harmless, because both edges used there still span every visible
            // row.
            if (y1 > clipBottom) {
                y1 = clipBottom;
            }

            if (y2 > clipBottom) {
                y2 = clipBottom;
            }

            // c0 and z0 are moved to the plane's value at x = 0 on the top row, plus one dcdx
            // step. From here on they carry a per-row base, not the value at the vertex.
            c0 = c0 - (x0 * dcdx) + dcdx;
            z0 = z0 - (x0 * dzdx) + dzdx;

            if (y1 < y2) {
                float currX0 = x0;


                // The top lies above row 0. Every value that starts at vertex 0 is advanced by -y0
                // rows. For y0 = -3, x0 moves 3*am and c0 moves 3*dcdy. Only then is y0 set to 0.
                if (y0 < 0.0F) {
                    x0 -= am * y0;
                    currX0 -= an * y0;
                    c0 -= dcdy * y0;
                    z0 -= dzdy * y0;
                    y0 = 0.0F;
                }

                // The 1-2 edge starts at y1, so it is advanced separately and only when y1 itself
                // is above row 0.
                if (y1 < 0.0F) {
                    x1 -= al * y1;
                    y1 = 0.0F;
                }

                // Picks which edge goes first to drawScanline: the long 0-2 edge when it lies left
                // of the short one. With a flat top, am is 0, so the sides are compared via the
                // 1-2 edge instead.
                if (((y0 != y1) && (an < am)) || ((y0 == y1) && (an > al))) {
                    // Rows are rounded by +0.5 then truncated. For y0 = 2.4 and y1 = 5.6, rows
                    // 2..5 are drawn, so topY = 4. Truncation matches rounding only because y has
                    // already been clipped to 0 or more.
                    float offsetY = (int) (y0 + 0.5F);
                    float middleY = (int) (y1 + 0.5F);
                    float bottomY = (int) (y2 + 0.5F) - middleY;
                    float topY = middleY - offsetY;

                    float rowOffset = rowOffsets[(int) offsetY];

                    // Pre-decrementing makes the loop run exactly topY times, and none when topY
                    // is 0.
                    while ((topY -= 1.0F) >= 0.0F) {
                        drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX0, (int) x0,
                                c0, dcdx, z0, dzdx);
                        currX0 += an;
                        x0 += am;
                        // Only dcdy is added because c0 is an x = 0 base. The span start x can
                        // change freely without touching the interpolated values.
                        c0 += dcdy;
                        z0 += dzdy;
                        rowOffset += rowStride;
                    }

                    while ((bottomY -= 1.0F) >= 0.0F) {
                        drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX0, (int) x1,
                                c0, dcdx, z0, dzdx);
                        currX0 += an;
                        x1 += al;
                        c0 += dcdy;
                        z0 += dzdy;
                        rowOffset += rowStride;
                    }

                    return;
                }
                float offsetY = (int) (y0 + 0.5F);
                float middleY = (int) (y1 + 0.5F);
                float bottomY = (int) (y2 + 0.5F) - middleY;
                float topY = middleY - offsetY;

                float rowOffset = rowOffsets[(int) offsetY];

                while ((topY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x0, (int) currX0,
                            c0, dcdx, z0, dzdx);
                    currX0 += an;
                    x0 += am;
                    c0 += dcdy;
                    z0 += dzdy;
                    rowOffset += rowStride;
                }

                while ((bottomY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x1, (int) currX0,
                            c0, dcdx, z0, dzdx);
                    currX0 += an;
                    x1 += al;
                    c0 += dcdy;
                    z0 += dzdy;
                    rowOffset += rowStride;
                }

                return;
            }
            float currX0 = x0;

            if (y0 < 0.0F) {
                x0 -= am * y0;
                currX0 -= an * y0;
                c0 -= dcdy * y0;
                z0 -= dzdy * y0;
                y0 = 0.0F;
            }

            if (y2 < 0.0F) {
                x2 -= al * y2;
                y2 = 0.0F;
            }

            // Mirror of the test above, with vertex 2 as the middle one. On a flat top (y0 == y2),
            // an is 0 and the 1-2 edge decides the side.
            if (((y0 != y2) && (an < am)) || ((y0 == y2) && (al > am))) {
                float offsetY = (int) (y0 + 0.5F);
                float middleY = (int) (y2 + 0.5F);
                float bottomY = (int) (y1 + 0.5F) - middleY;
                float topY = middleY - offsetY;

                float rowOffset = rowOffsets[(int) offsetY];

                while ((topY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX0, (int) x0,
                            c0, dcdx, z0, dzdx);
                    currX0 += an;
                    x0 += am;
                    c0 += dcdy;
                    z0 += dzdy;
                    rowOffset += rowStride;
                }

                while ((bottomY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x2, (int) x0,
                            c0, dcdx, z0, dzdx);
                    x2 += al;
                    x0 += am;
                    c0 += dcdy;
                    z0 += dzdy;
                    rowOffset += rowStride;
                }
                return;
            }

            float offsetY = (int) (y0 + 0.5F);
            float middleY = (int) (y2 + 0.5F);
            float bottomY = (int) (y1 + 0.5F) - middleY;
            float topY = middleY - offsetY;

            float rowOffset = rowOffsets[(int) offsetY];

            while ((topY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x0, (int) currX0,
                        c0, dcdx, z0, dzdx);
                currX0 += an;
                x0 += am;
                c0 += dcdy;
                z0 += dzdy;
                rowOffset += rowStride;
            }

            while ((bottomY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x0, (int) x2,
                        c0, dcdx, z0, dzdx);
                x2 += al;
                x0 += am;
                c0 += dcdy;
                z0 += dzdy;
                rowOffset += rowStride;
            }
            return;
        }
        // Vertex 1 is the top here. It is strictly above vertex 0, because the first case took
        // every triangle where y0 was not greater.
        if (y1 <= y2) {
            if (y1 >= clipBottom) {
                return;
            }

            if (y2 > clipBottom) {
                y2 = clipBottom;
            }

            if (y0 > clipBottom) {
                y0 = clipBottom;
            }

            c1 = c1 - (x1 * dcdx) + dcdx;
            z1 = z1 - (x1 * dzdx) + dzdx;

            if (y2 < y0) {
                float currX1 = x1;

                if (y1 < 0.0F) {
                    x1 -= al * y1;
                    currX1 -= am * y1;
                    c1 -= dcdy * y1;
                    z1 -= dzdy * y1;
                    y1 = 0.0F;
                }

                if (y2 < 0.0F) {
                    x2 -= an * y2;
                    y2 = 0.0F;
                }

                if (((y1 != y2) && (am < al)) || ((y1 == y2) && (am > an)))

                {
                    float offsetY = (int) (y1 + 0.5F);
                    float middleY = (int) (y2 + 0.5F);
                    float bottomY = (int) (y0 + 0.5F) - middleY;
                    float topY = middleY - offsetY;

                    float rowOffset = rowOffsets[(int) offsetY];

                    while ((topY -= 1.0F) >= 0.0F) {
                        drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX1, (int) x1,
                                c1, dcdx, z1, dzdx);
                        currX1 += am;
                        x1 += al;
                        c1 += dcdy;
                        z1 += dzdy;
                        rowOffset += rowStride;
                    }

                    while ((bottomY -= 1.0F) >= 0.0F) {
                        drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX1, (int) x2,
                                c1, dcdx, z1, dzdx);
                        currX1 += am;
                        x2 += an;
                        c1 += dcdy;
                        z1 += dzdy;
                        rowOffset += rowStride;
                    }

                    return;
                }
                float offsetY = (int) (y1 + 0.5F);
                float middleY = (int) (y2 + 0.5F);
                float bottomY = (int) (y0 + 0.5F) - middleY;
                float topY = middleY - offsetY;

                float rowOffset = rowOffsets[(int) offsetY];

                while ((topY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x1, (int) currX1,
                            c1, dcdx, z1, dzdx);
                    currX1 += am;
                    x1 += al;
                    c1 += dcdy;
                    z1 += dzdy;
                    rowOffset += rowStride;
                }

                while ((bottomY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x2, (int) currX1,
                            c1, dcdx, z1, dzdx);
                    currX1 += am;
                    x2 += an;
                    c1 += dcdy;
                    z1 += dzdy;
                    rowOffset += rowStride;
                }

                return;
            }
            float currX1 = x1;

            if (y1 < 0.0F) {
                x1 -= al * y1;
                currX1 -= am * y1;
                c1 -= dcdy * y1;
                z1 -= dzdy * y1;
                y1 = 0.0F;
            }

            if (y0 < 0.0F) {
                x0 -= an * y0;
                y0 = 0.0F;
            }

            // No flat-top clause is needed here. y1 is strictly above both y0 and y2, so am and al
            // are real slopes.
            if (am < al) {
                float offsetY = (int) (y1 + 0.5F);
                float middleY = (int) (y0 + 0.5F);
                float bottomY = (int) (y2 + 0.5F) - middleY;
                float topY = middleY - offsetY;

                float rowOffset = rowOffsets[(int) offsetY];

                while ((topY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX1, (int) x1,
                            c1, dcdx, z1, dzdx);
                    currX1 += am;
                    x1 += al;
                    c1 += dcdy;
                    z1 += dzdy;
                    rowOffset += rowStride;
                }

                while ((bottomY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x0, (int) x1,
                            c1, dcdx, z1, dzdx);
                    x0 += an;
                    x1 += al;
                    c1 += dcdy;
                    z1 += dzdy;
                    rowOffset += rowStride;
                }

                return;
            }

            float offsetY = (int) (y1 + 0.5F);
            float middleY = (int) (y0 + 0.5F);
            float bottomY = (int) (y2 + 0.5F) - middleY;
            float topY = middleY - offsetY;

            float rowOffset = rowOffsets[(int) offsetY];

            while ((topY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x1, (int) currX1,
                        c1, dcdx, z1, dzdx);
                currX1 += am;
                x1 += al;
                c1 += dcdy;
                z1 += dzdy;
                rowOffset += rowStride;
            }

            while ((bottomY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x1, (int) x0,
                        c1, dcdx, z1, dzdx);
                x0 += an;
                x1 += al;
                c1 += dcdy;
                z1 += dzdy;
                rowOffset += rowStride;
            }

            return;
        }

        // Vertex 2 is strictly the highest here. y1 is above y2, and y0 lost to both of them.
        if (y2 >= clipBottom) {
            return;
        }

        if (y0 > clipBottom) {
            y0 = clipBottom;
        }

        if (y1 > clipBottom) {
            y1 = clipBottom;
        }

        c2 = c2 - (x2 * dcdx) + dcdx;
        z2 = z2 - (x2 * dzdx) + dzdx;

        if (y0 < y1) {
            float currX2 = x2;

            if (y2 < 0.0F) {
                x2 -= an * y2;
                currX2 -= al * y2;
                c2 -= dcdy * y2;
                z2 -= dzdy * y2;
                y2 = 0.0F;
            }

            if (y0 < 0.0F) {
                x0 -= am * y0;
                y0 = 0.0F;
            }

            // As in the case above, y2 is strictly above both other vertices, so al and an are
            // never placeholder zeros.
            if (al < an) {
                float offsetY = (int) (y2 + 0.5F);
                float middleY = (int) (y0 + 0.5F);
                float bottomY = (int) (y1 + 0.5F) - middleY;
                float topY = middleY - offsetY;

                float rowOffset = rowOffsets[(int) offsetY];

                while ((topY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX2, (int) x2,
                            c2, dcdx, z2, dzdx);
                    currX2 += al;
                    x2 += an;
                    c2 += dcdy;
                    z2 += dzdy;
                    rowOffset += rowStride;
                }

                while ((bottomY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX2,
                            (int) x0, c2, dcdx, z2, dzdx);
                    currX2 += al;
                    x0 += am;
                    c2 += dcdy;
                    z2 += dzdy;
                    rowOffset += rowStride;
                }

                return;
            }

            float offsetY = (int) (y2 + 0.5F);
            float middleY = (int) (y0 + 0.5F);
            float bottomY = (int) (y1 + 0.5F) - middleY;
            float topY = middleY - offsetY;

            float rowOffset = rowOffsets[(int) offsetY];

            while ((topY -= 1.0F) >= 0.0F)

            {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x2, (int) currX2,
                        c2, dcdx, z2, dzdx);
                currX2 += al;
                x2 += an;
                c2 += dcdy;
                z2 += dzdy;
                rowOffset += rowStride;
            }

            while ((bottomY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x0, (int) currX2,
                        c2, dcdx, z2, dzdx);
                currX2 += al;
                x0 += am;
                c2 += dcdy;
                z2 += dzdy;
                rowOffset += rowStride;
            }

            return;
        }
        float currX2 = x2;

        if (y2 < 0.0F) {
            x2 -= an * y2;
            currX2 -= al * y2;
            c2 -= dcdy * y2;
            z2 -= dzdy * y2;
            y2 = 0.0F;
        }

        if (y1 < 0.0F) {
            x1 -= am * y1;
            y1 = 0.0F;
        }

        if (al < an) {
            float offsetY = (int) (y2 + 0.5F);
            float middleY = (int) (y1 + 0.5F);
            float bottomY = (int) (y0 + 0.5F) - middleY;
            float topY = middleY - offsetY;

            float rowOffset = rowOffsets[(int) offsetY];

            while ((topY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX2, (int) x2,
                        c2, dcdx, z2, dzdx);
                currX2 += al;
                x2 += an;
                c2 += dcdy;
                z2 += dzdy;
                rowOffset += rowStride;
            }

            while ((bottomY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x1, (int) x2,
                        c2, dcdx, z2, dzdx);
                x1 += am;
                x2 += an;
                c2 += dcdy;
                z2 += dzdy;
                rowOffset += rowStride;
            }

            return;
        }

        float offsetY = (int) (y2 + 0.5F);
        float middleY = (int) (y1 + 0.5F);
        float bottomY = (int) (y0 + 0.5F) - middleY;
        float topY = middleY - offsetY;

        float rowOffset = rowOffsets[(int) offsetY];

        while ((topY -= 1.0F) >= 0.0F) {
            drawScanline(pixels, (int) rowOffset, 0, 0, (int) x2, (int) currX2,
                    c2, dcdx, z2, dzdx);
            currX2 += al;
            x2 += an;
            c2 += dcdy;
            z2 += dzdy;
            rowOffset += rowStride;
        }

        while ((bottomY -= 1.0F) >= 0.0F) {
            drawScanline(pixels, (int) rowOffset, 0, 0, (int) x2, (int) x1,
                    c2, dcdx, z2, dzdx);
            x1 += am;
            x2 += an;
            c2 += dcdy;
            z2 += dzdy;
            rowOffset += rowStride;
        }
    }
}
