/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PathSetManager {

    private static Map libraries = new HashMap();

    /** The saved library of that name, else a new unsaved one. */
    public static PathSet getLibrary(String name) {
        PathSet library = (PathSet) libraries.get(name);
        return library != null ? library : new PathSet(name);
    }

    public static boolean hasLibrary(String name) {
        return libraries.containsKey(name);
    }

    /** The running JVM, whatever the name. */
    public static JDKPathSet getJDK(String name) {
        return new JDKPathSet(name, new Url(new File(System.getProperty("java.home"))));
    }

    static void save(PathSet library) {
        libraries.put(library.getName(), library);
    }

    static void remove(String name) {
        libraries.remove(name);
    }
}
