/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server;

import com.borland.jbuilder.info.JBuilderInfo;

public class ServerPropertyGroup {

    public static boolean isEnterpriseFunctionalityAvailable() {
        return JBuilderInfo.isEnterpriseEnabled();
    }
}
