package unnamed;

/** The batch of draw work of one thread of the native renderer: its last commands, particles and tiles. */
final class ThreadSlot {
	/** The thread that this slot batches for. */
	Thread e;
	/** The last command of seven values. */
	final int[] command = new int[7];
	/** The last particle batch: positions x, y, z, colours, yaws, sizes, count. */
	int[] particlePositions;
	int[] particleColours;
	int[] particleYaws;
	short[] particleSizes;
	int particleCount;
	/** The tiles queued: x, y pairs; a full batch starts over. */
	final int[] tiles;
	int tileCount;

	ThreadSlot(NativeRenderer renderer, int capacityB, int capacityA) {
		// Holds capacityA x, y pairs; renderer and capacityB are not kept.
		tiles = new int[capacityA * 2];
	}

	/** Binds the slot to the current thread. */
	final void b() {
		e = Thread.currentThread();
	}

	final void a(NativeRenderer renderer, int i, int j, int k, int l, int i1, int j1, int k1) {
		// Each call overwrites the previous command in full.
		command[0] = i;
		command[1] = j;
		command[2] = k;
		command[3] = l;
		command[4] = i1;
		command[5] = j1;
		command[6] = k1;
	}

	/**
	 * Keeps the caller's arrays, not copies, so later changes by the caller show here.
	 */
	final void a(NativeRenderer renderer, int[] positions, int[] colours, int[] yaws, short[] sizes, int count) {
		particlePositions = positions;
		particleColours = colours;
		particleYaws = yaws;
		particleSizes = sizes;
		particleCount = count;
	}

	final void addTile(NativeMeshBatch batch, int x, int y) {
		// The equality test holds because the count steps by 2 over an even length; when full, it
		// wraps and overwrites the oldest tiles.
		if (tileCount == tiles.length)
			tileCount = 0;
		tiles[tileCount++] = x;
		tiles[tileCount++] = y;
	}

	final void addTiles(NativeMeshBatch batch, int x, int y, int radius, int offsetX, int offsetY, int level, int plane, boolean[][] visibility) {
		// Only x, y, radius, visibility and level reach the batch; offsetX, offsetY and plane are
		// not passed on.
		batch.paintTiles(x, y, radius, visibility, false, level);
	}
}
