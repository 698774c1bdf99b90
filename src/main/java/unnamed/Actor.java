/*
 * Actor manages two sets of child records for one owner. Slot records live in sceneList and node
 * records live in the pending queue, and advance reconciles each set against an incoming array.
 * obtain reuses an instance from the ring buffer ActorCache.pool or builds a new one, and init
 * registers it in ActorRegistry.active. update steps every slot record by the time elapsed since
 * lastTime, and recycles the actor once advance has not moved time for more than 750. recycle
 * empties the actor and writes it back into the ring that obtain reads. The slotUsed and nodeUsed
 * markers are static, so all actors share them and their contents hold only during the sync call
 * that filled them.
 */
package unnamed;

final class Actor extends Task {
    /**
     * Set by advance and setTime; update compares it with lastTime to choose active or idle, and
     * uses it for the 750 timeout.
     */
    private long time;

    /**
     * Clears the single Holder in slots[0] and refills it in index order with each entry whose
     * context is non-null. It returns the same slots array, so a caller's earlier view changes on
     * the next call.
     */
    final Object[] collectSlots() {
        ((Holder)slots[0]).clear();
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null && entries[i].context != null) {
                ((Holder)slots[0]).addLast(entries[i]);
            }
        }
        return slots;
    }

    /**
     * Sets released first, so any later advance returns at once. It then releases the children,
     * resets counters and lists to the constructor's values, and hands the instance back to the
     * pool.
     */
    final void recycle() {
        released = true;
        ListNode head;
        ListNode following;
        for(Object[] ref = (head = (ListNode)pending.startForward())==null? null: head.args; ref != null; ref = (following = (ListNode)pending.advanceNext())==null? null: following.args) {
            // Uses the same multiplied flag test that syncNodes applies before registering a node
            // in NodeRegistry; only such nodes have their dual links removed here.
            if(((int[])((Object[])ref[4])[1])[3] * 784006145 == 1) {
                ((LinkedNode)((ref == null? null: ref[1]))).unlinkDual();
            }
        }
        // Releases and nulls each non-null entry, so a reused actor starts with all 8192 entries
        // empty.
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null) {
                entries[i].release();
                entries[i] = null;
            }
        }
        frame = 0;
        sceneList = new LinkedList();
        activeCount = 0;
        pending = new Queue();
        nodeCount = 0;
        unlink();
        // Return this actor to the shared pool
        ActorCache.pool[(PoolState.releaseIndex * -592342493)] = this;
        // Moves the release index one step and wraps it with the mask chosen by
        // CacheConfig.sizeBits, which makes the pool a ring. obtain treats equal release and
        // obtain indices as an empty ring.
        PoolState.releaseIndex = ((PoolState.releaseIndex * -592342493 + 1) & BitUtil.masks[CacheConfig.sizeBits * -1960882409]) * 270314891;
    }

    /**
     * Only the first argument is stored; the other four are ignored.
     */
    final void setPriority(int i1, int j, int k, int l, int j1) {
        priority = i1;
    }

    final Object[] getSlots() {
        return slots;
    }

    /**
     * Clears the holder and draws each record in sceneList with lastTime as the time. It walks the
     * list by calling pollFirst once, then removeLast until the list yields null, the same walk
     * used in update and syncSlots.
     */
    final void updateSlots(Object[] arr, Renderer renderer) {
        ((Holder)slots[0]).clear();
        Entry head;
        Entry following;
        for(Object[] ref = (head = (Entry)sceneList.pollFirst())==null? null: head.data; ref != null; ref = (following = (Entry)sceneList.removeLast())==null? null: following.data) {
            SlotDrawer.draw(arr, lastTime, (byte)125, ref, renderer);
        }
    }

    /**
     * The two ring indices differ only when at least one recycled actor is waiting. In that case
     * the one at the obtain index is taken and that index moves forward with the same mask. The
     * flag ends up in loop.
     */
    static final Actor obtain(int i1,boolean flag) {
        // Reuse a pooled actor when one is available
        if(PoolState.releaseIndex * -592342493 != GlobalState.obtainIndex * -979358993) {
            Actor actor = ActorCache.pool[GlobalState.obtainIndex * -979358993];
            GlobalState.obtainIndex = (GlobalState.obtainIndex * -979358993 + 1 & BitUtil.masks[CacheConfig.sizeBits * -1960882409]) * 2066367503;
            actor.init(i1, flag);
            return actor;
        } else {
            return new Actor(i1,flag);
        }
    }

    /**
     * Builds a one-element slots array holding a Holder and an 8192-entry Slot array, then runs
     * init as the pooled path does.
     */
    private Actor(int i1, boolean flag) {
        frame = 0;
        sceneList = new LinkedList();
        activeCount = 0;
        pending = new Queue();
        nodeCount = 0;
        dirty = false;
        loop = false;
        Object[] arr = new Object[1];
        Object[] temp = arr;
        temp[0] = new Holder();
        slots = temp;
        entries = new Slot[8192];
        init(i1,flag);
    }

    private final void markIdle() {
        idle = false;
    }

    /**
     * Cleared by init and set by recycle; while it is true, advance does nothing.
     */
    boolean released = false;
    int frame;

    final void markActive() {
        idle = true;
	}

    /**
     * Runs for both new and reused actors, so each obtain adds the actor to ActorRegistry.active.
     * time and lastTime start equal, so the first update marks it idle, and dirty makes that
     * update run the catch-up steps.
     */
    private final void init(int i, boolean flag) {
		ActorRegistry.active.addLast(this);
		released = false;
        time = i;
		lastTime = i;
		dirty = true;
		loop = flag;
	}

    final void setTime(long l) {
		time = l;
	}

    private static boolean[] slotUsed = new boolean[32];

    /**
     * Reconciles pending nodes with arr. For example, take three entries where only arr[1] matches
     * an existing node. Then nodeUsed[1] is set and that node is refreshed; unmatched nodes are
     * dropped unless flag is set; arr[0] and arr[2] then get new nodes, which raises nodeCount by
     * two. New nodes stop at eight.
     */
    private final void syncNodes(Object[][] arr, boolean flag) {
        for (int i = 0; i < 8; i++) {
            nodeUsed[i] = false;
        }
        ListNode head;
        ListNode following;
        nodes: for(Object[] ref = (head = (ListNode)pending.startForward())==null? null: head.args; ref != null; ref = (following = (ListNode)pending.advanceNext())==null? null: following.args) {
            if (arr != null) {
                for (int i = 0; i < arr.length; i++) {
                    // A node matches when its ref[2] is the same object as arr[i] or as arr[i][2];
                    // this is an identity test, not equals.
                    if (ref[2] == arr[i] || ref[2] == arr[i][2]) {
                        nodeUsed[i] = true;
                        NodeSync.refresh((byte)-12, ref);
                        continue nodes;
                    }
                }
            }
            // With flag set, unmatched nodes are kept; otherwise they are unlinked and counted
            // out.
            if (!flag) {
                ((BaseSound)((ref == null? null: ref[1]))).unlink();
                nodeCount--;
                if (((LinkedNode)((ref == null? null: ref[1]))).isDualLinked()) {
                    ((LinkedNode)((ref == null? null: ref[1]))).unlinkDual();
                    NodeCounters.registered -= 513336233;
                }
            }
        }
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (i == 8 || nodeCount == 8) {
                    break;
                }
                if (!nodeUsed[i]) {
                    Object[] ref = null;
                    // A new node goes into NodeRegistry only when its definition flag is 1 and
                    // fewer than 32 nodes are registered. Otherwise the null check below creates
                    // it without registering.
                    if (((int[]) NodeDefinitions.get(-56, (798616535) * ((int[])arr[i][1])[2])[1])[3] * 784006145 == 1 && NodeCounters.registered * -1097437031 < 32) {
                        ref = NodeFactory.create(23194, arr[i], this, new Object[5]);
                        NodeRegistry.instance.put((LinkedNode)(ref == null? null: ref[1]), (798616535) * ((int[])arr[i][1])[2]);
                        NodeCounters.registered += 513336233;
                    }
                    if(ref == null) {
                        ref = NodeFactory.create(23194, arr[i], this, new Object[5]);
                    }
                    pending.addFirst((BaseSound)(ref == null? null: ref[1]));
                    nodeCount++;
                    nodeUsed[i] = true;
                }
            }
        }
    }

    private boolean idle = false;
    private LinkedList sceneList;
    Slot[] entries;

    /**
     * The order is slots, then nodes, then the time update. time is written last because syncSlots
     * stamps new records with the previous advance time.
     */
    final void advance(Renderer renderer, long l, Object[][] arr, Object[][] nodeArr,boolean flag) {
        if (released) {
			return;
        }
        syncSlots(renderer, arr, flag);
        syncNodes(nodeArr, flag);
        time = l;
    }

    /**
     * Returns false after recycling the actor when l - time exceeds 750; for example, time 1000
     * and l 1751 recycles. Otherwise every record is stepped by l - lastTime, e.g. lastTime 1000
     * and l 1020 steps by 20, and lastTime becomes l.
     */
    final boolean update(Renderer renderer, long l) {
        if (time != lastTime) {
            markActive();
        } else {
            markIdle();
        }
        if (l - time > 750L) {
            recycle();
            return false;
        }
        int i = (int) (l - lastTime);
        // After init or markDirty, each record first runs single-unit steps, as many as its
        // definition's count field gives, before the normal step.
        if (dirty) {
            Entry head;
            Entry following;
            for(Object[] ref = (head = (Entry)sceneList.pollFirst())==null? null: head.data; ref != null; ref = (following = (Entry)sceneList.removeLast())==null? null: following.data) {
				for (int j = 0; j < (-222387571 * ((int[])((Object[])ref[6])[5])[4]); j++) {
                    SlotAnimator.step(-8339, ref, renderer, l, 1, !idle);
                }
			}
            dirty = false;
        }
        Entry head;
        Entry following;
        for(Object[] ref = (head = (Entry)sceneList.pollFirst())==null? null: head.data; ref != null; ref = (following = (Entry)sceneList.removeLast())==null? null: following.data) {
            SlotAnimator.step(-8339, ref, renderer, l, i, !idle);
        }
        lastTime = l;
        return true;
    }

    /**
     * Reconciles sceneList with arr, allowing up to 32 records. A matched record is re-synced and
     * has its ref[5][0] marker cleared. When flag is false, an unmatched record is unlinked if its
     * ref[1][4] value is zero; otherwise the record is kept with ref[5][0] set.
     */
    private final void syncSlots(Renderer renderer, Object[][] arr, boolean flag) {
        for (int i = 0; i < 32; i++) {
            slotUsed[i] = false;
        }
        Entry head;
        Entry following;
        entries: for(Object[] ref = (head = (Entry)sceneList.pollFirst())==null? null: head.data; ref != null; ref = (following = (Entry)sceneList.removeLast())==null? null: following.data) {
            if (arr != null) {
				for (int i = 0; i < arr.length; i++) {
                    // Matches by identity against arr[i] itself or arr[i][0].
                    if (ref[3] == arr[i] || ref[3] == arr[i][0]) {
                        slotUsed[i] = true;
                        SlotState.sync(ref, true);
                        ((boolean[])ref[5])[0] = false;
                        continue entries;
                    }
                }
            }
            if (!flag) {
                if (563496957 * ((int[])ref[1])[4] == 0) {
                    ((Task)((ref == null? null: ref[7]))).unlink();
                    activeCount--;
                } else {
                    ((boolean[])ref[5])[0] = true;
                }
            }
        }
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (i == 32 || activeCount == 32) {
                    break;
                }
                if (!slotUsed[i]) {
                    // A new record is a ten-element array: ref[3] holds the source entry, ref[9]
                    // the owner, ref[2][0] the spawn time, ref[6] the definition, and ref[7] the
                    // task that sceneList stores.
                    Object[] ref = new Object[10];
                    Object[] ref2 = arr[i];
                    Actor owner = this;
                    long l = time;
                    if (null == ref[1]) {
                        ref[1] = new int[9];
                    }
                    if (null == ref[5]) {
                        ref[5] = new boolean[2];
                    }
                    if (ref[2] == null) {
                        ref[2] = new long[1];
                    }
                    ref[7] = SlotTasks.create((byte)-16, ref);
                    SlotDefaults.apply(ref, 0);
                    ref[3] = ref2;
                    ref[9] = owner;
                    ((long[]) ref[2])[0] = -7685472851959280785L * l;
                    // The definition is looked up from the first int of the source entry's second
                    // element.
                    ref[6] = SlotDefinitions.get(-61091489 * ((int[]) ((Object[]) ref[3])[1])[0], false);
                    // Fall back to the alternate definition when the renderer lacks full support
                    if (!renderer.hasFullSupport() && 0 != ~(((int[]) ((Object[]) ref[6])[5])[23] * -1060852541)) {
                        ref[6] = SlotDefinitions.get(((int[]) ((Object[]) ref[6])[5])[23] * -1060852541, false);
                    }
                    ref[0] = new LinkedList();
                    ((int[]) ref[1])[0] = 1556352415 * (int) (Math.random() * 64 + (152555103 * ((int[]) ref[1])[0]));
					SlotState.sync(ref, true);
                    ((int[])(((Object[])ref[8])[0]))[0] = 1 * ((int[])(((Object[])ref[4])[0]))[0];
                    ((int[])(((Object[])ref[8])[0]))[10] = ((int[])(((Object[])ref[4])[0]))[10] * 1;
                    ((int[])(((Object[])ref[8])[0]))[11] = ((int[])(((Object[])ref[4])[0]))[11] * 1;
                    ((int[])(((Object[])ref[8])[0]))[1] = ((int[])(((Object[])ref[4])[0]))[1] * 1;
                    ((int[])(((Object[])ref[8])[0]))[2] = ((int[])(((Object[])ref[4])[0]))[2] * 1;
                    ((int[])(((Object[])ref[8])[0]))[3] = 1 * (((int[])(((Object[])ref[4])[0]))[3]);
                    ((int[])(((Object[])ref[8])[0]))[9] = ((int[])(((Object[])ref[4])[0]))[9] * 1;
                    ((int[])(((Object[])ref[8])[0]))[8] = 1 * ((int[])(((Object[])ref[4])[0]))[8];
                    Object[] ref3 = ref;
                    ((int[])(((Object[])ref[8])[0]))[7] = ((int[])(((Object[])ref[4])[0]))[7] * 1;
                    Object[] ref4 = ref3;
                    sceneList.addLast((Task)(ref4 == null? null: ref4[7]));
                    activeCount++;
                    slotUsed[i] = true;
                }
            }
        }
    }

    private static boolean[] nodeUsed = new boolean[8];
    /**
     * Time of the last completed update; update computes the step length from it.
     */
    private long lastTime;
    /**
     * Number of records in sceneList, capped at 32 by syncSlots.
     */
    private int activeCount;
    Queue pending;
    boolean loop;
    /**
     * Number of nodes in pending, capped at 8 by syncNodes.
     */
    private int nodeCount;
    private boolean dirty;
    int priority;
    Object[] slots;

    final void markDirty() {
        dirty = true;
    }
}
