/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.jot;

import java.util.ArrayList;
import java.util.List;

/** A source file: its imports. */
public class JotFile {

    private List imports = new ArrayList();

    public void addImport(String className) {
        if (!imports.contains(className)) {
            imports.add(className);
        }
    }

    public String toString() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < imports.size(); i++) {
            text.append("import ").append(imports.get(i)).append(";\n");
        }
        return text.toString();
    }
}
