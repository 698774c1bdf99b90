/*
 * Simulates a moving, fading entry whose position (offsetY, width, top) is kept with 12 fractional
 * bits, alongside a short velocity, an int momentum, a life countdown and a color split across
 * height and auxColor. The constructor and initialize fill this state and register the entry in
 * the owning Actor's 8192-slot ring and in the list at context[0]. update spends life, fades the
 * color, adjusts momentum, applies the forces configured in the settings arrays and then steps the
 * position. moveAndCollide checks the entry against grid bounds, level heights and hit regions,
 * and appends survivors to actor.slots[0]. Every failed check ends in release, which clears the
 * ring slot, hands the instance to ObjectPool.recycled and unlinks it.
 */
package unnamed;

final class Slot extends DataRecord {

    /**
     * Shared argument array read by index: [0] is the live list, [3][2] supplies depth, [4][0]
     * holds origin coordinates for damping, [6] holds the settings and [9] is the owning Actor.
     */
    Object[] context;
    private short velocityX;
    private short velocityY;
    private short velocityZ;
    /**
     * lifetime keeps the starting life while remainingLife counts down, so lifetime -
     * remainingLife is the elapsed time that gates each fade and acceleration phase in update.
     */
    private short lifetime;
    private short remainingLife;
    private short slotIndex;
    /**
     * Speed scale applied to the short velocity when update steps the position; damping reduces it
     * and velocity rescaling doubles it.
     */
    private int momentum;
    /**
     * Low byte of each 16-bit color channel: red in bits 16-23, green in 8-15, blue in 0-7, alpha
     * in 24-31. The matching high bytes are in height.
     */
    private int auxColor;



    /**
     * Refills a recycled instance with the same steps as the constructor, including registration.
     * Coordinates are shifted left 12, so x = 5 gives offsetY = 20480.
     */
    final void initialize(Object[] args, int x, int y, int z, int sx, int sy, int sz, int mom, int life, int color, int layer, int yaw, boolean animated, boolean visible) {
        this.context = args;
        this.offsetY = x << 12;
        this.width = y << 12;
        this.top = z << 12;
        this.height = color;
        this.lifetime = (short) life;
        this.remainingLife = (short) life;
        this.left = layer;
        this.offsetX = yaw;
        this.visible = visible;
        this.velocityX = (short) sx;
        this.velocityY = (short) sy;
        this.velocityZ = (short) sz;
        this.momentum = mom;
        // depth is taken from the first byte of the byte array at context[3][2].
        byte[] d = (byte[]) ((Object[]) this.context[3])[2];
        this.depth = d[0];
        // Registration comes last so that the ring and the list only see a fully set entry.
        this.registerSelf();
    }

    /**
     * Uses parent.frame as a ring cursor: it stores this entry at that slot, records the slot in
     * slotIndex so release can clear it, and advances the cursor modulo 8192 (for example 8191
     * wraps to 0).
     */
    private final void registerSelf() {
        Actor parent = (Actor) this.context[9];
        int idx = parent.frame;
        // the ring buffer slot is reused, so its previous occupant is released first
        if (parent.entries[idx] != null) {
            parent.entries[idx].release();
        }
        parent.entries[idx] = this;
        // Indices stay within 0..8191, so the short holds them without loss.
        this.slotIndex = (short) parent.frame;
        parent.frame = (idx + 1) & 0x1FFF;
        ((LinkedList) this.context[0]).addLast(this);
    }

    final void release() {
        ((Actor) this.context[9]).entries[this.slotIndex] = null;
        // Places this instance in the recycle pool at the current cursor. The cursor then advances
        // by one, wrapped with & 0x3FF before it is stored back.
        ObjectPool.recycled[ArrayFactoryC.recycleIndex * 1941410857] = this;
        ArrayFactoryC.recycleIndex = (ArrayFactoryC.recycleIndex * 1941410857 + 1 & 0x3FF) * -1425061863;
        // Removes the entry from both linked structures it may belong to, which includes the list
        // it joined in registerSelf.
        this.unlink();
        this.unlink2();
    }

    /**
     * Finds the grid tile and level under the entry, releases it when it is out of bounds, outside
     * the configured levels or inside a hit region, and otherwise appends it to actor.slots[0].
     * Because + binds tighter than >>, ix and iz shift by 12 plus the scaled sizeShift.
     */
    final void moveAndCollide(Object[] args, Renderer stateCache, long currentTime) {
        int ix = this.offsetY >> 12 + Constants.sizeShift * 1949273855;
        int iz = this.top >> 12 + Constants.sizeShift * 1949273855;
        int prevY = this.width >> 12;
        // prevY must lie between -(64 << 12) = -262144 and 0, and the tile must fall inside the
        // grid dimensions stored in args[5].
        if (prevY > 0 || prevY < -(64 << 12) || ix < 0 || ix >= ((int[]) args[5])[17] * 1039281271 || iz < 0 || iz >= ((int[]) args[5])[20] * 878090563) {
            this.release();
            return;
        }

        Actor actor = (Actor) this.context[9];
        Object[] settings = (Object[]) this.context[6];
        HeightMap[] activeGroundLayers = (HeightMap[]) args[7];
        // The starting level is the actor's priority unless that level's tile stores its own level
        // byte in ch[7][0].
        int layer = actor.priority;
        Object[] ch = ((Object[][][][]) args[32])[actor.priority][ix][iz];
        if (ch != null) {
            layer = ((byte[]) ch[7])[0];
        }
        // ocy is the ground height at the current level. cchs is the height of the level above it,
        // or 8 << sizeShift less than ocy when the current level is already the top one.
        int ocy = activeGroundLayers[layer].heightAt(iz, 1, ix);
        int cchs;
        if (layer < ((int[]) args[5])[6] * 816545211 - 1) {
            cchs = activeGroundLayers[layer + 1].heightAt(iz, 1, ix);
        }
        else {
            cchs = ocy - (8 << Constants.sizeShift * 1949273855);
        }

        // When settings[6][6] is set, settings[5][15] bounds the entry on one side and
        // settings[5][43] on the other. The value -1 selects the current level (ocy or cchs); any
        // other value names the level to compare with, and the [43] bound uses the level above the
        // one named.
        if (((boolean[]) settings[6])[6]) {
            if (((int[]) settings[5])[15] * -737111407 == -1 && prevY > ocy) {
                this.release();
                return;
            }
            if (((int[]) settings[5])[15] * -737111407 >= 0 && prevY > activeGroundLayers[((int[]) settings[5])[15] * -737111407].heightAt(iz, 1, ix)) {
                this.release();
                return;
            }
            if (((int[]) settings[5])[43] * 551195355 == -1 && prevY < cchs) {
                this.release();
                return;
            }
            if (((int[]) settings[5])[43] * 551195355 >= 0 && prevY < activeGroundLayers[((int[]) settings[5])[43] * 551195355 + 1].heightAt(iz, 1, ix)) {
                this.release();
                return;
            }
        }

        // find the highest level whose ground lies at or below the particle
        for (layer = ((int[]) args[5])[6] * 816545211 - 1; layer > 0 && prevY > activeGroundLayers[layer].heightAt(iz, 1, ix); --layer) {
        }

        // With settings[6][5] set, an entry that passes the base level's ground is dropped rather
        // than kept at level 0.
        if (((boolean[]) settings[6])[5] && layer == 0 && prevY > activeGroundLayers[0].heightAt(iz, 1, ix)) {
            this.release();
            return;
        }
        // At the top level, an entry more than 8 << sizeShift away from that level's ground is
        // released.
        if (layer == ((int[]) args[5])[6] * 816545211 - 1 && activeGroundLayers[layer].heightAt(iz, 1, ix) - prevY > (8 << Constants.sizeShift * 1949273855)) {
            this.release();
            return;
        }

        // When the resolved tile is missing, tiles are created for level 0 if needed and for every
        // missing level from 1 up to layer, so ch ends as the tile at layer.
        ch = ((Object[][][][]) args[32])[layer][ix][iz];
        if (ch == null) {
            if (layer == 0 || ((Object[][][][]) args[32])[0][ix][iz] == null) {
                ch = ((Object[][][][]) args[32])[0][ix][iz] = Factory.create(-1741, 0, new Object[10]);
            }
            // The floor test looks at slot 5 of the level 0 tile.
            boolean floorFound = ((Object[][][][]) args[32])[0][ix][iz][5] != null;
            // At level 3, a floor in the level 0 tile releases the entry.
            if (layer == 3 && floorFound) {
                this.release();
                return;
            }
            for (int l = 1; l <= layer; ++l) {
                if (((Object[][][][]) args[32])[l][ix][iz] == null) {
                    ch = ((Object[][][][]) args[32])[l][ix][iz] = Factory.create(-1741, l, new Object[10]);
                    // When a floor exists, each newly created upper tile has its level byte
                    // ch[7][0] raised by one.
                    if (floorFound) {
                        int idx = 0;
                        ((byte[]) ch[7])[idx]++;
                    }
                }
            }
        }

        // When settings[6][2] is set, the entry's point is tested against the hit regions loaded
        // from tile slots 2, 6 and 1 and from each node of the chain at slot 8. These tests use cx
        // and cz with only the 12 fractional bits dropped, not the sizeShift, and the first hit
        // releases the entry.
        if (((boolean[]) settings[6])[2]) {
            int cx = this.offsetY >> 12;
            int cz = this.top >> 12;
            if (ch[2] != null) {
                HitRegion c = ModelLoader.load((Object[]) ch[2], false, stateCache);
                if (c != null && c.contains(cx, prevY, cz)) {
                    this.release();
                    return;
                }
            }
            if (ch[6] != null) {
                HitRegion c = ModelLoader.load((Object[]) ch[6], false, stateCache);
                if (c != null && c.contains(cx, prevY, cz)) {
                    this.release();
                    return;
                }
            }
            if (ch[1] != null) {
                HitRegion c = ModelLoader.load((Object[]) ch[1], false, stateCache);
                if (c != null && c.contains(cx, prevY, cz)) {
                    this.release();
                    return;
                }
            }
            // Walks the Link chain until next is null.
            for (Link node = (Link) ch[8]; node != null; node = node.next) {
                HitRegion c = ModelLoader.load(node.payload, false, stateCache);
                if (c != null && c.contains(cx, prevY, cz)) {
                    this.release();
                    return;
                }
            }
        }

        ((Holder) actor.slots[0]).addLast(this);
    }

    /**
     * Advances one step of deltaMs milliseconds. When life reaches zero or below, the entry is
     * released and nothing else changes.
     */
    final void update(long currentTime, int deltaMs) {
        this.remainingLife -= deltaMs;
        if (this.remainingLife <= 0) {
            this.release();
            return;
        }
        int ix = this.offsetY >> 12;
        int prevY = this.width >> 12;
        int iz = this.top >> 12;
        Actor actor = (Actor) this.context[9];
        Object[] settings = (Object[]) this.context[6];
        // Color fading runs only when settings[5][20] is nonzero. RGB changes while elapsed time
        // is at most settings[5][11], and alpha changes while it is at most settings[5][46].
        if (((int[]) settings[5])[20] * 639132467 != 0) {
            // each channel is 16-bit: high byte kept in height, low byte in auxColor
            if (this.lifetime - this.remainingLife <= ((int[]) settings[5])[11] * -983719309) {
                // Each channel rebuilds a 16-bit value from its two halves. For example, a red
                // high byte of 0x12 and low byte of 0x34 give 0x1234; the rate times deltaMs is
                // added, the sum is clamped to 0..65535 and the halves are split back.
                int colorR = (this.height >> 8 & 0xFF00) + (this.auxColor >> 16 & 0xFF) + ((int[]) settings[5])[31] * -1565740803 * deltaMs;
                int colorGV = (this.height & 0xFF00) + (this.auxColor >> 8 & 0xFF) + ((int[]) settings[5])[28] * -1375715053 * deltaMs;
                int colorBV = (this.height << 8 & 0xFF00) + (this.auxColor & 0xFF) + ((int[]) settings[5])[37] * 782696243 * deltaMs;
                if (colorR < 0) {
                    colorR = 0;
                }
                else if (colorR > 65535) {
                    colorR = 65535;
                }
                if (colorGV < 0) {
                    colorGV = 0;
                }
                else if (colorGV > 65535) {
                    colorGV = 65535;
                }
                if (colorBV < 0) {
                    colorBV = 0;
                }
                else if (colorBV > 65535) {
                    colorBV = 65535;
                }
                // Only the low 24 bits are cleared, so the alpha bytes survive the RGB write-back.
                this.height &= ~0xFFFFFF;
                this.height |= ((colorR & 0xFF00) << 8) + (colorGV & 0xFF00) + ((colorBV & 0xFF00) >> 8);
                this.auxColor &= ~0xFFFFFF;
                this.auxColor |= ((colorR & 0xFF) << 16) + ((colorGV & 0xFF) << 8) + (colorBV & 0xFF);
            }
            if (this.lifetime - this.remainingLife <= ((int[]) settings[5])[46] * -535813355) {
                int colorA = (this.height >> 16 & 0xFF00) + (this.auxColor >> 24 & 0xFF) + ((int[]) settings[5])[17] * -1061267331 * deltaMs;
                if (colorA < 0) {
                    colorA = 0;
                }
                else if (colorA > 65535) {
                    colorA = 65535;
                }
                // Masking with 0xFFFFFF keeps RGB and replaces only the alpha byte.
                this.height &= 0xFFFFFF;
                this.height |= (colorA & 0xFF00) << 16;
                this.auxColor &= 0xFFFFFF;
                this.auxColor |= (colorA & 0xFF) << 24;
            }
        }
        // While its phase lasts, momentum grows by settings[5][33] per millisecond;
        // settings[5][26] = -1 disables this.
        if (((int[]) settings[5])[26] * -1583478985 != -1 && this.lifetime - this.remainingLife <= ((int[]) settings[5])[14] * 1437134349) {
            this.momentum += ((int[]) settings[5])[33] * -910623013 * deltaMs;
        }
        // left, which the constructor sets from layer, changes by settings[5][2] per millisecond
        // until the elapsed time passes settings[5][13].
        if (((int[]) settings[5])[30] * -1209199985 != -1 && this.lifetime - this.remainingLife <= ((int[]) settings[5])[13] * 696085389) {
            this.left += ((int[]) settings[5])[2] * -5374899 * deltaMs;
        }
        // The forces accumulate in doubles, so they can exceed the short range until the rescaling
        // loop below.
        double vx = this.velocityX;
        double vy = this.velocityY;
        double vz = this.velocityZ;
        // Mode 1 damps momentum by the distance from the origin at context[4][0], shifted right 2,
        // times the rate and deltaMs. For example, dv = 65536 gives momentum * 65536 >> 18, a loss
        // of one quarter.
        if (((int[]) settings[5])[19] * 175101897 == 1) {
            int rx = ix - ((int[]) ((Object[]) this.context[4])[0])[4] * 2064204601;
            int ry = prevY - ((int[]) ((Object[]) this.context[4])[0])[6] * 766926679;
            int rz = iz - ((int[]) ((Object[]) this.context[4])[0])[5] * 837922603;
            int dist = (int) Math.sqrt(rx * rx + ry * ry + rz * rz) >> 2;
            long dv = ((int[]) settings[5])[12] * -198998189 * dist * deltaMs;
            this.momentum -= this.momentum * dv >> 18;
        }
        else if (((int[]) settings[5])[19] * 175101897 == 2) {
            int rx = ix - ((int[]) ((Object[]) this.context[4])[0])[4] * 2064204601;
            int ry = prevY - ((int[]) ((Object[]) this.context[4])[0])[6] * 766926679;
            int rz = iz - ((int[]) ((Object[]) this.context[4])[0])[5] * 837922603;
            int dist = rx * rx + ry * ry + rz * rz;
            long dv = ((int[]) settings[5])[12] * -198998189 * dist * deltaMs;
            this.momentum -= this.momentum * dv >> 28;
        }
        // The velocity shorts are rewritten only when some force actually touched vx, vy or vz.
        boolean dirtyVelocity = false;
        // Walks the actor's circular pending list, stopping back at its sentinel. It skips entries
        // whose flag [3] is 1 and entries whose type id [6] is not listed in settings[1].
        if (settings[1] != null) {
            BaseSound sentinel = actor.pending.sentinel;
            for (BaseSound entry = sentinel.next; entry != sentinel; entry = entry.next) {
                ListNode ltds;
                Object[] ltd = (ltds = (ListNode) entry) == null ? null : ltds.args;
                Object[] soundEntry = (Object[]) ltd[4];
                if (((int[]) soundEntry[1])[3] * 784006145 == 1) continue;
                boolean dq = false;
                for (int dj = 0; dj < ((int[]) settings[1]).length; ++dj) {
                    if (((int[]) settings[1])[dj] != ((int[]) soundEntry[1])[6] * 2145613449) continue;
                    dq = true;
                    break;
                }
                if (!dq) continue;
                double dx = ix - ((int[]) ltd[3])[1] * -2050037843;
                double dy = prevY - ((int[]) ltd[3])[0] * 1654403163;
                double dz = iz - ((int[]) ltd[3])[2] * 2115548131;
                double dist22 = dx * dx + dy * dy + dz * dz;
                // The squared offset is compared with the entry's range value without taking a
                // root, and entries beyond it are skipped.
                if (dist22 > ((long[]) soundEntry[0])[0] * -3024490272614637103L) continue;
                double dist2 = Math.sqrt(dist22);
                // A zero distance becomes 1 so the divisions below stay finite.
                if (dist2 == 0.0) {
                    dist2 = 1.0;
                }
                double ux = dx;
                double uy = dy;
                double uz = dz;
                // Cone test: the dot product of the offset with the direction (ltd[0][0], [2],
                // ltd[0][1]) is scaled by 65535 and divided by strength [7] times distance.
                // Results under threshold [4] are skipped.
                if ((ux * (double) ((float[]) ltd[0])[0] + uy * (double) (((int[]) soundEntry[1])[2] * 882258961) + uz * (double) ((float[]) ltd[0])[1]) * 65535.0 / (((int[]) soundEntry[1])[7] * 1717881929 * dist2) < (((int[]) soundEntry[1])[4] * 1726430941)) continue;
                double effect = 0.0;
                // Falloff mode [1]: 1 is linear in dist/16 and 2 is quadratic. For example, with a
                // distance of 32 and factor 3, linear gives 6 and quadratic gives 12. The result
                // is subtracted from each direction component.
                if (((int[]) soundEntry[1])[1] * -117704227 == 1) {
                    effect = dist2 / 16.0 * (((int[]) soundEntry[1])[9] * -57693099);
                }
                else if (((int[]) soundEntry[1])[1] * -117704227 == 2) {
                    effect = dist2 / 16.0 * (dist2 / 16.0) * (((int[]) soundEntry[1])[9] * -57693099);
                }
                // Mode [10] = 0 pushes along the configured direction minus the falloff, and any
                // other value pushes radially along the unit offset scaled by [7]. [8] = 0 changes
                // velocity, while any other value moves the position directly.
                if (((int[]) soundEntry[1])[10] * -862315019 == 0) {
                    if (((int[]) soundEntry[1])[8] * 1997071601 == 0) {
                        vx += (((float[]) ltd[0])[0] - effect) * deltaMs;
                        vy += (((int[]) soundEntry[1])[2] * 882258961 - effect) * deltaMs;
                        vz += (((float[]) ltd[0])[1] - effect) * deltaMs;
                        dirtyVelocity = true;
                    }
                    else {
                        this.offsetY = (int) (this.offsetY + (((float[]) ltd[0])[0] - effect) * deltaMs);
                        this.width = (int) (this.width + (((int[]) soundEntry[1])[2] * 882258961 - effect) * deltaMs);
                        this.top = (int) (this.top + (((float[]) ltd[0])[1] - effect) * deltaMs);
                    }
                    continue;
                }
                double ux2 = dx / dist2;
                double uy2 = dy / dist2;
                double uz2 = dz / dist2;
                ux2 *= ((int[]) soundEntry[1])[7] * 1717881929;
                uy2 *= ((int[]) soundEntry[1])[7] * 1717881929;
                uz2 *= ((int[]) soundEntry[1])[7] * 1717881929;
                if (((int[]) soundEntry[1])[8] * 1997071601 == 0) {
                    vx += ux2 * deltaMs;
                    vy += uy2 * deltaMs;
                    vz += uz2 * deltaMs;
                    dirtyVelocity = true;
                    continue;
                }
                this.offsetY = (int) (this.offsetY + ux2 * deltaMs);
                this.width = (int) (this.width + uy2 * deltaMs);
                this.top = (int) (this.top + uz2 * deltaMs);
            }
        }
        // Each key in settings[0] is looked up in Cache.table, and further matches come from
        // pollHead until it returns null. The tests are the same as for the pending list, and
        // every path, rejected or not, advances to the next node.
        if (settings[0] != null) {
            for (int i = 0; i < ((int[]) settings[0]).length; ++i) {
                ListNode node = (ListNode) Cache.table.lookup(((int[]) settings[0])[i]);
                Object[] ltd = node == null ? null : node.args;
                while (ltd != null) {
                    Object[] soundEntry = (Object[]) ltd[4];
                    double dx = ix - ((int[]) ltd[3])[1] * -2050037843;
                    double dy = prevY - ((int[]) ltd[3])[0] * 1654403163;
                    double dz = iz - ((int[]) ltd[3])[2] * 2115548131;
                    double dist22 = dx * dx + dy * dy + dz * dz;
                    if (dist22 > ((long[]) soundEntry[0])[0] * -3024490272614637103L) {
                        ListNode ls = (ListNode) Cache.table.pollHead();
                        ltd = ls == null ? null : ls.args;
                        continue;
                    }
                    double dist2 = Math.sqrt(dist22);
                    if (dist2 == 0.0) {
                        dist2 = 1.0;
                    }
                    double ux = dx;
                    double uy = dy;
                    double uz = dz;
                    if ((ux * (double) ((float[]) ltd[0])[0] + uy * (double) (((int[]) soundEntry[1])[2] * 882258961) + uz * (double) ((float[]) ltd[0])[1]) * 65535.0 / (((int[]) soundEntry[1])[7] * 1717881929 * dist2) < (((int[]) soundEntry[1])[4] * 1726430941)) {
                        ListNode ls = (ListNode) Cache.table.pollHead();
                        ltd = ls == null ? null : ls.args;
                        continue;
                    }
                    double effect = 0.0;
                    if (((int[]) soundEntry[1])[1] * -117704227 == 1) {
                        effect = dist2 / 16.0 * (((int[]) soundEntry[1])[9] * -57693099);
                    }
                    else if (((int[]) soundEntry[1])[1] * -117704227 == 2) {
                        effect = dist2 / 16.0 * (dist2 / 16.0) * (((int[]) soundEntry[1])[9] * -57693099);
                    }
                    if (((int[]) soundEntry[1])[10] * -862315019 == 0) {
                        if (((int[]) soundEntry[1])[8] * 1997071601 == 0) {
                            vx += (((float[]) ltd[0])[0] - effect) * deltaMs;
                            vy += (((int[]) soundEntry[1])[2] * 882258961 - effect) * deltaMs;
                            vz += (((float[]) ltd[0])[1] - effect) * deltaMs;
                            dirtyVelocity = true;
                        }
                        else {
                            this.offsetY = (int) (this.offsetY + (((float[]) ltd[0])[0] - effect) * deltaMs);
                            this.width = (int) (this.width + (((int[]) soundEntry[1])[2] * 882258961 - effect) * deltaMs);
                            this.top = (int) (this.top + (((float[]) ltd[0])[1] - effect) * deltaMs);
                        }
                    }
                    else {
                        double ux2 = dx / dist2;
                        double uy2 = dy / dist2;
                        double uz2 = dz / dist2;
                        ux2 *= ((int[]) soundEntry[1])[7] * 1717881929;
                        uy2 *= ((int[]) soundEntry[1])[7] * 1717881929;
                        uz2 *= ((int[]) soundEntry[1])[7] * 1717881929;
                        if (((int[]) soundEntry[1])[8] * 1997071601 == 0) {
                            vx += ux2 * deltaMs;
                            vy += uy2 * deltaMs;
                            vz += uz2 * deltaMs;
                            dirtyVelocity = true;
                        }
                        else {
                            this.offsetY = (int) (this.offsetY + ux2 * deltaMs);
                            this.width = (int) (this.width + uy2 * deltaMs);
                            this.top = (int) (this.top + uz2 * deltaMs);
                        }
                    }
                    ListNode ls = (ListNode) Cache.table.pollHead();
                    ltd = ls == null ? null : ls.args;
                }
            }
        }
        // The ids in settings[2] are turned into template indices once, each passing
        // Verifier.verify first, and the result is cached in settings[4]. Each template then adds
        // a constant force per millisecond.
        if (settings[2] != null) {
            // resolve the configured ids to template indices once, then cache them
            if (settings[4] == null) {
                settings[4] = new int[((int[]) settings[2]).length];
                for (int j = 0; j < ((int[]) settings[2]).length; ++j) {
                    Verifier.verify(82, ((int[]) settings[2])[j]);
                    ((int[]) settings[4])[j] = ((CounterState) Registry.table.findByKey(((int[]) settings[2])[j])).value;
                }
            }
            for (int j = 0; j < ((int[]) settings[4]).length; ++j) {
                Object[] effectId = Templates.definitions[((int[]) settings[4])[j]];
                // A template flag [8] of 0 accelerates the velocity, while any other value shifts
                // the position directly.
                if (((int[]) effectId[1])[8] * 1997071601 == 0) {
                    vx += ((int[]) effectId[1])[5] * -647165195 * deltaMs;
                    vy += ((int[]) effectId[1])[2] * 882258961 * deltaMs;
                    vz += ((int[]) effectId[1])[11] * -348655181 * deltaMs;
                    dirtyVelocity = true;
                    continue;
                }
                this.offsetY += ((int[]) effectId[1])[5] * -647165195 * deltaMs;
                this.width += ((int[]) effectId[1])[2] * 882258961 * deltaMs;
                this.top += ((int[]) effectId[1])[11] * -348655181 * deltaMs;
            }
        }
        if (dirtyVelocity) {
            // keep the direction within short range, moving the magnitude into momentum
            while (vx > 32767.0 || vy > 32767.0 || vz > 32767.0 || vx < -32767.0 || vy < -32767.0 || vz < -32767.0) {
                // Each halving doubles momentum, so the product used in the position step stays
                // about the same. For example, vx = 70000 becomes 35000 and then 17500, and
                // momentum is multiplied by 4.
                vx /= 2.0;
                vy /= 2.0;
                vz /= 2.0;
                this.momentum <<= 1;
            }
            // The cast truncates the fractions toward zero.
            this.velocityX = (short) vx;
            this.velocityY = (short) vy;
            this.velocityZ = (short) vz;
        }
        // The step per millisecond is velocity * (momentum << 2) >> 23 in fixed-point units. For
        // example, velocity 1024 and momentum 2048 give 1024 * 8192 >> 23 = 1, so 20 ms move the
        // entry 20 units, which is 20/4096 of a whole coordinate.
        this.offsetY = (int) (this.offsetY + (this.velocityX * ((long) (this.momentum << 2)) >> 23) * deltaMs);
        this.width = (int) (this.width + (this.velocityY * ((long) (this.momentum << 2)) >> 23) * deltaMs);
        this.top = (int) (this.top + (this.velocityZ * ((long) (this.momentum << 2)) >> 23) * deltaMs);
    }

    /**
     * Performs the same setup as initialize, so constructing an entry already places it in the
     * actor's ring and the live list.
     */
    Slot(Object[] args, int x, int y, int z, int sx, int sy, int sz, int mom, int life, int color, int layer, int yaw, boolean animated, boolean visible) {
        this.context = args;
        this.offsetY = x << 12;
        this.width = y << 12;
        this.top = z << 12;
        this.height = color;
        this.lifetime = (short) life;
        this.remainingLife = (short) life;
        this.left = layer;
        this.offsetX = yaw;
        this.visible = visible;
        this.velocityX = (short) sx;
        this.velocityY = (short) sy;
        this.velocityZ = (short) sz;
        this.momentum = mom;
        byte[] d = (byte[]) ((Object[]) this.context[3])[2];
        this.depth = d[0];
        this.registerSelf();
    }
}
