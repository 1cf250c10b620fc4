/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.build;

import java.util.ArrayList;
import java.util.List;

public class BuildReport {

    private List messages = new ArrayList();

    public void addMessage(BuildMessage message) {
        messages.add(message);
    }

    /** Null when there is no message. */
    public BuildMessage[] getAllMessages() {
        return messages.isEmpty() ? null : (BuildMessage[]) messages.toArray(new BuildMessage[0]);
    }
}
