/*
 * Converts raw bytes to and from standard Base64 text held as ASCII byte arrays, using two lookup
 * tables filled once in the static block. encode packs each 3 input bytes into 4 alphabet
 * characters and pads a short final group with '=' (byte 61). decode strips trailing '=' to size
 * its output, then unpacks each 4-character group back into up to 3 bytes. Both methods keep no
 * state between calls and return an empty array for empty input.
 */
package com.quaberix.flexcoder2.data;

public final class Base64Codec {
    private static final byte[] decodeTable;
    private static final byte[] encodeTable;

    static {
        byte[] table = new byte[255];
        decodeTable = table;
        encodeTable = new byte[64];
        for (int i = 0; i < table.length; i++) {
            table[i] = -1;
        }
        // 'A'..'Z' (65..90) map to 0..25, 'a'..'z' to 26..51, '0'..'9' to 52..61, '+' to 62 and
        // '/' to 63; every other code keeps -1.
        for (int i2 = 90; i2 >= 65; i2--) {
            table[i2] = (byte) (i2 - 65);
        }
        for (int i3 = 122; i3 >= 97; i3--) {
            table[i3] = (byte) ((i3 - 97) + 26);
        }
        for (int i4 = 57; i4 >= 48; i4--) {
            table[i4] = (byte) ((i4 - 48) + 52);
        }
        table[43] = 62;
        table[47] = 63;
        // The encode table is the inverse of the same layout, e.g. value 27 becomes 97 + 1, the
        // code of 'b'.
        for (int i5 = 0; i5 <= 25; i5++) {
            encodeTable[i5] = (byte) (i5 + 65);
        }
        int i6 = 26;
        int i7 = 0;
        while (i6 <= 51) {
            encodeTable[i6] = (byte) (i7 + 97);
            i6++;
            i7++;
        }
        int i8 = 52;
        int i9 = 0;
        while (i8 <= 61) {
            encodeTable[i8] = (byte) (i9 + 48);
            i8++;
            i9++;
        }
        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }

    public static byte[] encode(byte[] input) {
        // Output rounds up to whole 4-character groups: 4 input bytes give 32 bits, one full group
        // with remainder 8, so 8 output bytes.
        int bitCount = input.length * 8;
        int remainder = bitCount % 24;
        int groups = bitCount / 24;
        byte[] output;
        if (remainder != 0) {
            output = new byte[(groups + 1) * 4];
        } else {
            output = new byte[groups * 4];
        }

        int group;
        for (group = 0; group < groups; group++) {
            int inPos = group * 3;
            byte first = input[inPos];
            byte second = input[inPos + 1];
            byte third = input[inPos + 2];
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            int outPos = group * 4;
            // A negative byte sign-extends when shifted, so the XOR clears the copied sign bits to
            // leave 6 bits: for 0xFF, -1 ^ 192 casts back to 63. The next two lines do the same to
            // keep 4 and 2 bits.
            byte firstHigh = (first & -128) == 0 ? (byte) (first >> 2) : (byte) (first >> 2 ^ 192);
            byte secondHigh = (second & -128) == 0 ? (byte) (second >> 4) : (byte) (second >> 4 ^ 240);
            byte thirdHigh = (third & -128) == 0 ? (byte) (third >> 6) : (byte) (third >> 6 ^ 252);
            // "Man" (77, 97, 110) gives the values 19, 22, 5 and 46, which encode to "TWFu".
            output[outPos] = encodeTable[firstHigh];
            output[outPos + 1] = encodeTable[secondHigh | firstLow << 4];
            output[outPos + 2] = encodeTable[thirdHigh | secondLow << 2];
            output[outPos + 3] = encodeTable[third & 63];
        }

        int inPos = group * 3;
        int outPos = group * 4;
        // One leftover byte gives two characters and "==", two leftover bytes give three
        // characters and one '='; the bits missing from the last character read as zero.
        if (remainder == 8) {
            byte first = input[inPos];
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (first & -128) == 0 ? (byte) (first >> 2) : (byte) (first >> 2 ^ 192);
            output[outPos] = encodeTable[firstHigh];
            output[outPos + 1] = encodeTable[firstLow << 4];
            output[outPos + 2] = 61;
            output[outPos + 3] = 61;
        } else if (remainder == 16) {
            byte first = input[inPos];
            inPos++;
            byte second = input[inPos];
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (first & -128) == 0 ? (byte) (first >> 2) : (byte) (first >> 2 ^ 192);
            byte secondHigh = (second & -128) == 0 ? (byte) (second >> 4) : (byte) (second >> 4 ^ 240);
            output[outPos] = encodeTable[firstHigh];
            output[outPos + 1] = encodeTable[secondHigh | firstLow << 4];
            output[outPos + 2] = encodeTable[secondLow << 2];
            output[outPos + 3] = 61;
        }

        return output;
    }

    public static byte[] decode(byte[] input) {
        int group = 0;
        byte[] output;
        if (input.length != 0) {
            int groups = input.length / 4;
            int length = input.length;
            // trailing '=' padding is not counted in the output length
            do {
                if (input[length - 1] != 61) {
                    // Each 4-character group decodes to 3 bytes, so the size is the unpadded
                    // length minus one per group: "TWE=" trims to 3 with 1 group, giving 2 bytes.
                    output = new byte[length - groups];
                    int outPos = 0;
                    for (; group < groups; group++) {
                        int inPos = group * 4;
                        byte third = input[inPos + 2];
                        byte fourth = input[inPos + 3];
                        byte firstValue = decodeTable[input[inPos]];
                        byte secondValue = decodeTable[input[inPos + 1]];
                        if (third != 61 && fourth != 61) {
                            byte thirdValue = decodeTable[third];
                            byte fourthValue = decodeTable[fourth];
                            output[outPos] = (byte) (firstValue << 2 | secondValue >> 4);
                            output[outPos + 1] = (byte) ((secondValue & 15) << 4 | thirdValue >> 2 & 15);
                            output[outPos + 2] = (byte) (thirdValue << 6 | fourthValue);
                        } else if (third == 61) {
                            output[outPos] = (byte) (secondValue >> 4 | firstValue << 2);
                        } else if (fourth == 61) {
                            byte thirdValue = decodeTable[third];
                            output[outPos] = (byte) (firstValue << 2 | secondValue >> 4);
                            output[outPos + 1] = (byte) ((secondValue & 15) << 4 | thirdValue >> 2 & 15);
                        }
                        outPos += 3;
                    }
                    return output;
                }
            } while (--length != 0);
            return new byte[0];
        }
        output = new byte[0];
        return output;
    }
}
