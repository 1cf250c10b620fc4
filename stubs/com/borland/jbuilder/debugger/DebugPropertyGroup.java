/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.debugger;

import java.util.Map;

public class DebugPropertyGroup {

    /** Key of a run configuration's property map: Boolean.TRUE when the debugger attaches remotely. */
    public static final String REMOTE_ATTACH = "remoteAttach";

    public static boolean isRemoteAttach(Map propertyMap) {
        return Boolean.TRUE.equals(propertyMap.get(REMOTE_ATTACH));
    }
}
