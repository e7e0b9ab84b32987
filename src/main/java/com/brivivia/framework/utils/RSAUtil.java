package com.brivivia.framework.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    /**
     * The server's public key; only the server can read what is encrypted with it.
     */
    private static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCX5FxK79dq24HWH15MM65s5a4x6lFSD44JWvA3d0a4s+rp2KgUD2pJ9znKVeGHZkDce3P6P0+MCFJSlpz86B8DZOY6Uwsx7PTAE5uEvEmOVS7TUo2SsR3+KA8ssuWSFc9tnHGXp9SmqjaxqjlPGU5LuSIJQo/Nrq2rcqsg9NtK1wIDAQAB";

    /**
     * RSA-encrypts the text with the server's public key and returns it as Base64.
     */
    public static String getRSAEncrypt(String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(SERVER_PUBLIC_KEY, Base64.NO_WRAP)));
            // With PKCS#1 v1.5 padding, the text may be at most the key's size in bytes minus 11.
            // Longer text fails.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP gives one line with no newlines.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including text that is too long, gives an empty string.
            return "";
        }
    }
}
