/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.util;

public class Strings {

    /** The pattern with $1, $2 ... replaced by the arguments. */
    public static String format(String pattern, String... args) {
        for (int i = args.length; i > 0; i--) {
            pattern = pattern.replace("$" + i, args[i - 1]);
        }
        return pattern;
    }
}
