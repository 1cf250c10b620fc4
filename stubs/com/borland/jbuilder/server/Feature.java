/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server;

public class Feature {

    private String name;

    public Feature(String name) {
        this.name = name;
    }
}
