/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.jot;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class JotMethodSource {

    private int modifiers;
    private String returnType;
    private String name;
    private List throwSpecifiers = new ArrayList();
    private JotCodeBlock codeBlock = new JotCodeBlock();

    public JotMethodSource(String returnType, String name) {
        this.returnType = returnType;
        this.name = name;
    }

    /** The java.lang.reflect.Modifier bits. */
    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }

    public void addThrowSpecifier(Object after, boolean before, String type) {
        throwSpecifiers.add(type);
    }

    public JotCodeBlock getCodeBlock() {
        return codeBlock;
    }

    public String toString() {
        String throwsClause = throwSpecifiers.isEmpty() ? "" : " throws " + String.join(", ", throwSpecifiers);
        return (Modifier.toString(modifiers) + " " + returnType).trim() + " " + name + "()" + throwsClause + " " + codeBlock;
    }
}
