/*
 * Stand-in for the game's native engine (libfusion.so). It is not an engine and has no game
 * logic: it implements every `native` method the Java code declares, and each call prints one
 * line "engine <- name(args)" through System.out. When the system property fusion.engine.log
 * names a file, the line is appended there too, so a test can read what the engine received.
 * nativeMixData fills the audio buffer with a plain 440 Hz tone.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>

static void say(JNIEnv *env, const char *line) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jfieldID outId = (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, sys, outId);
    jclass ps = (*env)->GetObjectClass(env, out);
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, ps, "println", "(Ljava/lang/String;)V"), text);

    jmethodID getProperty = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "fusion.engine.log");
    jstring path = (jstring) (*env)->CallStaticObjectMethod(env, sys, getProperty, key);
    if (path != NULL) {
        const char *p = (*env)->GetStringUTFChars(env, path, NULL);
        FILE *f = fopen(p, "a");
        if (f != NULL) {
            fprintf(f, "%s\n", line);
            fclose(f);
        }
        (*env)->ReleaseStringUTFChars(env, path, p);
    }
}

/* Copies a Java string (or "null") into buf. */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size) {
    if (s == NULL) {
        snprintf(buf, size, "null");
    } else {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(buf, size, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return buf;
}

static void call1(JNIEnv *env, const char *name, jstring s) {
    char a[2048], line[2200];
    snprintf(line, sizeof line, "engine <- %s(%s)", name, str(env, s, a, sizeof a));
    say(env, line);
}

static void callBool(JNIEnv *env, const char *name, jboolean b) {
    char line[256];
    snprintf(line, sizeof line, "engine <- %s(%s)", name, b ? "true" : "false");
    say(env, line);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) == JNI_OK) {
        say(env, "engine: library loaded");
    }
    return JNI_VERSION_1_6;
}

#define QT(name) Java_com_cydevan_fusion_QualatecModule_QualaTec_##name

JNIEXPORT void JNICALL QT(onDropOrder)(JNIEnv *env, jclass c, jstring payCode) { call1(env, "onDropOrder", payCode); }
JNIEXPORT void JNICALL QT(onExitResult)(JNIEnv *env, jclass c, jboolean isExit) { callBool(env, "onExitResult", isExit); }
JNIEXPORT void JNICALL QT(onMediaStateReceived)(JNIEnv *env, jclass c, jboolean state) { callBool(env, "onMediaStateReceived", state); }
JNIEXPORT void JNICALL QT(onTwMediaViewResult)(JNIEnv *env, jclass c, jstring r) { call1(env, "onTwMediaViewResult", r); }
JNIEXPORT void JNICALL QT(onTwMediaResult)(JNIEnv *env, jclass c, jstring r) { call1(env, "onTwMediaResult", r); }
JNIEXPORT void JNICALL QT(onTwPackageNameResult)(JNIEnv *env, jclass c, jstring r) { call1(env, "onTwPackageNameResult", r); }
JNIEXPORT void JNICALL QT(onTwIsExitCUOrderMonthResult)(JNIEnv *env, jclass c, jboolean b) { callBool(env, "onTwIsExitCUOrderMonthResult", b); }
JNIEXPORT void JNICALL QT(onContentReceived)(JNIEnv *env, jclass c, jstring r) { call1(env, "onContentReceived", r); }

JNIEXPORT void JNICALL QT(onTwNativeAdvertisingResult)(JNIEnv *env, jclass c, jstring path, jstring name,
                                                      jstring title, jstring content) {
    char a[1024], b[512], t[512], d[512], line[2700];
    snprintf(line, sizeof line, "engine <- onTwNativeAdvertisingResult(%s, %s, %s, %s)", str(env, path, a, sizeof a),
             str(env, name, b, sizeof b), str(env, title, t, sizeof t), str(env, content, d, sizeof d));
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_cydevan_rcs_payment_qualatec_QualatecPaymentProvider_purchaseResponse(
        JNIEnv *env, jclass c, jlong handle, jint response, jstring transactionId) {
    char a[512], line[700];
    snprintf(line, sizeof line, "engine <- purchaseResponse(%lld, %d, %s)", (long long) handle, (int) response,
             str(env, transactionId, a, sizeof a));
    say(env, line);
}

static double phase = 0;

JNIEXPORT void JNICALL Java_com_cydevan_fusion_AudioOutput_nativeMixData(JNIEnv *env, jobject self, jlong instance,
                                                                        jbyteArray data, jint size) {
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    for (jint i = 0; i + 1 < size; i += 2) {
        short s = (short) (8000 * sin(phase));
        phase += 2 * M_PI * 440.0 / 44100.0;
        bytes[i] = (jbyte) (s & 0xff);
        bytes[i + 1] = (jbyte) ((s >> 8) & 0xff);
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, 0);
    char line[128];
    snprintf(line, sizeof line, "engine <- nativeMixData(%lld, %d)", (long long) instance, (int) size);
    say(env, line);
}

#define RENDERER(name) Java_com_cydevan_fusion_MyRenderer_##name

JNIEXPORT void JNICALL RENDERER(nativeResize)(JNIEnv *env, jclass c, jint w, jint h) {
    char line[128];
    snprintf(line, sizeof line, "engine <- nativeResize(%d, %d)", (int) w, (int) h);
    say(env, line);
}

JNIEXPORT void JNICALL RENDERER(nativeInputEvent)(JNIEnv *env, jclass c, jint action, jint keyCode, jint unicodeChar,
                                                  jint axisId, jfloat value, jint deviceId) {
    char line[200];
    snprintf(line, sizeof line, "engine <- nativeInputEvent(%d, %d, %d, %d, %f, %d)", (int) action, (int) keyCode,
             (int) unicodeChar, (int) axisId, (double) value, (int) deviceId);
    say(env, line);
}

JNIEXPORT void JNICALL RENDERER(nativeRender)(JNIEnv *env, jclass c) {
    say(env, "engine <- nativeRender()");
}
