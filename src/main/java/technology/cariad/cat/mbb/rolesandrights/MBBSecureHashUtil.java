package technology.cariad.cat.mbb.rolesandrights;

import java.security.MessageDigest;

/**
 * This class provides utility methods for secure hashing of pin related strings.
 */
class MBBSecureHashUtil {

    private MBBSecureHashUtil() {
        // prevent instantiation
    }

    /**
     * a v2 approach to hash the password (as hexadecimal encoded String) and the password salt (as hexadecimal encoded
     * String).
     */
    static String hashPinV2(final String pinHexInStr, final String saltHexInStr) throws SecurePinEncryptionException {
        // Input is the pin bytes followed by the salt bytes, and swapping them changes the digest.
        // The result is 128 uppercase hex characters (64 bytes). Null, odd-length or non-hex input
        // fails inside the try and surfaces as SecurePinEncryptionException.
        try {
            final byte[] pinInBinary = hexToBytes(pinHexInStr);
            final byte[] saltInBinary = hexToBytes(saltHexInStr);
            final byte[] data = new byte[pinInBinary.length + saltInBinary.length];
            System.arraycopy(pinInBinary, 0, data, 0, pinInBinary.length);
            System.arraycopy(saltInBinary, 0, data, pinInBinary.length, saltInBinary.length);
            final MessageDigest digest = MessageDigest.getInstance(MESSAGE_DIGIST_SHA_512);
            return bytesToHex(digest.digest(data));
        } catch (final Exception e) {
            throw new SecurePinEncryptionException(e);
        }
    }

    /**
     * The v1 hash of the pin: the pin hashed with the user challenge (both as hexadecimal encoded
     * String), the same way as {@link #hashPinV2}.
     */
    static String createSecureHash(final String pinHexInStr, final String userChallengeHexInStr)
            throws SecurePinEncryptionException {
        return hashPinV2(pinHexInStr, userChallengeHexInStr);
    }

    /**
     * The v1 answer to a challenge: the v1 hash of the pin (see {@link #createSecureHash}) hashed
     * again with the challenge, so it is valid for that one challenge only.
     */
    static String createSecureChallenge(final String pinHexInStr, final String userChallengeHexInStr,
                                        final String challengeHexInStr) throws SecurePinEncryptionException {
        return hashPinV2(createSecureHash(pinHexInStr, userChallengeHexInStr), challengeHexInStr);
    }

    /**
     * Reads two hex digits per byte in either case, so "0a" and "0A" both give 10. Empty input
     * gives an empty array. Odd length throws StringIndexOutOfBoundsException.
     */
    static byte[] hexToBytes(final String data) {
        final byte[] res = new byte[data.length() / 2];
        for (int i = 0; i < data.length(); i += 2) {
            res[i / 2] = (byte) Integer.parseInt(data.substring(i, i + 2), 16);
        }
        return res;
    }

    static String bytesToHex(final byte[] data) {
        final char[] symbols = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        final char[] res = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking before the shift stops sign extension. Byte 0xAB (-85) becomes 171, which
            // gives 'A' and then 'B'. Output is always uppercase.
            res[i * 2] = symbols[((data[i] & 0xFF) >>> 4)];
            res[i * 2 + 1] = symbols[data[i] & 0x0F];
        }
        return new String(res);
    }

    private static final String MESSAGE_DIGIST_SHA_512 = "SHA-512";
}
