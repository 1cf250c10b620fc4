/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.server.ServerLauncher;

import java.util.ArrayList;
import java.util.List;

/** The launchers of the servers the host is running. */
public class ServerRunner {

    private static List runningLaunchers = new ArrayList();

    public static void addRunningLauncher(ServerLauncher launcher) {
        runningLaunchers.add(launcher);
    }

    public static void removeRunningLauncher(ServerLauncher launcher) {
        runningLaunchers.remove(launcher);
    }
}
