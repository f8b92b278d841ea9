package com.calrobex.opticseis.helpers;

import android.util.Base64;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Signature {

    private static final String HMAC_SHA256_ALGORITHM = "HmacSHA256";

    /**
     * Returns the Base64, without line breaks, of an HMAC over data keyed with authKey, using
     * HmacSHA256, the constant's value. Both strings become bytes in the platform default charset.
     */
    public static String calculateRFC2104HMAC(String data, String authKey) throws SignatureException {
        String result;
        try {

            // get an HMAC key from the raw key bytes
            SecretKeySpec signingKey = new SecretKeySpec(authKey.getBytes(), HMAC_SHA256_ALGORITHM);

            // get an HMAC Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance(HMAC_SHA256_ALGORITHM);
            mac.init(signingKey);

            // compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(data.getBytes());

            // base64-encode the hmac
            result = Base64.encodeToString(rawHmac, Base64.NO_WRAP);

        } catch (Exception e) {
            // Every failure, including a null argument, surfaces as SignatureException.
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
        return result;

    }

}
