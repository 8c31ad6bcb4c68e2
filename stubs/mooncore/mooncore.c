/*
 * Stand-in for the native library mooncore, which is outside code and not in the sources.
 * It binds the two members of MoonEncryptJni that MoonCipher calls with a plain reversible
 * transform of its own: the bytes in reverse order, each XORed with a key that moves with its
 * place in the plain text. Decrypt undoes Encrypt. The pom builds it with gcc before the tests.
 */
#include <jni.h>

static jbyteArray transform(JNIEnv *env, jbyteArray what, int decrypt) {
    jsize n = (*env)->GetArrayLength(env, what);
    jbyte *in = (*env)->GetByteArrayElements(env, what, NULL);
    jbyteArray result = (*env)->NewByteArray(env, n);
    jbyte *out = (*env)->GetByteArrayElements(env, result, NULL);
    for (jsize i = 0; i < n; i++) {
        jbyte key = (jbyte) (0x5A + 31 * i);
        if (decrypt) {
            out[i] = in[n - 1 - i] ^ key;
        } else {
            out[n - 1 - i] = in[i] ^ key;
        }
    }
    (*env)->ReleaseByteArrayElements(env, result, out, 0);
    (*env)->ReleaseByteArrayElements(env, what, in, JNI_ABORT);
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_com_calvemex_base_core_MoonEncryptJni_MoonEncryptCommon(JNIEnv *env, jclass cls, jbyteArray what) {
    return transform(env, what, 0);
}

JNIEXPORT jbyteArray JNICALL
Java_com_calvemex_base_core_MoonEncryptJni_MoonDecryptCommon(JNIEnv *env, jclass cls, jbyteArray what) {
    return transform(env, what, 1);
}
