/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.node;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

public class JarFileNode extends FileNode {

    public JarFileNode(Url url) {
        super(url);
    }
}
