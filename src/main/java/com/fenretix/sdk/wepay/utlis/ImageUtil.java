package com.fenretix.sdk.wepay.utlis;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ImageUtil {
    /** The image file as Base64, null when it can't be read. */
    public static String imageToBase64(String path) {
        if (path == null) return null;
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
