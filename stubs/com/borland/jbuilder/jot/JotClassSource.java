/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.jot;

import java.util.ArrayList;
import java.util.List;

/** A class being written: its members, rendered as Java source. Members are appended in call order. */
public class JotClassSource {

    private JotFile declaringFile = new JotFile();
    private List members = new ArrayList();

    public JotMethodSource addMethod(Object after, boolean before, String returnType, String name) {
        JotMethodSource method = new JotMethodSource(returnType, name);
        members.add(method);
        return method;
    }

    public void addBlankLine(Object after, boolean before) {
        members.add("");
    }

    public JotFile getDeclaringFile() {
        return declaringFile;
    }

    public String toString() {
        StringBuffer text = new StringBuffer(declaringFile.toString());
        for (int i = 0; i < members.size(); i++) {
            text.append(members.get(i)).append('\n');
        }
        return text.toString();
    }
}
