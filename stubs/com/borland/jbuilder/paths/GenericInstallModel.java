/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

import java.io.File;

/** A server's install: class path entries relative to a home directory. */
public class GenericInstallModel {

    private String[] classEntries;

    public String[] getClassEntries() {
        return classEntries;
    }

    public void setClassEntries(String[] classEntries) {
        this.classEntries = classEntries;
    }

    public Url[] createPath(String[] entries, Url home) {
        Url[] path = new Url[entries.length];
        for (int i = 0; i < entries.length; i++) {
            path[i] = new Url(new File(home.getFile(), entries[i]));
        }
        return path;
    }

    public void attemptPathSet(PathSet pathset, Url home) {
        pathset.setClassPath(createPath(classEntries, home));
    }
}
