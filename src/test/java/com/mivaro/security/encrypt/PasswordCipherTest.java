package com.mivaro.security.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mivaro.security.encrypt.codec.impl.PasswordEncoder;
import com.mivaro.security.encrypt.rsa.impl.PasswordCipher;

import org.junit.Test;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

public class PasswordCipherTest {

    /** The register request sends encode(encrypt(password, publicKey)); the key's owner reads the password back. */
    @Test
    public void passwordEncryptedWithThePublicKeyDecryptsWithThePrivateKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

        byte[] sent = new PasswordCipher().encrypt("secret-1".getBytes("UTF-8"), publicKey);
        String field = PasswordEncoder.encode(sent);

        assertEquals(128, sent.length);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertArrayEquals("secret-1".getBytes("UTF-8"), cipher.doFinal(Base64.getDecoder().decode(field)));
    }

    @Test(expected = GeneralSecurityException.class)
    public void aKeyThatIsNoRsaPublicKeyIsRefused() throws Exception {
        new PasswordCipher().encrypt(new byte[] {1}, Base64.getEncoder().encodeToString(new byte[40]));
    }
}
