/* Stands in for the account password library (com.mivaro.security.encrypt): RSA with the JDK's crypto. */
package com.mivaro.security.encrypt.rsa.impl;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class PasswordCipher {

    /** Encrypts data with a base64 X.509 RSA public key (PKCS#1 v1.5 padding). */
    public byte[] encrypt(byte[] data, String publicKey) throws GeneralSecurityException {
        byte[] der = Base64.getMimeDecoder().decode(publicKey);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
