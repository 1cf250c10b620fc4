/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.wizard.ejbclient;

import com.borland.jbuilder.jot.JotFile;

/** The EJB test client wizard's state. */
public class EjbTestClientState {

    /** The simple name of the class, its import recorded in the file. */
    public String getMinimalClassType(String className, JotFile file) {
        file.addImport(className);
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
