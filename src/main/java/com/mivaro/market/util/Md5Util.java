/*
 * Computes the MD5 of a stream as 32 lowercase hex digits, using one static MessageDigest that is
 * created when the class loads.
 */
package com.mivaro.market.util;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    private static String algorithm = "MD5";
    private static MessageDigest digest = null;
    private static final byte[] HEX_CHARS = new byte[]{(byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 65, (byte) 66, (byte) 67, (byte) 68, (byte) 69, (byte) 70};

    static {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String computeMd5(InputStream in) throws IOException {
        // Reads in 128 KiB chunks until read returns -1; a read of 0 bytes adds nothing.
        byte[] buff = new byte[131072];
        int rc = in.read(buff, 0, buff.length);
        while (rc >= 0) {
            digest.update(buff, 0, rc);
            rc = in.read(buff, 0, buff.length);
        }
        // digest() returns the hash and resets the digest. Signum 1 reads the bytes as unsigned,
        // and %032x pads with zeros to keep a leading 0x00 byte.
        return String.format("%032x", new Object[]{new BigInteger(1, digest.digest())});
    }
}
