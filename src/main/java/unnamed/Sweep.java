/*
 * Sweep fills polygons row by row. appendEvents turns each vertex pair into a four-int edge: top
 * x, top y, bottom x, bottom y, with horizontal edges dropped. beginScan sorts the edges by top y
 * and activates those already started. advance then steps one row at a time: it activates new
 * edges, retires finished ones, keeps the active window [mark, cursor) ordered by x, and yields
 * adjacent edge pairs as spans. render clips spans to the renderer's bounds and draws each with
 * renderer.T. All state is static, so the scan is shared across callers.
 */
package unnamed;

final class Sweep {
    private static int size;
    private static int cursor;
    private static int spanLeft;
    private static int spanRight;
    private static int curT;
    private static int[] data;
    private static int ptr;
    private static int mark;

    private static final boolean advance(int targetT) {
        int cursor = Sweep.cursor;
        int ptr = Sweep.ptr;
        int currentT = curT;
        // Move on to the next scanline once the spans of the current one are used up
        while (ptr >= cursor) {
            currentT++;
            curT = currentT;
            if (curT >= targetT) {
                return false;
            }
            int currentCursor = mark;
            // Activate edges starting on this scanline and compute their slopes
            for (; cursor < size; cursor += 4) {
                int currentData = data[cursor + 1];
                if (curT < currentData) {
                    break;
                }
                int topX = data[cursor];
                // Turns bottom x into a 16.16 slope per row; for example, x from 10 to 20 over 5
                // rows gives 131072, which is 2.0.
                int deltaX = (data[cursor + 2] - topX << 16) / (data[cursor + 3] - currentData);
                // Adding 32768, half a pixel, makes the later >> 16 round to the nearest pixel.
                data[cursor] = (topX << 16) + 32768;
                data[cursor + 2] = deltaX;
            }
            // Drop edges that have ended
            for (int currentCursor2 = currentCursor; currentCursor2 < cursor; currentCursor2 += 4) {
                int currentData = data[currentCursor2 + 3];
                if (curT >= currentData) {
                    data[currentCursor2] = data[currentCursor];
                    data[currentCursor2 + 1] = data[currentCursor + 1];
                    data[currentCursor2 + 2] = data[currentCursor + 2];
                    data[currentCursor2 + 3] = data[currentCursor + 3];
                    currentCursor += 4;
                }
            }
            // With every edge retired the scan ends, and size is zeroed.
            if (currentCursor == size) {
                size = 0;
                return false;
            }
            // Edges move only slightly between rows, so a bubble pass restores x order cheaply.
            sortPass(currentCursor, cursor);
            mark = currentCursor;
            Sweep.cursor = cursor;
            ptr = currentCursor;
        }
        // Adjacent active edges form a span under even-odd filling. Each x then advances by its
        // slope, stored in the third int, and ptr moves on to the next pair.
        spanLeft = data[ptr] >> 16;
        spanRight = data[ptr + 4] >> 16;
        data[ptr] += data[ptr + 2];
        data[ptr + 4] += data[ptr + 6];
        ptr += 8;
        Sweep.ptr = ptr;
        return true;
    }

    static final void prepare(Renderer renderer, int[] points, int colour) {
        render(renderer, points, 0, points.length, colour, null, null);
    }

    private static final void appendEvents(int[] points, int offset, int count) {
        // Each vertex is two ints and each edge four, so count ints produce at most 2 * count new
        // entries.
        int minCapacity = size + (count << 1);
        if (data == null || data.length < minCapacity) {
            int[] newData = new int[minCapacity];
            for (int i = 0; i < size; i++) {
                newData[i] = data[i];
            }
            data = newData;
        }
        int end = count + offset;
        // Starting from the last vertex includes the closing edge from the last vertex back to the
        // first.
        int idx = end - 2;
        for (int i = offset; i < end; i += 2) {
            int prevY = points[idx + 1];
            int nextY = points[i + 1];
            if (prevY < nextY) {
                data[size++] = points[idx];
                data[size++] = prevY;
                data[size++] = points[i];
                data[size++] = nextY;
            } else if (nextY < prevY) {
                data[size++] = points[i];
                data[size++] = nextY;
                data[size++] = points[idx];
                data[size++] = prevY;
            }
            idx = i;
        }
    }

    private static final void quickSort(int left, int right) {
        // Stops when the range holds at most one four-int record.
        if (right <= left + 4) {
            return;
        }
        int i = left;
        int temp0 = data[i];
        int temp1 = data[i + 1];
        int temp2 = data[i + 2];
        int temp3 = data[i + 3];
        // Partitions the records around the first record's top y and then restores the pivot to
        // its final place.
        for (int j = left + 4; j < right; j += 4) {
            if (data[j + 1] < temp1) {
                data[i] = data[j];
                data[i + 1] = data[j + 1];
                data[i + 2] = data[j + 2];
                data[i + 3] = data[j + 3];
                i += 4;
                data[j] = data[i];
                data[j + 1] = data[i + 1];
                data[j + 2] = data[i + 2];
                data[j + 3] = data[i + 3];
            }
        }
        data[i] = temp0;
        data[i + 1] = temp1;
        data[i + 2] = temp2;
        data[i + 3] = temp3;

        quickSort(left, i);
        quickSort(i + 4, right);
    }

    private static final void sortPass(int start, int end) {
        // Each pass bubbles the largest x to the end and then shrinks the range by one record. The
        // loop stops on the first pass with no swap or when fewer than two records remain.
        while (end >= start + 8) {
            boolean sorted = true;
            for (int i = start + 4; i < end; i += 4) {
                int prevX = data[i - 4];
                int currX = data[i];
                if (prevX > currX) {
                    sorted = false;
                    data[i - 4] = currX;
                    data[i] = prevX;
                    int tempZ = data[i - 2];
                    data[i - 2] = data[i + 2];
                    data[i + 2] = tempZ;
                    int tempW = data[i - 1];
                    data[i - 1] = data[i + 3];
                    data[i + 3] = tempW;
                }
            }
            if (sorted) {
                break;
            }
            end -= 4;
        }
    }

    private static final void render(Renderer renderer, int[] points, int offset, int count, int colour, int[] rowLeft, int[] rowWidth) {
        int[] bounds = new int[4];
        renderer.TA(bounds);
        // bounds[1] and bounds[3] give the first row and the row past the last, so a per-row clip
        // array must cover exactly that height.
        if (rowLeft != null && bounds[3] - bounds[1] != rowLeft.length) {
            throw new IllegalStateException();
        }
        reset();
        appendEvents(points, offset, count);
        beginScan(bounds[1]);
        while (advance(bounds[3])) {
            int x0 = spanLeft;
            int x1 = spanRight;
            int rowY = curT;
            if (rowLeft != null) {
                int clipOffset = rowY - bounds[1];
                // Clamps the span to the row's allowed range, offset by bounds[0]. For example,
                // rowLeft 5, rowWidth 10 and bounds[0] 0 keep x in [5, 15); empty results are
                // skipped.
                if (x0 < rowLeft[clipOffset] + bounds[0]) {
                    x0 = rowLeft[clipOffset] + bounds[0];
                }
                if (x1 > rowLeft[clipOffset] + rowWidth[clipOffset] + bounds[0]) {
                    x1 = rowLeft[clipOffset] + rowWidth[clipOffset] + bounds[0];
                }
                if (x1 - x0 <= 0) {
                    continue;
                }
            }
            renderer.T(x0, rowY, x1 - x0, colour, 1);
        }
    }

    private static final void beginScan(int top) {
        if (size < 0) {
            ptr = 0;
            cursor = 0;
            mark = 0;
            curT = 2147483646;
            return;
        }
        quickSort(0, size);
        // Starts at the first edge's top y, or at the clip top if that is lower on screen.
        int currentT = data[1];
        if (currentT < top) {
            currentT = top;
        }
        int currentMark;
        int currentCursor;
        for (currentCursor = currentMark = 0; currentCursor < size; currentCursor += 4) {
            int currentData = data[currentCursor + 1];
            if (currentT < currentData) {
                break;
            }
            int topX = data[currentCursor];
            int deltaX = (data[currentCursor + 2] - topX << 16) / (data[currentCursor + 3] - currentData);
            // Edges that began above the clip top are moved forward by the rows they have already
            // spent.
            data[currentCursor] = (topX << 16) + 32768 + (currentT - currentData) * deltaX;
            data[currentCursor + 2] = deltaX;
        }
        mark = currentMark;
        cursor = currentCursor;
        ptr = currentCursor;
        // Set one row early because advance increments it before use.
        curT = currentT - 1;
    }

    private static final void reset() {
        size = 0;
    }

    /**
     * Same as prepare, with each row further limited by rowLeft and rowWidth.
     */
    static final void renderClipped(Renderer renderer, int[] points, int colour, int[] rowLeft, int[] rowWidth) {
        render(renderer, points, 0, points.length, colour, rowLeft, rowWidth);
    }
}
