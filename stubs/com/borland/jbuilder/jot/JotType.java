/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.jot;

public class JotType {

    private String name;

    public JotType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
