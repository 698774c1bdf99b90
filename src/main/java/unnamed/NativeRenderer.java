/*
 * Implements a Renderer whose drawing, state and matrix work mostly goes to native methods, while
 * Java code handles setup, teardown, projection math and packing data into shared static buffers.
 * The constructor loads the native library, acquires a context, builds the matrices and one
 * ThreadSlot, and optionally a surface for a canvas; n() undoes this once. The matrix setters keep
 * projMatrix current, and the projection and outcode methods read it together with the viewport
 * fields. Factory methods hand new objects the current target handle, and handles made by f() are
 * kept in renderableList so that g() and n() can visit them.
 */
package unnamed;

import java.awt.Canvas;

final class NativeRenderer extends Renderer
    implements Paintable
{

    public NativeRenderer(Canvas canvas, Owner parent, int i, int j)
    {
        super(parent);
        released = false;
        renderableList = new Queue();
        // Both capacities start at 4096 and size each ThreadSlot built by createThreadSlots;
        // d(int) replaces them.
        capacityA = 4096;
        capacityB = 4096;
        disposer = new IntKeyedCache(4);
        contextHeld = false;
        try
        {
            // A failed library check throws here, and the catch below turns this and any other
            // failure into a bare RuntimeException after calling c(112).
            if(!LibraryLoader.a((byte)114, encodedStrings[2]))
                throw new RuntimeException("");
            NativeResources.a(103);
            // Passes the owner field, set by the superclass constructor, to the native side before
            // the context is acquired.
            q(owner, 0, 0);
            ContextAcquire.a(true, false, 1);
            // Recorded so that n() releases the context only when this step was reached.
            contextHeld = true;
            worldMatrix = new Camera();
            new ResourcePrimer();
            defaultState = new Matrix4();
            new StatePrimer();
            viewMatrix = new Camera();
            modelMatrix = new Camera();
            projMatrix = new Camera();
            // Going through the setters computes projMatrix, so projection calls work right after
            // construction.
            a(new Matrix4());
            a(new Camera());
            // One slot, prepared at index 0; currentSlot finds it through its e thread field.
            createThreadSlots(1);
            prepareThreadSlot(0);
            // A surface is set up only when a canvas is supplied.
            if(canvas != null)
            {
                a(i, canvas, j, 120);
                a((byte)-95, canvas);
            }
        }
        catch(Throwable throwable)
        {
            // The original cause is not attached to the RuntimeException thrown next.
            c(112);
            throw new RuntimeException();
        }
    }

    @Override
    protected final synchronized void finalize()
    {
        // nativeid starts at 0, so native freeing happens only once it holds a nonzero value.
        c(118);
        if(nativeid != 0L)
            NativeFreer.free(this, 322);
    }

    private final boolean applyStateLocked(short id)
    {
        // Locks this renderer, while tryApplyState locks owner instead.
        synchronized(this)
        {
            // The casts require a four-slot array: byte[] at 0, int[] at 1, short[] at 2 and
            // boolean[] at 3; null means no state for id and gives false.
            Object state[] = owner.fetchObjects(id, -3007);
            if(state == null)
                return false;
            // Each stored int is multiplied by a fixed constant before it is passed; tryApplyState
            // passes the same products.
            la(id, ((short[])state[2])[0], ((int[])state[1])[0] * 752926721, ((byte[])state[0])[2], ((byte[])state[0])[4], ((int[])state[1])[1] * -434933957, ((boolean[])state[3])[1], ((byte[])state[0])[3], ((byte[])state[0])[0], ((byte[])state[0])[5], ((byte[])state[0])[1], ((boolean[])state[3])[4], ((boolean[])state[3])[5], ((boolean[])state[3])[0], ((boolean[])state[3])[7], ((boolean[])state[3])[6], ((byte[])state[0])[6], ((boolean[])state[3])[3], ((boolean[])state[3])[2], ((int[])state[1])[2] * -2106517197);
            return true;
        }
    }

    private final Object createHelper()
    {
        return new NativeHandle2(this);
    }

    private final boolean tryApplyState(short id)
    {
        synchronized(owner)
        {
            // An id that is not visible returns false before any state is fetched.
            if(!owner.isVisible(id, -128))
                return false;
            Object state[] = owner.fetchObjects(id, -3007);
            if(state == null)
                return false;
            int data[];
            // The scaled first int picks the data source: a value of 2 uses computeVertices, any
            // other value uses fetchInts.
            if(((int[])state[1])[0] * 752926721 != 2)
                data = owner.fetchInts(128, 126, id, true, 0.7F, 128);
            else
                data = owner.computeVertices(128, true, 128, id, -2475, 0.7F);
            // Same argument list as la in applyStateLocked, with the fetched data array added
            // after id.
            na(id, data, ((short[])state[2])[0], ((int[])state[1])[0] * 752926721, ((byte[])state[0])[2], ((byte[])state[0])[4], ((int[])state[1])[1] * -434933957, ((boolean[])state[3])[1], ((byte[])state[0])[3], ((byte[])state[0])[0], ((byte[])state[0])[5], ((byte[])state[0])[1], ((boolean[])state[3])[4], ((boolean[])state[3])[5], ((boolean[])state[3])[0], ((boolean[])state[3])[7], ((boolean[])state[3])[6], ((byte[])state[0])[6], ((boolean[])state[3])[3], ((boolean[])state[3])[2], ((int[])state[1])[2] * -2106517197);
            return true;
        }
    }

    // Copies every record of the holder into the shared native buffers
    private final void fillBuffers(Object args[], boolean withFlags)
    {
        // j advances three per record and the other counters one each, so n records fill 3n ints
        // of intBufB and n slots of each side array.
        int i = 0;
        int j = 0;
        int k = 0;
        int l = 0;
        int i1 = 0;
        // The walk starts with takeFirst and continues with pollHead until it returns null; more
        // than 8191 records overflows the 8191-length arrays.
        for(DataRecord record = (DataRecord)((Holder)args[0]).takeFirst(); record != null; record = (DataRecord)((Holder)args[0]).pollHead())
        {
            intBufB[j++] = record.offsetY;
            intBufB[j++] = record.width;
            intBufB[j++] = record.top;
            intBufD[i++] = record.height;
            shortBuf[l++] = (short)record.left;
            indexArray[k++] = record.offsetX;
            // b(Object[]) passes false, so flagBytes is left untouched on that path.
            if(withFlags)
                flagBytes[i1++] = record.depth;
        }

    }

    private final void createThreadSlots(int i)
    {
        // The old slot array is dropped and every slot is rebuilt with the current capacities.
        threadCount = i;
        threadSlots = new ThreadSlot[threadCount];
        for(int j = 0; j < threadCount; j++)
            threadSlots[j] = new ThreadSlot(this, capacityB, capacityA);

    }

    private final void prepareThreadSlot(int i)
    {
        // Index i must already exist in threadSlots, so createThreadSlots has to run first.
        threadSlots[i].b();
    }

    private final void collectGarbage()
    {
        // runFinalization after gc lets pending finalizers, including this class's finalize, run
        // before NativeResources.b.
        System.gc();
        System.runFinalization();
        NativeResources.b((byte)-119);
    }

    final ThreadSlot currentSlot()
    {
        // Linear search by thread; a thread without a slot gets null, and callers dereference the
        // result directly.
        for(int i = 0; i < threadCount; i++)
            if(threadSlots[i].e == Thread.currentThread())
                return threadSlots[i];

        return null;
    }

    private final native void AA(float matrix[]);

    private final native void BA(float matrix[]);

    @Override
    final native void FA(int i, float f, float f1, float f2, float f3, float f4);

    @Override
    final native void HA(int i, int j, int k, int l, int i1);

    @Override
    final native void JA(int i, int j, int k, int l);

    private final native void RA(int i, int j, int k, int l);

    @Override
    final int b(int j, int k)
    {
        // Keeps only the bits of k, within the low 20, that are clear in j: j=0b1100 and k=0b1010
        // give 0b1010 ^ 0b1000 = 0b0010.
        int l = j & 0xfffff;
        int i1 = k & 0xfffff;
        return i1 ^ l & i1;
    }

    private final native void ca(int i);

    final native void da(long l, long l1);

    @Override
    final int d(int i, int j)
    {
        return i | j;
    }

    private final native void fa(RenderResource surface);

    @Override
    final native void j(int i);

    private final native void k(int i, int j, int k, int l, int i1, int j1, Handler state, 
            int k1, int l1);

    private final native void la(short id, short word1, int i, byte byte0, byte byte1, int j, boolean flag, 
            byte byte2, byte byte3, byte byte4, byte byte5, boolean flag1, boolean flag2, boolean flag3, 
            boolean flag4, boolean flag5, byte byte6, boolean flag6, boolean flag7, int k);

    private final native void na(short id, int data[], short word1, int i, byte byte0, byte byte1, int j, boolean flag, 
            byte byte2, byte byte3, byte byte4, byte byte5, boolean flag1, boolean flag2, boolean flag3, 
            boolean flag4, boolean flag5, byte byte6, boolean flag6, boolean flag7, int k);

    @Override
    final native void oa(int i, int j, int k, int l, int i1, int j1, byte bytes[], int k1, int l1);

    private final native void pa(int i, int j, int k, int l);

    @Override
    final void t()
    {
    }

    @Override
    final void v()
    {
    }

    private final native void va(int i, int j, int k, int l);

    @Override
    final native void r(int i, int j, int k, int l, int i1, int j1);

    final native void n(NativeSurface surface);

    private final native void X();

    private final native void W();

    @Override
    final native void ka(float f);

    @Override
    final native void TA(int values[]);

    @Override
    final native void V(int i, int j, int k, int l);

    @Override
    final native void T(int i, int j, int k, int l, int i1);

    @Override
    final native void UA(float f, float f1);

    @Override
    final native void EA(int i, Handler state, int j, int k);

    @Override
    final native void ra();

    @Override
    final native void S(int i, int j, int k, int l, int i1);

    private final native void q(Owner parent, int i, int j);

    @Override
    final native void a();

    @Override
    final boolean x()
    {
        return true;
    }

    @Override
    final void p()
    {
        // Centres the origin on the surface, for example 800×600 gives half sizes 400 and 300 and
        // an origin of (400, 300).
        halfWidth = e(-1608083755).getWidth() / 2.0F;
        halfHeight = e(-1608083755).getHeight() / 2.0F;
        originY = halfHeight;
        originX = halfWidth;
        W();
    }

    @Override
    final void a(int i, int j, float f, int k, int l, float f1, int i1, int j1, float f2, int k1, int l1, int i2, 
            int j2)
    {
        // Always throws, so this overload cannot be used with this renderer.
        throw new IllegalStateException();
    }

    @Override
    final void d(int capacity)
    {
        // The capacities are stored before the thread check, so the exception still leaves the new
        // values in place.
        capacityA = capacity;
        capacityB = capacity;
        if(threadCount > 1)
            throw new IllegalStateException();
        // Rebuilds every slot with the new capacity and prepares slot 0 again.
        createThreadSlots(threadCount);
        prepareThreadSlot(0);
    }

    @Override
    final Object[] c(int i, int j, int k, int l, int i1, int j1)
    {
        return null;
    }

    @Override
    final boolean e()
    {
        return true;
    }

    @Override
    final boolean d()
    {
        return false;
    }

    @Override
    final boolean A()
    {
        return false;
    }

    // Projects a point to screen space; all three outputs are NaN when it lies outside the clip volume
    @Override
    final void a(float f, float f1, float f2, float out[])
    {
        // Entries 2, 6, 10 and 14 form the clip z row of a column-major 4×4 matrix, and entries 3,
        // 7, 11 and 15 form w.
        float f3 = projMatrix.b[14] + projMatrix.b[2] * f + projMatrix.b[6] * f1 + projMatrix.b[10] * f2;
        float f4 = projMatrix.b[15] + projMatrix.b[3] * f + projMatrix.b[7] * f1 + projMatrix.b[11] * f2;
        // Tests z, then x, then y against ±w, and stops at the first failure.
        if(f3 < -f4 || f3 > f4)
        {
            out[2] = out[1] = out[0] = (0.0F / 0.0F);
            return;
        }
        float f5 = projMatrix.b[12] + projMatrix.b[0] * f + projMatrix.b[4] * f1 + projMatrix.b[8] * f2;
        if(f5 < -f4 || f5 > f4)
        {
            out[2] = out[1] = out[0] = (0.0F / 0.0F);
            return;
        }
        float f6 = projMatrix.b[13] + projMatrix.b[1] * f + projMatrix.b[5] * f1 + projMatrix.b[9] * f2;
        if(f6 < -f4 || f6 > f4)
        {
            out[2] = out[1] = out[0] = (0.0F / 0.0F);
            return;
        } else
        {
            // out[2] is depth from viewMatrix row 2, not clip-space z.
            float f7 = viewMatrix.b[14] + viewMatrix.b[2] * f + viewMatrix.b[6] * f1 + viewMatrix.b[10] * f2;
            // Example: halfWidth 320, originX 330 and x/w = 0.5 give 330 + 160 = 490.
            out[0] = originX + halfWidth * f5 / f4;
            out[1] = originY + halfHeight * f6 / f4;
            out[2] = f7;
            return;
        }
    }

    @Override
    final void a(float f, float f1, float f2, float f3, float f4, float f5)
    {
    }

    @Override
    final void c(int i, int j)
        throws RenderException
    {
        // b(-16578) must be a NativeSurface: null throws IllegalStateException and another type
        // throws ClassCastException.
        NativeSurface surface = (NativeSurface)b(-16578);
        if(surface == null)
            throw new IllegalStateException();
        surface.a(i, j);
        if(owner != null)
            owner.flush((byte)78);
    }

    @Override
    final void a(int i, int j, int k, int l)
    {
        // Viewport (10, 20, 640, 480) gives half sizes 320 and 240 and an origin of (330, 260),
        // which the projection methods then use.
        halfWidth = (float)k / 2.0F;
        halfHeight = (float)l / 2.0F;
        originX = (float)i + halfWidth;
        originY = (float)j + halfHeight;
        pa(i, j, k, l);
    }

    @Override
    final void e(int i, int j, int k, int l, int i1, int j1)
    {
        // Top and bottom edges go on rows j and j+l-1, and the sides on columns i and i+k-1
        // starting at row j+1.
        T(i, j, k, i1, j1);
        T(i, j + l - 1, k, i1, j1);
        HA(i, j + 1, l - 1, i1, j1);
        HA(i + k - 1, j + 1, l - 1, i1, j1);
    }

    @Override
    final void a(int i, int j, int k, int l, int i1, int j1, int k1)
    {
        // Must be called on a thread that owns a slot, or currentSlot returns null.
        currentSlot().a(this, i, j, k, l, i1, j1, k1);
    }

    @Override
    final void a(int i, int j, int k, int l, int i1, int j1, Handler state, int k1, 
            int l1)
    {
        k(i, j, k, l, i1, j1, state, k1, l1);
    }

    @Override
    final void a(int i, int j, int k, int l, int i1, int j1, Handler state, int k1, 
            int l1, int i2, int j2, int k2)
    {
    }

    @Override
    final void a(int i, int j, int k, int l, int i1, int j1, int k1, int l1, int i2)
    {
    }

    @Override
    final ModelRenderer a(ModelData modelData, int i, int j, int k, int l)
    {
        // Passes the target set by a(RenderResource), which is null before one is set and after
        // n().
        return new NativeModelRenderer(this, target, modelData, i, j, k, l);
    }

    @Override
    final DrawTarget a(int i, int j, boolean flag, boolean flag1)
    {
        return new NativeRasterizer(this, i, j, flag1);
    }

    @Override
    final DrawTarget a(int i, int j, int k, int l, boolean flag)
    {
        return new NativeRasterizer(this, i, j, k, l, !flag);
    }

    @Override
    final DrawTarget a(int pixels[], int i, int j, int k, int l, boolean flag)
    {
        return new NativeRasterizer(this, pixels, i, j, k, l, false);
    }

    @Override
    final DrawTarget a(IndexedSprite input, boolean flag)
    {
        // The rasterizer is sized to the inner dimensions, then clipped using the sprite's offsets
        // and padding.
        DrawTarget texture = new NativeRasterizer(this, input.palette, input.pixels, input.alpha, 0, input.innerWidth, input.innerWidth, input.innerHeight);
        texture.setClip(input.offsetX, input.offsetY, input.padRight, input.padBottom);
        return texture;
    }

    @Override
    final Handler a(int i, int j, int values[], int values1[])
    {
        return new NativeRegion(this, target, i, j, values, values1);
    }

    @Override
    final HeightMap a(int i, int j, int values[][], int values1[][], int k, int l, int i1)
    {
        return new NativeMeshBatch(this, target, i, j, values, values1, k, l, i1);
    }

    @Override
    final Surface a(Canvas canvas, int i, int j)
    {
        return new NativeSurface(this, canvas, i, j);
    }

    @Override
    final NativeBase a(Object args[], IndexedSprite inputs[], boolean flag)
    {
        int firstValues[] = new int[inputs.length];
        int secondValues[] = new int[inputs.length];
        boolean hasExtra = false;
        // hasExtra becomes true if any single sprite has an alpha array.
        for(int i = 0; i < inputs.length; i++)
        {
            firstValues[i] = inputs[i].innerWidth;
            secondValues[i] = inputs[i].innerHeight;
            if(inputs[i].alpha != null)
                hasExtra = true;
        }

        // With flag set, an alpha sprite selects NativeContext and otherwise NativeShader; without
        // flag, alpha is rejected.
        if(flag)
        {
            if(hasExtra)
                return new NativeContext(this, target, args, inputs, null);
            return new NativeShader(this, target, args, inputs, null);
        }
        if(hasExtra)
            throw new IllegalArgumentException("");
        return new NativeRenderer2(this, target, args, inputs, null);
    }

    @Override
    final Releasable a(int i, int j)
    {
        return new NativeResource(i, j);
    }

    @Override
    final void a(RenderResource surface)
    {
        // Any RenderResource that is not a NativeHandle throws ClassCastException here.
        target = (NativeHandle)surface;
        fa(surface);
    }

    @Override
    final void a(Matrix4 renderTarget)
    {
        // The view matrix is loaded and sent to native BA before projMatrix is recombined with the
        // current model matrix.
        currentState = renderTarget;
        viewMatrix.a(renderTarget);
        BA(viewMatrix.b);
        projMatrix.a(viewMatrix, modelMatrix);
    }

    @Override
    final void a(Camera matrix)
    {
        // The caller's Camera is kept by reference, but native code sees later changes only after
        // AA runs again through this setter.
        modelMatrix = matrix;
        AA(modelMatrix.b);
        projMatrix.a(viewMatrix, modelMatrix);
    }

    @Override
    final void a(Object args[])
    {
    }

    @Override
    final Object[] a(Object args[], Object args1[], float f, Object args2[])
    {
        return null;
    }

    @Override
    final void a(boolean flag)
    {
    }

    @Override
    final void a(int count, Object entries[][])
    {
        // Five ints per light go into intBufC (order: range, x, y, read value, colour) and one
        // float into floatBuf, whose 20 slots cap count at 20.
        int j = 0;
        for(int k = 0; k < count; k++)
        {
            intBufC[j++] = LightRange.get(3, entries[k]);
            intBufC[j++] = LightPosX.get(entries[k], true);
            intBufC[j++] = LightPosY.get(entries[k], 50);
            intBufC[j++] = BitReader.readValue(true, entries[k]);
            floatBuf[k] = LightIntensity.get(entries[k], (byte)-117);
            intBufC[j++] = LightColour.get(entries[k], (byte)35);
        }

        E(count, intBufC, floatBuf);
    }

    // Returns outcode bits for the segment: 1/2 x, 4/8 y, 0x10/0x20 z, set when both ends lie beyond the same plane
    @Override
    final int b(int i, int j, int k, int l, int i1, int j1)
    {
        // A bit is set only when both endpoints lie beyond the same plane; for example, x/w of 1.5
        // and 2 sets bit 2, while a segment crossing into the volume sets no bit for that axis.
        int k1 = 0;
        float f = projMatrix.b[14] + projMatrix.b[2] * (float)i + projMatrix.b[6] * (float)j + projMatrix.b[10] * (float)k;
        float f1 = projMatrix.b[14] + projMatrix.b[2] * (float)l + projMatrix.b[6] * (float)i1 + projMatrix.b[10] * (float)j1;
        float f2 = projMatrix.b[15] + projMatrix.b[3] * (float)i + projMatrix.b[7] * (float)j + projMatrix.b[11] * (float)k;
        float f3 = projMatrix.b[15] + projMatrix.b[3] * (float)l + projMatrix.b[7] * (float)i1 + projMatrix.b[11] * (float)j1;
        // The z bits use else-if, so at most one of 0x10 and 0x20 is set.
        if(f < -f2 && f1 < -f3)
            k1 |= 0x10;
        else
        if(f > f2 && f1 > f3)
            k1 |= 0x20;
        float f4 = projMatrix.b[12] + projMatrix.b[0] * (float)i + projMatrix.b[4] * (float)j + projMatrix.b[8] * (float)k;
        float f5 = projMatrix.b[12] + projMatrix.b[0] * (float)l + projMatrix.b[4] * (float)i1 + projMatrix.b[8] * (float)j1;
        if(f4 < -f2 && f5 < -f3)
            k1 |= 1;
        if(f4 > f2 && f5 > f3)
            k1 |= 2;
        float f6 = projMatrix.b[13] + projMatrix.b[1] * (float)i + projMatrix.b[5] * (float)j + projMatrix.b[9] * (float)k;
        float f7 = projMatrix.b[13] + projMatrix.b[1] * (float)l + projMatrix.b[5] * (float)i1 + projMatrix.b[9] * (float)j1;
        if(f6 < -f2 && f7 < -f3)
            k1 |= 4;
        if(f6 > f2 && f7 > f3)
            k1 |= 8;
        return k1;
    }

    @Override
    final void b()
    {
    }

    @Override
    final void b(float f, float f1, float f2, float out[])
    {
        // No clip test here, so w is used as computed: a w of zero gives infinite or NaN
        // coordinates and a negative w flips their sign.
        float f3 = projMatrix.b[15] + projMatrix.b[3] * f + projMatrix.b[7] * f1 + projMatrix.b[11] * f2;
        float f4 = projMatrix.b[12] + projMatrix.b[0] * f + projMatrix.b[4] * f1 + projMatrix.b[8] * f2;
        float f5 = projMatrix.b[13] + projMatrix.b[1] * f + projMatrix.b[5] * f1 + projMatrix.b[9] * f2;
        float f6 = viewMatrix.b[14] + viewMatrix.b[2] * f + viewMatrix.b[6] * f1 + viewMatrix.b[10] * f2;
        out[0] = originX + halfWidth * f4 / f3;
        out[1] = originY + halfHeight * f5 / f3;
        out[2] = f6;
    }

    @Override
    final void b(int i, int j, int k, int l)
    {
    }

    @Override
    final void b(int i, Object args[])
    {
        // Takes ints 3, 0 and 1 of args[0], each scaled by a constant; c(int, Object[]) passes the
        // same values to va.
        RA(i, ((int[])args[0])[3] * -365060437, ((int[])args[0])[0] * -772633587, ((int[])args[0])[1] * 1182557023);
    }

    @Override
    final void c(int i, Object args[])
    {
        va(i, ((int[])args[0])[3] * -365060437, ((int[])args[0])[0] * -772633587, ((int[])args[0])[1] * 1182557023);
    }

    @Override
    final void b(Object args[])
    {
        // An empty holder returns at once without touching the shared buffers.
        if(((Holder)args[0]).size() == 0)
        {
            return;
        } else
        {
            fillBuffers(args, false);
            // Passes the filled buffers and the holder's size, read after the walk, to the calling
            // thread's slot.
            currentSlot().a(this, intBufB, intBufD, indexArray, shortBuf, ((Holder)args[0]).size());
            return;
        }
    }

    @Override
    final void b(boolean flag)
    {
    }

    @Override
    final void d(int i, int j, int k, int l, int i1, int j1)
    {
        B(i, j, k, l, i1, j1);
    }

    @Override
    final RenderResource f(int i)
    {
        NativeHandle handle = new NativeHandle(this, i);
        // Added at the front of renderableList so that g() and n() reach it.
        renderableList.addFirst(handle);
        return handle;
    }

    @Override
    final Matrix4 c()
    {
        return currentState;
    }

    @Override
    final Matrix4 s()
    {
        return defaultState;
    }

    @Override
    final Camera f()
    {
        return worldMatrix;
    }

    @Override
    final void g(int i)
    {
        // Calls NativeResources.b and native ca first, then oa on every tracked handle.
        NativeResources.b((byte)-111);
        ca(i);
        for(NativeHandle handle = (NativeHandle)renderableList.startForward(); handle != null; handle = (NativeHandle)renderableList.advanceNext())
            handle.oa();

    }

    @Override
    final void n()
    {
        // The released flag makes repeat calls do nothing.
        if(released)
            return;
        // After this, currentSlot and every method that uses a slot throw NullPointerException.
        threadSlots = null;
        target = null;
        worldMatrix = null;
        disposer.clear();
        for(NativeHandle handle = (NativeHandle)renderableList.startForward(); handle != null; handle = (NativeHandle)renderableList.advanceNext())
            handle.a();

        renderableList.clear();
        X();
        if(contextHeld)
        {
            ContextRelease.a(true, false, 2);
            contextHeld = false;
        }
        collectGarbage();
        NativeResources.a((byte)-32);
        released = true;
    }

    @Override
    final Camera h()
    {
        return modelMatrix;
    }

    @Override
    final void i()
    {
    }

    @Override
    final boolean j()
    {
        return false;
    }

    @Override
    final boolean k()
    {
        return true;
    }

    @Override
    final boolean m()
    {
        return false;
    }

    @Override
    final boolean g()
    {
        return true;
    }

    @Override
    final int o()
    {
        return 4;
    }

    @Override
    final Object[] q()
    {
        // Builds the array from encodedStrings entries 1 and 0 with an empty four-slot Object
        // array.
        return ObjectBuilder.a(0, 61, encodedStrings[1], new Object[4], 0L, 1, encodedStrings[0]);
    }

    @Override
    final RenderSurface r()
    {
        return new RenderTarget(this);
    }

    @Override
    final boolean u()
    {
        return true;
    }

    @Override
    final boolean y()
    {
        return true;
    }

    @Override
    final boolean z()
    {
        return true;
    }

    @Override
    final boolean w()
    {
        return false;
    }

    @Override
    final native int XA();

    @Override
    final native void Z(int i, int j);

    @Override
    final native void c(boolean flag);

    @Override
    public final native void o(boolean flag);

    @Override
    final native void p(int i, int j, int k);

    @Override
    final native int[] Y(int i, int j, int k, int l);

    private final native void B(int i, int j, int k, int l, int i1, int j1);

    private final native void E(int i, int values[], float weights[]);

    private static char[] toXorChars(String s)
    {
        // A one-character string is XORed with 0x55 here and again in xorDecode.
        char chars[] = s.toCharArray();
        if(chars.length == 1)
            chars[0] ^= 0x55;
        return chars;
    }

    private static String xorDecode(char chars[])
    {
        int length = chars.length;
        for(int i = 0; length > i; i++)
        {
            char c = chars[i];
            int key;
            // The key cycles through 61, 21, 49, 101 and 85 by index modulo 5, so the sixth
            // character uses 61 again.
            switch(i % 5)
            {
            case 0:
                key = 61;
                break;

            case 1:
                key = 21;
                break;

            case 2:
                key = 49;
                break;

            case 3:
                key = 101;
                break;

            default:
                key = 85;
                break;
            }
            chars[i] = (char)(c ^ key);
        }

        // The decoded text is interned, so equal results share one String instance.
        return new String(chars).intern();
    }

    private Camera worldMatrix;
    private Camera modelMatrix;
    private Camera viewMatrix;
    private Camera projMatrix;
    private Matrix4 defaultState;
    private Matrix4 currentState;
    int threadCount;
    private int capacityB;
    private int capacityA;
    private boolean contextHeld;
    private ThreadSlot threadSlots[];
    private float halfWidth;
    private float halfHeight;
    private float originX;
    private float originY;
    private boolean released;
    private NativeHandle target;
    private Queue renderableList;
    /**
     * Left at 0 unless set outside the Java code shown; finalize frees native memory only when it
     * is nonzero.
     */
    long nativeid = 0L;
    private IntKeyedCache disposer;
    static int intBufA[];
    private static int intBufB[];
    private static int intBufC[];
    private static int intBufD[];
    private static int indexArray[];
    private static byte flagBytes[];
    private static short shortBuf[];
    private static float floatBufA[];
    static int tempInts[];
    private static float floatBuf[];
    /**
     * The nested max evaluates to 24573, which is 3 × 8191 and matches the three ints per record
     * written by fillBuffers.
     */
    private static int intPool[] = new int[Math.max(Math.max(104, 20), 24573)];
    /**
     * Decoded during class initialisation after intPool; entry 2 is used for the library check and
     * entries 0 and 1 are used by q().
     */
    private static final String encodedStrings[] = {
        xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))
    };

    static 
    {
        // intBufA, intBufB and intBufC all alias intPool, so fillBuffers and the light upload
        // overwrite each other's data and must not overlap.
        intBufA = intPool;
        indexArray = new int[8191];
        flagBytes = new byte[8191];
        floatBufA = new float[20];
        // floatBuf aliases floatBufA, giving the light upload 20 float slots.
        floatBuf = floatBufA;
        intBufB = intPool;
        tempInts = new int[6];
        intBufC = intPool;
        shortBuf = new short[8191];
        intBufD = new int[8191];
    }
}
