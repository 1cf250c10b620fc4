/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

public class FileNode extends Node {

    private Url url;

    public FileNode(Url url) {
        this.url = url;
    }

    public Url getUrl() {
        return url;
    }
}
