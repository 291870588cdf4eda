/* Native part of com.priveno.libopus.OpusEncoder and OpusDecoder (library "senz"), on libopus.
 * Each Java object has its own encoder or decoder state, kept here in a list keyed by the object:
 * a Recorder encodes while the player decodes. A state whose Java object was collected without
 * close() is freed at the next init. */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <opus/opus.h>

typedef struct slot { jweak obj; void *st; int channels; struct slot *next; } slot;

static slot *encoders, *decoders;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void free_state(slot **list, void *st)
{
    if (list == &encoders) opus_encoder_destroy(st); else opus_decoder_destroy(st);
}

/* Unlinks and frees the state of obj (and, when obj is NULL, those of collected objects). */
static int drop(JNIEnv *env, slot **list, jobject obj)
{
    int found = 0;
    for (slot **p = list; *p; ) {
        slot *s = *p;
        if (obj ? (*env)->IsSameObject(env, s->obj, obj) : (*env)->IsSameObject(env, s->obj, NULL)) {
            *p = s->next;
            free_state(list, s->st);
            (*env)->DeleteWeakGlobalRef(env, s->obj);
            free(s);
            found = 1;
        } else {
            p = &s->next;
        }
    }
    return found;
}

static jboolean put(JNIEnv *env, slot **list, jobject obj, void *st, int channels)
{
    pthread_mutex_lock(&lock);
    drop(env, list, obj);
    drop(env, list, NULL);
    slot *s = malloc(sizeof *s);
    if (s) {
        s->obj = (*env)->NewWeakGlobalRef(env, obj);
        s->st = st;
        s->channels = channels;
        s->next = *list;
        *list = s;
    } else {
        free_state(list, st);
    }
    pthread_mutex_unlock(&lock);
    return s != NULL;
}

static void *find(JNIEnv *env, slot **list, jobject obj, int *channels)
{
    void *st = NULL;
    pthread_mutex_lock(&lock);
    for (slot *s = *list; s && !st; s = s->next)
        if ((*env)->IsSameObject(env, s->obj, obj)) { st = s->st; *channels = s->channels; }
    pthread_mutex_unlock(&lock);
    return st;
}

static jboolean release(JNIEnv *env, slot **list, jobject obj)
{
    pthread_mutex_lock(&lock);
    int found = drop(env, list, obj);
    pthread_mutex_unlock(&lock);
    return found;
}

/* The callers pass 160, the frame length in samples, as bitRate: it is no usable Opus bit rate, so
 * the rate is set by the caller's output buffer instead. Constant bit rate at the highest rate makes
 * every packet fill that buffer exactly (28 bytes a frame in Recorder), as the fixed-length packages
 * need. */
JNIEXPORT jboolean JNICALL Java_com_priveno_libopus_OpusEncoder_nativeInitEncoder(
        JNIEnv *env, jobject self, jint rate, jint channels, jint bitRate)
{
    int err;
    OpusEncoder *enc = opus_encoder_create(rate, channels, OPUS_APPLICATION_VOIP, &err);
    if (err != OPUS_OK) return JNI_FALSE;
    opus_encoder_ctl(enc, OPUS_SET_VBR(0));
    opus_encoder_ctl(enc, OPUS_SET_BITRATE(OPUS_BITRATE_MAX));
    opus_encoder_ctl(enc, OPUS_SET_SIGNAL(OPUS_SIGNAL_VOICE));
    return put(env, &encoders, self, enc, channels);
}

/* Encodes one frame (all of lin, interleaved if stereo); returns the encoded byte count, or a
 * negative Opus error code. */
JNIEXPORT jint JNICALL Java_com_priveno_libopus_OpusEncoder_nativeEncodeBytes(
        JNIEnv *env, jobject self, jshortArray lin, jbyteArray encoded)
{
    int channels;
    OpusEncoder *enc = find(env, &encoders, self, &channels);
    if (!enc) return OPUS_INVALID_STATE;
    jsize n = (*env)->GetArrayLength(env, lin), max = (*env)->GetArrayLength(env, encoded);
    jshort *pcm = (*env)->GetShortArrayElements(env, lin, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, encoded, NULL);
    int len = opus_encode(enc, pcm, n / channels, (unsigned char *) out, max);
    (*env)->ReleaseByteArrayElements(env, encoded, out, 0);
    (*env)->ReleaseShortArrayElements(env, lin, pcm, JNI_ABORT);
    return len;
}

JNIEXPORT jboolean JNICALL Java_com_priveno_libopus_OpusEncoder_nativeReleaseEncoder(JNIEnv *env, jobject self)
{
    return release(env, &encoders, self);
}

/* bitRate is not needed to decode: the packets carry their rate. */
JNIEXPORT jboolean JNICALL Java_com_priveno_libopus_OpusDecoder_nativeInitDecoder(
        JNIEnv *env, jobject self, jint rate, jint channels, jint bitRate)
{
    int err;
    OpusDecoder *dec = opus_decoder_create(rate, channels, &err);
    if (err != OPUS_OK) return JNI_FALSE;
    return put(env, &decoders, self, dec, channels);
}

/* Decodes one packet (all of encoded) into lin; returns the decoded sample count per channel, or a
 * negative Opus error code. */
JNIEXPORT jint JNICALL Java_com_priveno_libopus_OpusDecoder_nativeDecodeBytes(
        JNIEnv *env, jobject self, jbyteArray encoded, jshortArray lin)
{
    int channels, n;
    OpusDecoder *dec = find(env, &decoders, self, &channels);
    if (!dec) return OPUS_INVALID_STATE;
    jsize len = (*env)->GetArrayLength(env, encoded), max = (*env)->GetArrayLength(env, lin);
    jbyte *in = (*env)->GetByteArrayElements(env, encoded, NULL);
    jshort *pcm = (*env)->GetShortArrayElements(env, lin, NULL);
    n = opus_decode(dec, (const unsigned char *) in, len, pcm, max / channels, 0);
    (*env)->ReleaseShortArrayElements(env, lin, pcm, 0);
    (*env)->ReleaseByteArrayElements(env, encoded, in, JNI_ABORT);
    return n;
}

JNIEXPORT jboolean JNICALL Java_com_priveno_libopus_OpusDecoder_nativeReleaseDecoder(JNIEnv *env, jobject self)
{
    return release(env, &decoders, self);
}
