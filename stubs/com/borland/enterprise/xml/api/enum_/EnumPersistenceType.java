/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.enterprise.xml.api.enum_;

/** The values as ejb-jar.xml writes them. */
public enum EnumPersistenceType {

    CONTAINER("Container"), BEAN("Bean");

    private String text;

    private EnumPersistenceType(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
