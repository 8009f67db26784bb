// Stand-in for the Baidu ad SDK's signature checker: a sign is the MD5 hex digest of the file.
package com.baidu.mobads.b;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

final class d {
    private static final d INSTANCE = new d();

    static d a() {
        return INSTANCE;
    }

    /** True only when sign is the hex MD5 digest of the file's bytes. */
    boolean a(String sign, File file) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            return String.format("%032x", new BigInteger(1, md5)).equalsIgnoreCase(sign);
        } catch (Exception e) {
            return false;
        }
    }
}
