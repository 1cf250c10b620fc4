/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.paths;

/** A project's paths. */
public class ProjectPathSet {

    public JDKPathSet getJDKPathSet() {
        return PathSetManager.getJDK("");
    }

    /** The host puts the class on the project's full path; nothing to do here. */
    public void putClassOnFullPath(String className) {
    }
}
