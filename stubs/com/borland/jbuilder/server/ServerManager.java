/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server;

import java.util.ArrayList;
import java.util.List;

public class ServerManager {

    private static List servers = new ArrayList();
    private static List services = new ArrayList();

    public static void registerServer(Server server) {
        servers.add(server);
        server.registerServices();
    }

    public static void registerService(ServerService service) {
        services.add(service);
    }

    public static List getServers() {
        return servers;
    }

    public static List getServices(Server server) {
        List found = new ArrayList();
        for (int i = 0; i < services.size(); i++) {
            if (((ServerService) services.get(i)).getServer() == server) {
                found.add(services.get(i));
            }
        }
        return found;
    }

    /** The registered service of that kind whose server is the given one, else null. */
    static ServerService getService(Class kind, Server server) {
        List found = getServices(server);
        for (int i = 0; i < found.size(); i++) {
            if (kind.isInstance(found.get(i))) {
                return (ServerService) found.get(i);
            }
        }
        return null;
    }
}
