/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.info;

public class JBuilderInfo {

    /** This stand-in host is not an Enterprise edition. */
    private static boolean enterprise = false;

    public static boolean isEnterpriseEnabled() {
        return enterprise;
    }
}
