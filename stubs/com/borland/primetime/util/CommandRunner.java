/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.util;

import java.io.IOException;

public class CommandRunner {

    /** Runs the command line split on blanks. */
    public static Process exec(String commandLine) throws IOException {
        return Runtime.getRuntime().exec(commandLine.trim().split("\\s+"));
    }
}
