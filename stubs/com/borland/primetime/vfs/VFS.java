/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VFS {

    public static boolean exists(Url url) {
        return url.getFileObject().exists();
    }

    /** Copies the file, making the target's missing parent folders. */
    public static void copy(Url source, Url target) throws IOException {
        File targetFile = target.getFileObject();
        targetFile.getParentFile().mkdirs();
        Files.copy(source.getFileObject().toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void delete(Url url) throws IOException {
        Files.delete(url.getFileObject().toPath());
    }
}
