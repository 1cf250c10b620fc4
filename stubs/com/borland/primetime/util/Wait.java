/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.util;

public class Wait {

    private long end;

    public Wait(long milliseconds) {
        end = System.currentTimeMillis() + milliseconds;
    }

    /** True once that time has passed. */
    public boolean done() {
        return System.currentTimeMillis() >= end;
    }
}
