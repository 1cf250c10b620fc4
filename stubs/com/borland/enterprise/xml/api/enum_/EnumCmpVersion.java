/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.enterprise.xml.api.enum_;

/** The values as ejb-jar.xml writes them. */
public enum EnumCmpVersion {

    ONE_X("1.x"), TWO_X("2.x");

    private String text;

    private EnumCmpVersion(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
