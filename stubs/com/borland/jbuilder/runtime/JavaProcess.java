/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.runtime;

public class JavaProcess {

    /** The name of the launcher in a JDK's bin folder. */
    public static String getJavaLauncher() {
        return "java";
    }
}
