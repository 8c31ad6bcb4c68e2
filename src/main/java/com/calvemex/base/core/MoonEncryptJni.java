/*
 * Declares native byte-array transforms whose code lives in the library MoonCipher loads; only the
 * Common pair is called in this code.
 */
package com.calvemex.base.core;

public class MoonEncryptJni {
    public static native byte[] MoonEncryptCommon(byte[] what);

    public static native byte[] MoonDecryptCommon(byte[] what);

    public static native byte[] MoonEncryptNetwork(byte[] what);

    public static native byte[] MoonDecryptNetwork(byte[] what);
}
