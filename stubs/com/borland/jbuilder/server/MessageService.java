/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server;

public abstract class MessageService extends ServerService {

    public MessageService(Server server) {
        super(server);
    }
}
