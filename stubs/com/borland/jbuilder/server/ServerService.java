/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server;

/** A service a server offers; the base of each kind of service. */
public abstract class ServerService {

    private Server server;

    public ServerService(Server server) {
        this.server = server;
    }

    public Server getServer() {
        return server;
    }
}
