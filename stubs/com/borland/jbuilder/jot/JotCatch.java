/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.jot;

public class JotCatch {

    private String parameter;
    private JotCodeBlock codeBlock = new JotCodeBlock();

    public JotCatch(String parameter) {
        this.parameter = parameter;
    }

    public JotCodeBlock getCodeBlock() {
        return codeBlock;
    }

    public String toString() {
        return " catch (" + parameter + ") " + codeBlock;
    }
}
