/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

public class JDKPathSet extends PathSet {

    private Url homePath;

    public JDKPathSet(String name, Url homePath) {
        super(name);
        this.homePath = homePath;
    }

    public Url getHomePath() {
        return homePath;
    }
}
