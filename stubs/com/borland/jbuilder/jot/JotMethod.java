/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.jot;

/** A method of a class: its name, its parameters and its return type, as the source gives them. */
public class JotMethod {

    private String name;
    private String[] parameters;
    private JotType returnType;

    public JotMethod(String name, String[] parameters, JotType returnType) {
        this.name = name;
        this.parameters = parameters;
        this.returnType = returnType;
    }

    public String getName() {
        return name;
    }

    public String[] getParameters() {
        return parameters;
    }

    public JotType getReturnType() {
        return returnType;
    }
}
