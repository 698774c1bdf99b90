/*
 * Stand-in for the maker's native renderer library, which can't be had: the 88 native methods
 * of the project's native-renderer classes (NativeRenderer, NativeRasterizer, NativeMeshBatch,
 * the three fonts, NativeHandle, NativeHandle2, NativeRegion, NativeResource). It draws nothing:
 * each method takes its arguments and returns, those with a result give 0 or null, so that the
 * Java side goes on; the one state it keeps is the clip rectangle, which the viewport (pa) and JA
 * set and TA reads. Built by the pom with gcc and the JDK's headers; LibraryLoader loads it.
 * A method that ignores its arguments may be declared without them (the caller removes them).
 */
#include <jni.h>

#define NONE(cls, name) JNIEXPORT void JNICALL Java_unnamed_##cls##_##name(JNIEnv *env, jobject self) {}
#define INT(cls, name) JNIEXPORT jint JNICALL Java_unnamed_##cls##_##name(JNIEnv *env, jobject self) { return 0; }
#define REF(cls, name) JNIEXPORT jobject JNICALL Java_unnamed_##cls##_##name(JNIEnv *env, jobject self) { return NULL; }

/* The clip rectangle: left, top, right, bottom. */
static jint clip[4];

JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_pa(JNIEnv *env, jobject self, jint x, jint y, jint width, jint height) {
	clip[0] = x; clip[1] = y; clip[2] = x + width; clip[3] = y + height;
}

JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_JA(JNIEnv *env, jobject self, jint left, jint top, jint right, jint bottom) {
	clip[0] = left; clip[1] = top; clip[2] = right; clip[3] = bottom;
}

JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_TA(JNIEnv *env, jobject self, jintArray out) {
	(*env)->SetIntArrayRegion(env, out, 0, 4, clip);
}

NONE(NativeRenderer, AA) NONE(NativeRenderer, BA) NONE(NativeRenderer, FA) NONE(NativeRenderer, HA)
NONE(NativeRenderer, RA) NONE(NativeRenderer, ca) NONE(NativeRenderer, da)
NONE(NativeRenderer, fa) NONE(NativeRenderer, j) NONE(NativeRenderer, k) NONE(NativeRenderer, la)
NONE(NativeRenderer, na) NONE(NativeRenderer, oa) NONE(NativeRenderer, va)
NONE(NativeRenderer, r) NONE(NativeRenderer, n) NONE(NativeRenderer, X) NONE(NativeRenderer, W)
NONE(NativeRenderer, ka) NONE(NativeRenderer, V) NONE(NativeRenderer, T)
NONE(NativeRenderer, UA) NONE(NativeRenderer, EA) NONE(NativeRenderer, ra) NONE(NativeRenderer, S)
NONE(NativeRenderer, q) NONE(NativeRenderer, a) INT(NativeRenderer, XA) NONE(NativeRenderer, Z)
NONE(NativeRenderer, c) NONE(NativeRenderer, o) NONE(NativeRenderer, p) REF(NativeRenderer, Y)
NONE(NativeRenderer, B) NONE(NativeRenderer, E)

NONE(NativeRasterizer, HA) NONE(NativeRasterizer, b) INT(NativeRasterizer, F)
NONE(NativeRasterizer, ca) NONE(NativeRasterizer, OA) NONE(NativeRasterizer, R)
NONE(NativeRasterizer, ia) INT(NativeRasterizer, ka) INT(NativeRasterizer, g)
NONE(NativeRasterizer, E) NONE(NativeRasterizer, B) NONE(NativeRasterizer, m)
INT(NativeRasterizer, t) NONE(NativeRasterizer, q) NONE(NativeRasterizer, XA)
NONE(NativeRasterizer, pa) NONE(NativeRasterizer, la) NONE(NativeRasterizer, f)
NONE(NativeRasterizer, L)

NONE(NativeMeshBatch, NA) NONE(NativeMeshBatch, O) NONE(NativeMeshBatch, i) REF(NativeMeshBatch, h)
NONE(NativeMeshBatch, b) NONE(NativeMeshBatch, GA) NONE(NativeMeshBatch, o)
NONE(NativeMeshBatch, DA) NONE(NativeMeshBatch, l) NONE(NativeMeshBatch, ja)

NONE(NativeRenderer2, o) NONE(NativeRenderer2, oa) NONE(NativeRenderer2, X)
NONE(NativeRenderer2, HA)

NONE(NativeContext, V) NONE(NativeContext, D) NONE(NativeContext, HA) NONE(NativeContext, o)

NONE(NativeShader, OA) NONE(NativeShader, HA) NONE(NativeShader, r) NONE(NativeShader, o)

NONE(NativeHandle, o) NONE(NativeHandle, a) NONE(NativeHandle, oa) NONE(NativeHandle, U)

NONE(NativeRegion, R) NONE(NativeRegion, o)

NONE(NativeResource, UA) NONE(NativeResource, ga)

NONE(NativeHandle2, o)
