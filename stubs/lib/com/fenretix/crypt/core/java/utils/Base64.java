package com.fenretix.crypt.core.java.utils;

/** Stands in for the wallet vendor's crypto library (not served): Base64 over java.util.Base64. */
public class Base64 {
    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
