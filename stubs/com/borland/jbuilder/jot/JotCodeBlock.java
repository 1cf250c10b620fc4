/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.jot;

import java.util.ArrayList;
import java.util.List;

/** A block of statements, appended in call order. */
public class JotCodeBlock {

    private List statements = new ArrayList();

    public void addStatement(Object after, boolean before, String statement) {
        statements.add(statement + ";");
    }

    public JotVariableDeclaration addVariableDeclaration(Object after, boolean before, String type, String name) {
        JotVariableDeclaration declaration = new JotVariableDeclaration(type, name);
        statements.add(declaration);
        return declaration;
    }

    /** A try statement with a catch clause for each parameter, and a finally block if asked. */
    public JotTry addTryStatement(Object after, boolean before, String[] catchParameters, boolean withFinally) {
        JotTry statement = new JotTry(catchParameters, withFinally);
        statements.add(statement);
        return statement;
    }

    public void addReturnStatement(Object after, boolean before, String expression) {
        statements.add("return " + expression + ";");
    }

    public String toString() {
        StringBuffer text = new StringBuffer("{\n");
        for (int i = 0; i < statements.size(); i++) {
            text.append("    ").append(String.valueOf(statements.get(i)).replace("\n", "\n    ")).append('\n');
        }
        return text.append('}').toString();
    }
}
