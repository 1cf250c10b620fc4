/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.enterprise.ejb;

import java.util.ArrayList;
import java.util.List;

/** An XML element: its name, its text and its child elements. It adds itself to its parent. */
public class XMLNode {

    String name;
    String value;
    List children = new ArrayList();

    public XMLNode(XMLNode parent, String name) {
        this(parent, name, null);
    }

    public XMLNode(XMLNode parent, String name, String value) {
        this.name = name;
        this.value = value;
        if (parent != null) {
            parent.children.add(this);
        }
    }
}
