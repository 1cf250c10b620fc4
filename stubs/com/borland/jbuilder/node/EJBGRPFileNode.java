/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.node;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

/** A project's EJB module. */
public class EJBGRPFileNode extends FileNode {

    private JBProject project;

    public EJBGRPFileNode(JBProject project, Url url) {
        super(url);
        this.project = project;
    }

    public JBProject getProject() {
        return project;
    }
}
