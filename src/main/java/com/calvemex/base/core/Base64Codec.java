/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using two lookup tables
 * that the static initializer fills when the class loads. encode works through the input three
 * bytes at a time, turning each group into four characters, then pads a final group of one or two
 * bytes. decode removes spaces, tabs and line breaks in place and decodes every four-character
 * group except the last. It handles the last group separately because only that group may carry
 * padding. Both methods return null for null input, and decode also returns null for malformed
 * text rather than throwing.
 */
package com.calvemex.base.core;

public final class Base64Codec {
    public static String encode(byte[] in) {
        if (in == null) {
            return null;
        }

        // iLen counts bits, not bytes, so iLen / 24 is the number of full three-byte groups and
        // iLen % 24 is 0, 8 or 16 for a tail of zero, one or two bytes.
        int iLen = in.length * 8;

        if (iLen == 0) {
            return "";
        }

        int oDataLen = (iLen / 24 * 4);

        // A partial tail still takes a full padded group of four characters; for example 5 bytes
        // give 40 bits, one full group of 4 chars plus 4 more, 8 chars in all.
        int oLen = (iLen % 24 == 0) ? oDataLen : oDataLen + 4;

        char[] out = new char[oLen];
        int ip = 0;
        int op = 0;

        // Encode every complete group of three bytes.
        while (ip < iLen / 24 * 3) {
            byte i0 = in[ip++];
            byte i1 = in[ip++];
            byte i2 = in[ip++];
            byte i1_u = (byte) (i1 & 0x0f);
            byte i0_u = (byte) (i0 & 0x03);

            // Java sign-extends a negative byte before shifting, so the XOR clears the copied sign
            // bits; for 0xFF, -1 >> 2 is still -1, and the XOR with 0xc0 leaves 63, the top six
            // bits. The same holds for 0xf0 and 0xfc with shifts of four and six.
            byte o0 = ((i0 & 0x80) == 0) ? (byte) (i0 >> 2) : (byte) ((i0 >> 2) ^ 0xc0);
            byte o1 = ((i1 & 0x80) == 0) ? (byte) (i1 >> 4) : (byte) ((i1 >> 4) ^ 0xf0);
            byte o2 = ((i2 & 0x80) == 0) ? (byte) (i2 >> 6) : (byte) ((i2 >> 6) ^ 0xfc);

            out[op++] = encodeTable[o0];
            // Each middle index joins the low bits of one byte with the high bits of the next, so
            // the result always lands in 0..63.
            out[op++] = encodeTable[o1 | (i0_u << 4)];
            out[op++] = encodeTable[o2 | (i1_u << 2)];
            out[op++] = encodeTable[i2 & 0x3f];
        }

        // Read remaining bytes.

        if (iLen % 24 == 8) {
            byte i0 = in[ip];
            byte i0_u = (byte) (i0 & 0x03);
            byte o0 = ((i0 & 0x80) == 0) ? (byte) (i0 >> 2) : (byte) ((i0 >> 2) ^ 0xc0);
            out[op++] = encodeTable[o0];
            out[op++] = encodeTable[i0_u << 4];
            out[op++] = '=';
            out[op++] = '=';
        } else if (iLen % 24 == 16) {
            byte i0 = in[ip++];
            byte i1 = in[ip];
            byte i1_u = (byte) (i1 & 0x0f);
            byte i0_u = (byte) (i0 & 0x03);
            byte o0 = ((i0 & 0x80) == 0) ? (byte) (i0 >> 2) : (byte) ((i0 >> 2) ^ 0xc0);
            byte o1 = ((i1 & 0x80) == 0) ? (byte) (i1 >> 4) : (byte) ((i1 >> 4) ^ 0xf0);
            out[op++] = encodeTable[o0];
            out[op++] = encodeTable[o1 | (i0_u << 4)];
            out[op++] = encodeTable[i1_u << 2];
            out[op++] = '=';
        }

        return new String(out);
    }


    private static boolean isWhitespace(char c) {
        return (c == ' ') || (c == '\r') || (c == '\n') || (c == '\t');
    }

    public static byte[] decode(String in) {
        byte[] out = null;

        if (in == null) {
            return null;
        }

        char[] inStr = in.toCharArray();
        int ip = 0;
        int op = 0;
        // removeWhitespace compacts the array in place, so from here on only the first iLen chars
        // are valid input.
        int iLen = removeWhitespace(inStr);
        // The length, counted after whitespace removal, must be a whole number of four-character
        // groups, or the input is rejected with null.
        if (iLen % 4 != 0) {
            return null;
        }
        int iSegments = iLen / 4;
        if (iSegments == 0) {
            return new byte[0];
        }
        // Sized for unpadded data; the last group below trims the result by one or two bytes when
        // padding appears.
        out = new byte[iSegments * 3];

        for (int i = 0; i < iSegments - 1; i++) {
            char ch0 = inStr[ip++];
            if (!isBase64Char(ch0)) {
                return null;
            }
            char ch1 = inStr[ip++];
            if (!isBase64Char(ch1)) {
                return null;
            }
            char ch2 = inStr[ip++];
            if (!isBase64Char(ch2)) {
                return null;
            }
            char ch3 = inStr[ip++];
            if (!isBase64Char(ch3)) {
                return null;
            }
            byte i0 = decodeTable[ch0];
            byte i1 = decodeTable[ch1];
            byte i2 = decodeTable[ch2];
            byte i3 = decodeTable[ch3];

            // Each group packs four 6-bit values into three bytes: 6+2 bits, then 4+4 bits, then
            // 2+6 bits; the cast drops any bits shifted above eight.
            out[op++] = (byte) ((i0 << 2) | (i1 >> 4));
            out[op++] = (byte) ((i1 & 0xf) << 4 | ((i2 >> 2) & 0xf));
            out[op++] = (byte) ((i2 << 6) | i3);
        }


        char ch0 = inStr[ip++];
        if (!isBase64Char(ch0)) {
            return null;
        }
        char ch1 = inStr[ip++];
        if (!isBase64Char(ch1)) {
            return null;
        }

        byte i0 = decodeTable[ch0];
        byte i1 = decodeTable[ch1];
        char ch2 = inStr[ip++];
        char ch3 = inStr[ip++];

        // The last group may be complete, "xx==" giving one byte, or "xxx=" giving two; any other
        // mix, such as "x=x=", returns null.
        if (isBase64Char(ch2) && isBase64Char(ch3)) {

            byte i2 = decodeTable[ch2];
            byte i3 = decodeTable[ch3];
            out[op++] = (byte) ((i0 << 2) | (i1 >> 4));
            out[op++] = (byte) ((i1 & 0xf) << 4 | ((i2 >> 2) & 0xf));
            out[op++] = (byte) ((i2 << 6) | i3);
        } else if (isPadding(ch2) && isPadding(ch3)) {
            // With one byte left, only the top two bits of i1 are data, so nonzero low bits cause
            // the group to be rejected.
            if ((i1 & 0xf) != 0) {
                return null;
            }
            byte[] tmp = new byte[3 * (iSegments - 1) + 1];
            System.arraycopy(out, 0, tmp, 0, 3 * (iSegments - 1));
            tmp[op] = (byte) ((i0 << 2) | (i1 >> 4));
            out = tmp;

        } else if (isBase64Char(ch2) && isPadding(ch3)) {
            // Example "TWE=": the values 19, 22 and 4 give (19<<2)|(22>>4)=77 and (6<<4)|1=97,
            // i.e. "Ma". The two bits of i2 left unused must be zero.
            byte i2 = decodeTable[ch2];
            if ((i2 & 3) != 0) {
                return null;
            }

            byte[] tmp = new byte[3 * (iSegments - 1) + 2];
            System.arraycopy(out, 0, tmp, 0, 3 * (iSegments - 1));
            tmp[op++] = (byte) ((i0 << 2) | (i1 >> 4));
            tmp[op] = (byte) ((i1 & 0xf) << 4 | ((i2 >> 2) & 0xf));
            out = tmp;

        } else {
            return null;
        }

        return out;
    }

    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }

        int newSize = 0;
        int len = data.length;

        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }

        return newSize;
    }

    private static boolean isBase64Char(char c) {
        // Characters past 127 fall outside decodeTable, so this check must come before the table
        // lookup.
        if (c >= 128) {
            return false;
        }

        return decodeTable[c] != -1;
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for anything outside the alphabet; decode
     * depends on that -1 through isBase64Char.
     */
    private static final byte[] decodeTable = new byte[128];
    private static final char[] encodeTable = new char[64];

    static {
        // Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+' to 62 and '/' to 63, and
        // fills encodeTable with the same mapping in reverse.
        for (int i = 0; i < 128; i++)
            decodeTable[i] = -1;
        for (int i = 90; i >= 65; i--)
            decodeTable[i] = (byte) (i - 65);
        for (int i = 122; i >= 97; i--)
            decodeTable[i] = (byte) (i - 97 + 26);
        for (int i = 57; i >= 48; i--)
            decodeTable[i] = (byte) (i - 48 + 52);
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int i = 0; i <= 25; i++)
            encodeTable[i] = (char) (i + 65);
        int i = 26;
        int j = 0;
        while (i <= 51) {
            encodeTable[i] = (char) (j + 97);
            i++;
            j++;
        }
        i = 52;
        j = 0;
        while (i <= 61) {
            encodeTable[i] = (char) (j + 48);
            i++;
            j++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

}
