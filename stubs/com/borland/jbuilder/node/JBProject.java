/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.node;

import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.jbuilder.server.Server;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/** A Java project: its server, its source folder, its archives and its paths. */
public class JBProject extends Project {

    private Server server;
    private Url sourceFolder;
    private JarFileNode[] archives;
    private ProjectPathSet paths = new ProjectPathSet();

    public JBProject(Server server, Url sourceFolder, JarFileNode[] archives) {
        this.server = server;
        this.sourceFolder = sourceFolder;
        this.archives = archives;
    }

    public Server getServer() {
        return server;
    }

    public Url getSourceFolder() {
        return sourceFolder;
    }

    public JarFileNode[] getArchives() {
        return archives;
    }

    public ProjectPathSet getPaths() {
        return paths;
    }
}
