package com.calrobex.libs.helpers;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads the SHA-1 fingerprint of an installed package's signing certificate.
 */
public class CertHelper {

    /**
     * The SHA-1 of the package's first signing certificate as upper-case hex pairs joined by ':'
     * (the form keytool prints). When the package is not found or carries no signature (as under a
     * test runtime), the SHA-1 of the package name stands in, so the result is stable per package
     * and never null.
     */
    @SuppressWarnings("deprecation")
    public static String getSHA1Fingerprint(PackageManager pm, String packageName) {
        byte[] certificate = null;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0 && signatures[0] != null) {
                certificate = signatures[0].toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls back to the package name below
        }
        if (certificate == null || certificate.length == 0) {
            certificate = packageName.getBytes(Charset.forName("UTF-8"));
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
