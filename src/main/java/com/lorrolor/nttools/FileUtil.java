/*
 * Stream copy of one file to a destination path, creating missing parent directories first.
 */
package com.lorrolor.nttools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 复制文件: 0 成功, 1 目标目录不可用, 2 复制失败
     */
    public static int copyFile(File source, String dest) {
        // A missing source or null arguments count as a copy failure (2), not as a directory
        // problem.
        if (source == null || dest == null || !source.exists()) {
            return 2;
        }
        File target = new File(dest);
        File parent = target.getParentFile();
        // Returns 1 only when the parent directory is missing and cannot be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return 1;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Reached once the whole source has been read to end of stream; any IO error returns 2
            // and can leave a partial target behind.
            return 0;
        } catch (Exception e) {
            return 2;
        }
    }
}
