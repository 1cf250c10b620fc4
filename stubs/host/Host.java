/* Stand-in for the host IDE's start (not the IDE's code): loads the plug-in as the IDE does, no more. */
package host;

import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.server.ServerManager;

import java.util.List;

import test.JonasServer;

public class Host {

    public static void main(String[] args) {
        JonasServer.initOpenTool((byte) 0, (byte) 0);
        List servers = ServerManager.getServers();
        System.out.println("Servers registered: " + servers.size());
        for (int i = 0; i < servers.size(); i++) {
            Server server = (Server) servers.get(i);
            System.out.println(server.getName());
            List services = ServerManager.getServices(server);
            for (int j = 0; j < services.size(); j++) {
                System.out.println("  " + services.get(j).getClass().getName());
            }
        }
    }
}
