package com.fenretix.sdk.wepay.utlis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /** Writes the bytes to the file, replacing what it held; false when it can't be written. */
    public static boolean saveFile(String path, byte[] data) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtil.i("saveFile: " + e);
            return false;
        }
    }
}
