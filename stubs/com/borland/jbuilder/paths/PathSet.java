/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

import java.util.Arrays;

/** A named library: its class path, kept by PathSetManager once saved. */
public class PathSet {

    private String name;
    private Url[] classPath = new Url[0];

    public PathSet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Url[] getClassPath() {
        return classPath;
    }

    public void setClassPath(Url[] classPath) {
        this.classPath = classPath;
    }

    public void save() {
        PathSetManager.save(this);
    }

    public void delete() {
        PathSetManager.remove(name);
    }

    /** The path with the Url appended, unless it is there already. */
    public static Url[] addUniquePath(Url[] path, Url url) {
        if (Arrays.asList(path).contains(url)) {
            return path;
        }
        Url[] longer = Arrays.copyOf(path, path.length + 1);
        longer[path.length] = url;
        return longer;
    }
}
