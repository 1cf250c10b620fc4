/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.properties;

public class GlobalProperty {

    private String category;
    private String name;
    private String defaultValue;

    public GlobalProperty(String category, String name, String defaultValue) {
        this.category = category;
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
