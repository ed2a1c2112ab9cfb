package com.sysania.haidai.sample.data.core.rpc.client;

/**
 * Base64 with the flags of android.util.Base64: NO_PADDING, NO_WRAP and URL_SAFE. Without NO_WRAP
 * the output is broken into lines of 76 characters and ends with a line break.
 */
public class Base64 {

    public static final int DEFAULT = 0;
    public static final int NO_PADDING = 1;
    public static final int NO_WRAP = 2;
    public static final int URL_SAFE = 8;

    private static final String STANDARD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final String WEB_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    public static String encodeToString(byte[] input, int flags) {
        String alphabet = (flags & URL_SAFE) != 0 ? WEB_SAFE : STANDARD;
        String newline = "\n";
        boolean wrap = (flags & NO_WRAP) == 0;
        StringBuilder sb = new StringBuilder();
        int lineLength = 0;
        for (int i = 0; i < input.length; i += 3) {
            int n = Math.min(3, input.length - i);
            int bits = (input[i] & 0xff) << 16;
            if (n > 1) bits |= (input[i + 1] & 0xff) << 8;
            if (n > 2) bits |= input[i + 2] & 0xff;
            for (int j = 0; j < 4; j++) {
                if (j <= n) {
                    sb.append(alphabet.charAt((bits >> (18 - 6 * j)) & 0x3f));
                } else if ((flags & NO_PADDING) == 0) {
                    sb.append('=');
                }
            }
            lineLength += 4;
            if (wrap && lineLength == 76 && i + 3 < input.length) {
                sb.append(newline);
                lineLength = 0;
            }
        }
        if (wrap && sb.length() > 0) {
            sb.append(newline);
        }
        return sb.toString();
    }

    /**
     * Line breaks and other whitespace are skipped and padding is optional; any other character
     * outside the alphabet throws IllegalArgumentException, as android.util.Base64 does.
     */
    public static byte[] decode(String str, int flags) {
        String alphabet = (flags & URL_SAFE) != 0 ? WEB_SAFE : STANDARD;
        byte[] out = new byte[str.length() * 3 / 4];
        int count = 0;
        int bits = 0;
        int n = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '=') {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            int value = alphabet.indexOf(c);
            if (value < 0) {
                throw new IllegalArgumentException("bad base-64");
            }
            bits = (bits << 6) | value;
            if (++n == 4) {
                out[count++] = (byte) (bits >> 16);
                out[count++] = (byte) (bits >> 8);
                out[count++] = (byte) bits;
                bits = 0;
                n = 0;
            }
        }
        if (n == 1) {
            throw new IllegalArgumentException("bad base-64");
        } else if (n == 2) {
            out[count++] = (byte) (bits >> 4);
        } else if (n == 3) {
            out[count++] = (byte) (bits >> 10);
            out[count++] = (byte) (bits >> 2);
        }
        byte[] result = new byte[count];
        System.arraycopy(out, 0, result, 0, count);
        return result;
    }
}
