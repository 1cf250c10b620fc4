/*
 * Hands a JonasServer to the host's naming service superclass unchanged.
 */
package test;

import com.borland.jbuilder.server.NamingService;

public class JonasNamingService extends NamingService {

    public JonasNamingService(JonasServer oServer) {

        super(oServer);

    }

}
