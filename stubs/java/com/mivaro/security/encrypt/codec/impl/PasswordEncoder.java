/* Stands in for the account password library (com.mivaro.security.encrypt): Base64 text of the cipher bytes. */
package com.mivaro.security.encrypt.codec.impl;

import java.util.Base64;

public final class PasswordEncoder {

    private PasswordEncoder() {
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
