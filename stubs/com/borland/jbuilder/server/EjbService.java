/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server;

import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.enterprise.ejb.AbstractDescriptorConversion;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.ejbclient.EjbTestClientState;

public abstract class EjbService extends ServerService {

    public static class Feature extends com.borland.jbuilder.server.Feature {

        public static final Feature EJB_1_1 = new Feature("EJB 1.1");
        public static final Feature EJB_2_0 = new Feature("EJB 2.0");
        public static final Feature CMP_1x_RELATIONS = new Feature("CMP 1.x relations");
        public static final Feature COLLECTION_MULTI_OBJECT_FINDERS = new Feature("Collection multi-object finders");
        public static final Feature MINIMAL_JARS = new Feature("Minimal jars");
        public static final Feature PRIMITIVE_PRIMARY_KEYS = new Feature("Primitive primary keys");

        public Feature(String name) {
            super(name);
        }
    }

    public EjbService(Server server) {
        super(server);
    }

    public static EjbService getService(JBProject project) {
        return (EjbService) ServerManager.getService(EjbService.class, project.getServer());
    }

    /** The test client wizard asks for a vendor getInitialContext(); none by default. */
    public String createClientGetInitialContext(EjbTestClientState state, JotClassSource source) {
        return null;
    }

    /** The conversion that writes the server's own EJB descriptors; none by default. */
    public AbstractDescriptorConversion createDescriptorConversion(DeploymentDescriptor[] dds, EJBGRPFileNode grpNode, BuildReport report) {
        return null;
    }
}
