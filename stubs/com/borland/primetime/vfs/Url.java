/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.vfs;

import java.io.File;

public class Url {

    private String protocol;
    private String file;

    public Url(String protocol, String file) {
        this.protocol = protocol;
        this.file = file;
    }

    public Url(File file) {
        this("file", file.getPath());
    }

    public String getFile() {
        return file;
    }

    public File getFileObject() {
        return new File(file);
    }

    public Url getRelativeUrl(String name) {
        return new Url(protocol, file + "/" + name);
    }

    public boolean equals(Object other) {
        return other instanceof Url && protocol.equals(((Url) other).protocol) && file.equals(((Url) other).file);
    }

    public int hashCode() {
        return protocol.hashCode() * 31 + file.hashCode();
    }
}
