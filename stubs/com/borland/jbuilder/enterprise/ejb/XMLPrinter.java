/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.enterprise.ejb;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class XMLPrinter {

    private PrintWriter out;

    public XMLPrinter(OutputStream out, String encoding) throws UnsupportedEncodingException {
        this.out = new PrintWriter(new OutputStreamWriter(out, encoding));
    }

    public void println(String text) {
        out.println(text);
        out.flush();
    }

    /** Writes the node as indented XML, its text escaped. */
    public void print(XMLNode node) {
        print(node, "");
        out.flush();
    }

    private void print(XMLNode node, String indent) {
        if (node.children.isEmpty()) {
            String text = node.value == null ? "" : node.value;
            out.println(indent + "<" + node.name + ">"
                    + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + node.name + ">");
            return;
        }
        out.println(indent + "<" + node.name + ">");
        for (int i = 0; i < node.children.size(); i++) {
            print((XMLNode) node.children.get(i), indent + "    ");
        }
        out.println(indent + "</" + node.name + ">");
    }
}
