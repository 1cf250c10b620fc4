/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.ide;

import java.util.ArrayList;
import java.util.List;

/** The IDE's message pane: keeps and prints each line. */
public class MessageView {

    private List messages = new ArrayList();

    public void addMessage(MessageCategory category, String text) {
        messages.add(text);
        System.out.println(category + ": " + text);
    }

    public List getMessages() {
        return messages;
    }
}
