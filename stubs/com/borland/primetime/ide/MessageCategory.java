/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.ide;

public class MessageCategory {

    private String name;

    public MessageCategory(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
