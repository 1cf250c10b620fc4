/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.jot;

public class JotVariableDeclaration {

    private String type;
    private String name;
    private String initializer;

    public JotVariableDeclaration(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public void setInitializer(String initializer) {
        this.initializer = initializer;
    }

    public String toString() {
        return type + " " + name + (initializer == null ? "" : " = " + initializer) + ";";
    }
}
