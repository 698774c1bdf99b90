/*
 * Direct3D shader program that loads vertex and pixel shader bytecode from source at construction,
 * creates the device shaders on link, and keeps shader constants in two float banks: bank 0 for
 * vertex registers and bank 1 for pixel registers, four floats per register. Setters write into a
 * bank and mark it dirty, either through a packed slot (bank in the high 16 bits, register in the
 * low 16) or through a parameter descriptor whose vertex and pixel slots are looked up and
 * type-checked first. upload sends each dirty bank to the device in one call and clears its flag.
 * link must succeed before any setter runs, because only link allocates the banks; finalize calls
 * release, which destroys the device shaders.
 */
package unnamed;

import jagdx.IDirect3DDevice;

import sun.misc.Unsafe;

final class D3dShaderProgram extends ConstantTarget
{
    /**
     * Device handle of the pixel shader created by link; 0 when there was no pixel bytecode or
     * after release.
     */
    long pixelShader;

    /**
     * Pixel shader bytecode loaded in the constructor; null when the descriptor has no pixel
     * source, and link then leaves pixelShader at 0.
     */
    private byte[] pixelBytecode;
    /**
     * Layout from the public constructor; link searches it for this program and reads both of its
     * parameter lists.
     */
    private Object[] layout;
    /**
     * Index 0 holds vertex constants and index 1 pixel constants; link sizes each to the highest
     * register any parameter reaches, times four floats.
     */
    private float[][] constants;
    /**
     * One 16-float buffer shared by every instance and handed to the camera copy methods; each
     * setter reads it right after the copy call that filled it.
     */
    private static float[] scratch;


    @Override
    final void setVec2Row(int slotPacked, Camera camera)
    {
        // High 16 bits pick the bank and low 16 bits the register, so slotPacked 0x10003 targets
        // bank 1 at float offset 12; the 8 floats fill two registers.
        int bank = slotPacked >> 16;
        System.arraycopy(camera.copyTo2x4(scratch), 0, constants[bank], (slotPacked & 0xFFFF) * 4, 8);
        dirty[bank] = true;
    }


    @Override
    protected final void finalize() throws Throwable
    {
        // Device shaders are destroyed when the object is collected, before the superclass
        // finalizer runs.
        release();
        super.finalize();
    }

    @Override
    final void applyConstants(Object[] descriptor, float[] values, int flags)
    {
        // Each descriptor resolves to a vertex slot and a pixel slot; a negative slot means that
        // bank is not written.
        int vsSlot = SlotLookup.vertexSlotOf(-1942301663, descriptor);
        int psSlot = SlotIndexer.pixelSlotOf(descriptor, (byte) -120);

        try {
            // The descriptor's type tag must be the array tag, otherwise a ShaderException is
            // thrown before either bank changes.
            if (OperandReader.read(descriptor, 4) != TypeTags.array) {
                throw new ShaderException(descriptor, "");
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        try {
            if (vsSlot >= 0) {
                // flags is passed as the copy count, so it is the number of floats taken from the
                // start of values.
                writeVertexRow(vsSlot, values, flags);
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        try {
            if (psSlot >= 0) {
                writePixelRow(psSlot, values, flags);
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }
    }



    @Override
    final void setVec3Row(int slotPacked, float x, float y, float z)
    {
        int bank = slotPacked >> 16;
        // Only the first three floats of the register are written; its fourth keeps its earlier
        // value.
        int offset = (slotPacked & 0xFFFF) * 4;
        constants[bank][offset] = x;
        constants[bank][offset + 1] = y;
        constants[bank][offset + 2] = z;
        dirty[bank] = true;
    }

    @Override
    final void setVec3Row(int slotPacked, Camera camera)
    {
        int bank = slotPacked >> 16;
        // Twelve floats of the 4x4 copy fill three consecutive registers, so register 2 of bank 0
        // receives offsets 8 through 19.
        System.arraycopy(camera.copyTo4x4(scratch), 0, constants[bank], (slotPacked & 0xFFFF) * 4, 12);
        dirty[bank] = true;
    }


    @Override
    final void setFloat2Pair(Object[] descriptor, float x, float y)
    {
        int vsSlot = SlotLookup.vertexSlotOf(-1942301663, descriptor);
        int psSlot = SlotIndexer.pixelSlotOf(descriptor, (byte) -119);

        try {
            // Only a float2 descriptor is accepted, and the check runs before any write.
            if (OperandReader.read(descriptor, 4) != Vector2Tags.float2) {
                throw new ShaderException(descriptor, "");
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        if (vsSlot >= 0) {
            // Each register holds four floats, so slot 3 starts at offset 12; x and y fill its
            // first two floats and the rest are left as they were.
            int offset = vsSlot * 4;
            constants[0][offset + 0] = x;
            constants[0][offset + 1] = y;
            dirty[0] = true;
        }

        if (psSlot >= 0) {
            int offset = psSlot * 4;
            constants[1][offset + 0] = x;
            constants[1][offset + 1] = y;
            dirty[1] = true;
        }
    }

    @Override
    final void setFloatRow(int slotPacked, float[] values, int count)
    {
        int bank = slotPacked >> 16;
        // count is a float count, not a register count: 6 floats at register 1 fill offsets 4
        // through 9, one and a half registers.
        System.arraycopy(values, 0, constants[bank], (slotPacked & 0xFFFF) * 4, count);
        dirty[bank] = true;
    }

    @Override
    final void bindParams(Object[] ignored, int index, Object[] params)
    {
        // Selects the parameter index on the shared context, then copies params into it; the first
        // argument is not read.
        ParamSetter2.select(context, index, (byte) 66);
        ParamCopier.copy(true, context, params);
    }

    @Override
    final void setMatrix4Pair(Object[] descriptor, Camera camera)
    {
        int vsSlot = SlotLookup.vertexSlotOf(-1942301663, descriptor);
        int psSlot = SlotIndexer.pixelSlotOf(descriptor, (byte) -128);

        try {
            // Only the 4x4 matrix tag is accepted; 16 floats, four registers, go to each stage
            // whose slot is non-negative.
            if (OperandReader.read(descriptor, 4) != ElementTypes.matrix4x4) {
                throw new ShaderException(descriptor, "");
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        try {
            if (vsSlot >= 0) {
                writeVertexRow(vsSlot, camera.copyTo4x4(scratch), 16);
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        try {
            if (psSlot >= 0) {
                writePixelRow(psSlot, camera.copyTo4x4(scratch), 16);
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }
    }


    @Override
    final void bindIndexed(int unused, int index, Object[] params)
    {
        // Same two steps as bindParams; the int argument is not read.
        ParamSetter2.select(context, index, (byte) 66);
        ParamCopier.copy(true, context, params);
    }

    @Override
    final void setVec4Pair(Object[] descriptor, float x, float y, float z, float w)
    {
        int vsSlot = SlotLookup.vertexSlotOf(-1942301663, descriptor);
        int psSlot = SlotIndexer.pixelSlotOf(descriptor, (byte) -127);

        try {
            // Only the float4 tag is accepted, and all four floats of the register are written in
            // each bank.
            if (OperandReader.read(descriptor, 4) != Vector4Tags.float4) {
                throw new ShaderException(descriptor, "");
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        if (vsSlot >= 0) {
            int offset = vsSlot * 4;
            constants[0][offset + 0] = x;
            constants[0][offset + 1] = y;
            constants[0][offset + 2] = z;
            constants[0][offset + 3] = w;
            dirty[0] = true;
        }

        if (psSlot >= 0) {
            int offset = psSlot * 4;
            constants[1][offset + 0] = x;
            constants[1][offset + 1] = y;
            constants[1][offset + 2] = z;
            constants[1][offset + 3] = w;
            dirty[1] = true;
        }
    }

    /**
     * Copies count floats from the start of values into the pixel bank at register index times
     * four, so register 5 starts at offset 20, and marks that bank for the next upload.
     */
    private final void writePixelRow(int index, float[] values, int count)
    {
        ArrayUtil.copyFloats(values, 0, constants[1], index * 4, count);
        dirty[1] = true;
    }


    @Override
    final void setVec4Row(int slotPacked, float x, float y, float z, float w)
    {
        int bank = slotPacked >> 16;
        int offset = (slotPacked & 0xFFFF) * 4;
        constants[bank][offset] = x;
        constants[bank][offset + 1] = y;
        constants[bank][offset + 2] = z;
        constants[bank][offset + 3] = w;
        dirty[bank] = true;
    }

    /**
     * Sends bank 0 to the vertex shader constants and bank 1 to the pixel shader constants, each
     * starting at register 0, and skips a clean bank. The whole bank is sent, not just the changed
     * registers, with a register count of length / 4, so a 68-float bank sends 17 registers.
     */
    final void upload()
    {
        if (dirty[0]) {
            int index = 0;

            try {
                // Each float is written through Unsafe into native memory at the staging address
                // plus 4 bytes per index, so the device call reads the whole bank from one
                // pointer.
                while (index < constants[0].length) {
                    ((Unsafe) context[39]).putFloat(262721299357488987L * ((long[]) context[27])[0] + index * 4, constants[0][index]);
                    ++index;
                }
            } catch (ShaderException wrapped) {
                throw wrapped;
            }

            // The device handle and the staging address both come from the long array at
            // context[27].
            IDirect3DDevice.SetVertexShaderConstantF(-919939089548705955L * ((long[]) context[27])[6], 0, 262721299357488987L * ((long[]) context[27])[0], constants[0].length / 4);
            // The flag is cleared only after the device call, so a call that throws leaves the
            // bank marked for the next upload.
            dirty[0] = false;
        }

        if (dirty[1]) {
            int index = 0;

            try {
                // The pixel bank is staged at the same native address, overwriting it only after
                // the vertex bank has already been sent.
                while (index < constants[1].length) {
                    ((Unsafe) context[39]).putFloat(262721299357488987L * ((long[]) context[27])[0] + index * 4, constants[1][index]);
                    ++index;
                }
            } catch (ShaderException wrapped) {
                throw wrapped;
            }

            IDirect3DDevice.SetPixelShaderConstantF(-919939089548705955L * ((long[]) context[27])[6], 0, 262721299357488987L * ((long[]) context[27])[0], constants[1].length / 4);
            dirty[1] = false;
        }
    }

    @Override
    final void setFloat1Pair(Object[] descriptor, float value)
    {
        int vsSlot = SlotLookup.vertexSlotOf(-1942301663, descriptor);
        int psSlot = SlotIndexer.pixelSlotOf(descriptor, (byte) -127);

        try {
            // Either of two scalar tags is accepted; a ShaderException is thrown only when both
            // tests fail.
            if (OperandReader.read(descriptor, 4) != ShaderModes.scalar) {
                try {
                    if (OperandReader.read(descriptor, 4) != ShaderKinds.scalar) {
                        throw new ShaderException(descriptor, "");
                    }
                } catch (ShaderException wrapped) {
                    throw wrapped;
                }
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        if (vsSlot >= 0) {
            // A scalar lands in the first float of its register; the other three are left
            // unchanged.
            constants[0][vsSlot * 4] = value;
            dirty[0] = true;
        }

        if (psSlot >= 0) {
            constants[1][psSlot * 4] = value;
            dirty[1] = true;
        }
    }

    /**
     * Destroys each existing device shader and zeroes its handle, so a second call does nothing.
     */
    private final void release()
    {
        try {
            if (vertexShader != 0L) {
                ModelLoader.destroy(-101, context, vertexShader);
                vertexShader = 0L;
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        try {
            if (pixelShader != 0L) {
                ModelLoader.destroy(-72, context, pixelShader);
                pixelShader = 0L;
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }
    }


    static
    {
        // Sized for a full 4x4 matrix, the largest copy any setter makes.
        scratch = new float[16];
    }


    /**
     * Set once link has created at least one shader and sized the banks; later link calls then
     * return true at once.
     */
    private boolean linked = false;


    /**
     * The private constructor loads the bytecode first; context and layout are stored afterwards,
     * and link needs both.
     */
    D3dShaderProgram(Object[] context, Object[] layout, Object[] descriptor)
    {
        this(context, descriptor);
        this.context = context;
        this.layout = layout;
    }

    @Override
    final void setVec3Pair(Object[] descriptor, float x, float y, float z)
    {
        int vsSlot = SlotLookup.vertexSlotOf(-1942301663, descriptor);
        int psSlot = SlotIndexer.pixelSlotOf(descriptor, (byte) -125);

        try {
            // Only the float3 tag is accepted; the fourth float of each written register is left
            // unchanged.
            if (OperandReader.read(descriptor, 4) != Vector3Tags.float3) {
                throw new ShaderException(descriptor, "");
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        if (vsSlot >= 0) {
            int offset = vsSlot * 4;
            constants[0][offset + 0] = x;
            constants[0][offset + 1] = y;
            constants[0][offset + 2] = z;
            dirty[0] = true;
        }

        if (psSlot >= 0) {
            int offset = psSlot * 4;
            constants[1][offset + 0] = x;
            constants[1][offset + 1] = y;
            constants[1][offset + 2] = z;
            dirty[1] = true;
        }
    }


    /**
     * One flag per bank, set by every setter and cleared by upload once it has sent that bank.
     */
    private boolean[] dirty = new boolean[2];


    /**
     * Shared context: index 27 holds the long array with the device handle and staging address,
     * and index 39 holds the Unsafe instance used by upload.
     */
    private Object[] context;


    /**
     * Device handle of the vertex shader from link; 0 when there was no vertex bytecode or after
     * release.
     */
    long vertexShader;
    /**
     * Vertex shader bytecode from the constructor; null when there is no vertex source.
     */
    private byte[] vertexBytecode;

    /**
     * Creates the device shaders, binds every parameter to this program and sizes both constant
     * banks. When neither bytecode yields a shader it returns false and leaves linked unset, so a
     * later call tries again.
     */
    @Override
    final boolean link()
    {
        try {
            if (linked) {
                return true;
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        long vertexHandle;
        try  {
            // Missing bytecode gives handle 0, which the check below treats as no shader for that
            // stage.
            if (vertexBytecode == null) {
                vertexHandle = 0L;
            } else {
                vertexHandle = IDirect3DDevice.CreateVertexShader(-919939089548705955L * ((long[]) context[27])[6], vertexBytecode);
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }
        this.vertexShader = vertexHandle;

        long pixelHandle;
        try {
            if (pixelBytecode == null) {
                pixelHandle = 0L;
            } else {
                pixelHandle = IDirect3DDevice.CreatePixelShader(-919939089548705955L * ((long[]) context[27])[6], pixelBytecode);
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }
        this.pixelShader = pixelHandle;

        try {
            // Linking fails only when neither stage produced a shader; one stage alone is enough.
            if (vertexShader == 0L && pixelShader == 0L) {
                return false;
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        // Position of this program in the layout's program list; it stays -1 if the search ends
        // without a match.
        int shaderIndex = -1;
        int index = 0;

        while (true) {
            try {
                if (index >= ParamCounter.count(this.layout, (byte) 86)) {
                    break;
                }

                if (ParamFinder.get(index, false, this.layout) == this) {
                    shaderIndex = index;
                    break;
                }
            } catch (ShaderException wrapped) {
                throw wrapped;
            }
            ++index;
        }

        // The layout holds a regular and an extra parameter list; both are bound to this program's
        // index and both feed the bank sizes below.
        int paramCount = ParamSelector.count(353392115, this.layout);
        int extraCount = ((int[]) this.layout[5])[0] * 1766330221;

        for (int paramIndex = 0; paramIndex < paramCount; paramIndex++) {
            ParamBinder.bind(shaderIndex, (byte) 59, ParamSelector.get(this.layout, false, paramIndex));
        }

        for (int extraIndex = 0; extraIndex < extraCount; extraIndex++) {
            ParamBinder.bind(shaderIndex, (byte) 54, ExtraParams.get(-123, this.layout, extraIndex));
        }

        int maxVsSlots = 0;
        int maxPsSlots = 0;

        // Column in each parameter's per-program slot arrays: paramInfo[8] gives the vertex
        // register and paramInfo[6] the pixel register, and a negative entry means absent.
        int shaderLinkIndex = ParamOffsets.indexOf((byte) 41, this, this.layout);

        for (int i = 0; i < paramCount + extraCount; i++) {
            Object[] paramDescriptor;

            try {
                // Indexes below paramCount read the regular list; the rest read the extra list at
                // i - paramCount.
                if (i < paramCount) {
                    paramDescriptor = ParamSelector.get(this.layout, false, i);
                } else {
                    paramDescriptor = ExtraParams.get(126, this.layout, i - paramCount);
                }
            } catch (ShaderException wrapped) {
                throw wrapped;
            }

            Object[] paramInfo = paramDescriptor;
            Object[] typeHandle = OperandReader.read(paramInfo, 4);
            int arrayLength = 1;

            // An array parameter takes its element type from paramInfo[2] and its element count
            // from paramInfo[1]; any other parameter counts as one element.
            if (typeHandle == TypeTags.array) {
                typeHandle = (Object[]) paramInfo[2];

                try {
                    if (TypeTags.array != paramInfo[4]) {
                        throw new ShaderException(paramInfo, paramInfo[4].toString().toLowerCase());
                    }
                } catch (ShaderException wrapped) {
                    throw wrapped;
                }

                arrayLength = -529020289 * ((int[]) paramInfo[1])[0];
            }

            // The base type code sets how many four-float registers one element takes: 2, 1, 4 or
            // 3 for the four groups below, and 0 for any other code, which then reaches only its
            // start register.
            int baseType = 1305075969 * ((int[]) typeHandle[0])[0];
            int typeSlotCount;

            if (baseType == 73
                    || baseType == 47
                    || baseType == 68
                    || baseType == 76) {
                typeSlotCount = 2;
            }

            else if (baseType == 109
                    || baseType == 121
                    || baseType == 54
                    || baseType == 42) {
                typeSlotCount = 1;
            }

            else if (baseType == 114
                    || baseType == 29
                    || baseType == 27
                    || baseType == 119) {
                typeSlotCount = 4;
            }

            else if (baseType == 67
                    || baseType == 3
                    || baseType == 19
                    || baseType == 99) {
                typeSlotCount = 3;
            }

            else {
                typeSlotCount = 0;
            }

            // Registers used by the whole parameter; a 3-element array of a 4-register type needs
            // 12.
            int elementSize = arrayLength * typeSlotCount;

            // Tracks the highest register end per stage: a parameter at vertex register 5 with
            // size 12 ends at 17, so bank 0 needs at least 17 registers.
            if (((int[]) paramInfo[8])[shaderLinkIndex] >= 0) {
                int vsEnd = ((int[]) paramInfo[8])[shaderLinkIndex] + elementSize;

                if (maxVsSlots < vsEnd) {
                    maxVsSlots = vsEnd;
                }
            }

            if (((int[]) paramInfo[6])[shaderLinkIndex] >= 0) {
                int psEnd = ((int[]) paramInfo[6])[shaderLinkIndex] + elementSize;

                if (maxPsSlots < psEnd) {
                    maxPsSlots = psEnd;
                }
            }
        }

        // Each bank gets four floats per register up to the highest end, so 17 registers give 68
        // floats.
        constants[0] = new float[maxVsSlots * 4];
        constants[1] = new float[maxPsSlots * 4];

        linked = true;
        return true;
    }

    @Override
    final void setVec2Pair(Object[] descriptor, Camera camera)
    {
        int vsSlot = SlotLookup.vertexSlotOf(-1942301663, descriptor);
        int psSlot = SlotIndexer.pixelSlotOf(descriptor, (byte) -125);

        try {
            // Only the 2x4 matrix tag is accepted; 8 floats, two registers, go to each stage whose
            // slot is non-negative.
            if (OperandReader.read(descriptor, 4) != MatrixTags.matrix2x4) {
                throw new ShaderException(descriptor, "");
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        try {
            if (vsSlot >= 0) {
                writeVertexRow(vsSlot, camera.copyTo2x4(scratch), 8);
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }

        try {
            if (psSlot >= 0) {
                writePixelRow(psSlot, camera.copyTo2x4(scratch), 8);
            }
        } catch (ShaderException wrapped) {
            throw wrapped;
        }
    }

    /**
     * Copies count floats from the start of values into bank 0 at register index times four and
     * marks bank 0 dirty, as writePixelRow does for bank 1.
     */
    private final void writeVertexRow(int index, float[] values, int count)
    {
        ArrayUtil.copyFloats(values, 0, constants[0], index * 4, count);
        dirty[0] = true;
    }


    /**
     * Built once at class load by toXorChars and decodeString, and passed to ShaderLoader.load for
     * both stages.
     */
    private static final String label = decodeString(toXorChars(""));


    /**
     * Reads the name from info[0], the vertex source from info[2] and the pixel source from
     * info[4], and loads bytecode for each source present; a null entry leaves that stage without
     * bytecode. Only the outer bank array is made here, and its two banks stay null until link.
     */
    private D3dShaderProgram(Object[] context, Object[] info)
    {
        constants = new float[2][];
        name = (String) info[0];

        if (info[2] != null) {
            vertexSource = (String) info[2];
            vertexBytecode = ShaderLoader.load(vertexSource, context, 18, label);
        }

        if (info[4] != null) {
            pixelSource = (String) info[4];
            pixelBytecode = ShaderLoader.load(pixelSource, context, 18, label);
        }
    }

    @Override
    final void setMatrix4Row(int slotPacked, Camera camera)
    {
        int bank = slotPacked >> 16;
        // Sixteen floats fill four consecutive registers of the chosen bank.
        System.arraycopy(camera.copyTo4x4(scratch), 0, constants[bank], (slotPacked & 0xFFFF) * 4, 16);
        dirty[bank] = true;
    }

    /**
     * XORs the character with 88 only when the input has exactly one character; a string of any
     * other length comes back as its plain char array.
     */
    private static char[] toXorChars(String string)
    {
        char[] chars = string.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 88);
        }

        return chars;
    }

    /**
     * XORs each character of the passed array in place, using one of five fixed keys chosen by
     * position modulo 5 (position 7 uses the remainder-2 key, 30), then returns the interned
     * String.
     */
    private static String decodeString(char[] chars)
    {
        char[] copy = chars;
        int length = chars.length;

        for (int i = 0; length > i; ++i) {
            char[] target = copy;
            int offset = i;
            char value = target[offset];

            switch (i % 5) {
                case 0:
                    target[offset] = ((char) (value ^ 27));
                    break;
                case 1:
                    target[offset] = ((char) (value ^ 67));
                    break;
                case 2:
                    target[offset] = ((char) (value ^ 30));
                    break;
                case 3:
                    target[offset] = ((char) (value ^ 87));
                    break;
                default:
                    target[offset] = ((char) (value ^ 88));
            }
        }

        return new String(copy).intern();
    }
}
