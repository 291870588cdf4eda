/* Native part of com.priveno.lipspeex.Speex (library "speex_jni"), on libspeex: one narrowband
 * encoder and one decoder (8 kHz, 160-sample frames) for the whole process, made by open(quality).
 * Encoding and decoding may run on different threads; each keeps to its own state. */
#include <jni.h>
#include <string.h>
#include <speex/speex.h>

static void *enc, *dec;
static SpeexBits ebits, dbits;
static int enc_frame, dec_frame;

JNIEXPORT void JNICALL Java_com_priveno_lipspeex_Speex_close(JNIEnv *env, jclass cls)
{
    if (enc) {
        speex_encoder_destroy(enc);
        speex_bits_destroy(&ebits);
        enc = NULL;
    }
    if (dec) {
        speex_decoder_destroy(dec);
        speex_bits_destroy(&dbits);
        dec = NULL;
    }
}

/* compression is the Speex quality, 0 to 10 (Speex.getEncodedSize gives its frame size). */
JNIEXPORT void JNICALL Java_com_priveno_lipspeex_Speex_open(JNIEnv *env, jclass cls, jint compression)
{
    int quality = compression;
    Java_com_priveno_lipspeex_Speex_close(env, cls);
    enc = speex_encoder_init(&speex_nb_mode);
    speex_encoder_ctl(enc, SPEEX_SET_QUALITY, &quality);
    speex_encoder_ctl(enc, SPEEX_GET_FRAME_SIZE, &enc_frame);
    speex_bits_init(&ebits);
    dec = speex_decoder_init(&speex_nb_mode);
    speex_decoder_ctl(dec, SPEEX_GET_FRAME_SIZE, &dec_frame);
    speex_bits_init(&dbits);
}

/* Encodes one frame from lin (zero-padded if shorter); returns the encoded byte count. */
JNIEXPORT jint JNICALL Java_com_priveno_lipspeex_Speex_encode(JNIEnv *env, jclass cls, jshortArray lin, jbyteArray encoded)
{
    if (!enc) return -1;
    spx_int16_t pcm[enc_frame];
    jsize n = (*env)->GetArrayLength(env, lin);
    memset(pcm, 0, sizeof pcm);
    (*env)->GetShortArrayRegion(env, lin, 0, n < enc_frame ? n : enc_frame, pcm);
    speex_bits_reset(&ebits);
    speex_encode_int(enc, pcm, &ebits);
    jsize max = (*env)->GetArrayLength(env, encoded);
    char out[max > 0 ? max : 1];
    int len = speex_bits_write(&ebits, out, max);
    (*env)->SetByteArrayRegion(env, encoded, 0, len, (jbyte *) out);
    return len;
}

/* Decodes the first size bytes of encoded into one frame of lin; returns the decoded sample
 * count, or the negative libspeex result (-1 end of stream, -2 corrupt stream). */
JNIEXPORT jint JNICALL Java_com_priveno_lipspeex_Speex_decode(JNIEnv *env, jclass cls, jbyteArray encoded, jint size, jshortArray lin)
{
    if (!dec) return -1;
    char in[size > 0 ? size : 1];
    spx_int16_t pcm[dec_frame];
    (*env)->GetByteArrayRegion(env, encoded, 0, size, (jbyte *) in);
    if ((*env)->ExceptionCheck(env)) return -1;
    speex_bits_read_from(&dbits, in, size);
    int r = speex_decode_int(dec, &dbits, pcm);
    if (r < 0) return r;
    jsize n = (*env)->GetArrayLength(env, lin);
    (*env)->SetShortArrayRegion(env, lin, 0, n < dec_frame ? n : dec_frame, pcm);
    return n < dec_frame ? n : dec_frame;
}
