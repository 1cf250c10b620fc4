/*
 * Hands a JonasServer to the host's message service superclass unchanged.
 */
package test;

import com.borland.jbuilder.server.MessageService;

public class JonasMessageService extends MessageService {

    public JonasMessageService(JonasServer oServer) {

        super(oServer);

    }

}
