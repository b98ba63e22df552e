/*
 * Builds paths under the external storage JNI folder and deletes files or folder trees
 * recursively.
 */
package com.welbeno.huffman.vpr;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Util {

    /**
     * 返回外部存储中 JNI 目录下的绝对路径
     *
     * @param path
     */
    public static String absolutePath(String path) {

        // Resolves under external storage, for example <storage>/JNI/com.welbeno.config.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/JNI/" + path;
    }


    /**
     * Files are deleted directly. For a folder each child is removed first, and the folder's own
     * delete succeeds only once all its children are gone.
     */
    public static void deleteDirectory(File dir) {
        if (dir.exists()) {
            if (dir.isFile()) {
                Log.d(Util.class.getName(), "delete file:" + dir.getName());
                dir.delete();
                return;
            }
            File[] files = dir.listFiles();
            for (File file : files) {
                deleteDirectory(file);
                Log.d(Util.class.getName(),
                        "delete directory:" + dir.getName());
                dir.delete();
            }
        }
    }
}
