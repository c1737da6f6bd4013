package com.sina.licaishi.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts passwords for the log-in calls (UserApi.phoneLogin, the SMS password) with the RSA
 * public key of the local back end (its private half is stubs/backend/login-rsa-private-key.txt).
 */
public class RSAUtils {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQpF10HTscoAVmiDREEGgeIHyO7YP6nUFT/h5udulmsVE4l5EMmzn3hpL4pFkhDNFv5X/TWlqaSOh85AylgToNc9vrEgPMz6C51sSF1EFfzNyvA2+tM53iC2isWWPPFLeVnD7uTHQWBExeoeqzvk73H79N3tR3BC9pxbsNudEhTwIDAQAB";

    /**
     * The UTF-8 bytes of pwd encrypted with RSA/ECB/PKCS1Padding, as Base64 without line breaks;
     * "" when pwd is null or the encryption fails.
     */
    public static String encryptWithRSAPwd(String pwd) {
        if (pwd == null) {
            return "";
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(pwd.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
