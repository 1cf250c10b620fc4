/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.util;

public class AssertionException extends RuntimeException {

    public AssertionException(String message) {
        super(message);
    }
}
