/*
 * Wraps the native routines in MoonEncryptJni for use with strings: encrypt turns UTF-8 bytes into
 * native ciphertext and then into Base64 text, and decrypt reverses those steps. Both return null
 * for null or empty input and whenever any step throws.
 */
package com.calvemex.base.core;

import android.text.TextUtils;
import android.util.Log;

public class MoonCipher {

    private static final String logTag = MoonCipher.class.getName();

    static {
        // Loads the native library behind MoonEncryptJni once, when this class is first used.
        System.loadLibrary("mooncore");
    }


    public static String encrypt(String content) {
        String result = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                byte[] enBytes = MoonEncryptJni.MoonEncryptCommon(content.getBytes("UTF-8"));
                result = Base64Codec.encode(enBytes);
            }
        } catch (Throwable rt) {
            Log.e(logTag, rt.getMessage());
        }
        return result;
    }

    public static String decrypt(String content) {
        String result = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                byte[] enBytes = Base64Codec.decode(content);
                byte[] deBytes = MoonEncryptJni.MoonDecryptCommon(enBytes);
                result = new String(deBytes, "UTF-8");
            }
        } catch (Throwable th) {
        }
        // Unlike in encrypt, a failure here is not logged; the caller only sees null.
        return result;
    }

}
