/*
 * Checks MoonCipher under Robolectric: each sample text encrypts to a non-null string that differs
 * from the text and decrypts back to it, while empty input gives null both ways.
 */
package com.calvemex.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** MoonCipher through the mooncore library the build makes. */
@RunWith(RobolectricTestRunner.class)
public class MoonCipherTest {

    @Test
    public void textsEncryptToOtherTextAndDecryptBackWhileEmptyTextGivesNull() {
        for (String text : new String[]{"alice@example.org", "bob"}) {
            String encrypted = MoonCipher.encrypt(text);
            assertNotNull(encrypted);
            assertNotEquals(text, encrypted);
            // Rules out an encrypt that only Base64-encodes the text's UTF-8 bytes.
            assertNotEquals(Base64Codec.encode(text.getBytes(StandardCharsets.UTF_8)), encrypted);
            assertEquals(text, MoonCipher.decrypt(encrypted));
        }
        assertNull(MoonCipher.encrypt(""));
        assertNull(MoonCipher.decrypt(""));
    }
}
