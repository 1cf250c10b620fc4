/*
 * Checks what the JOnAS EJB service gives the EJB test-client wizard.
 * createClientGetInitialContext returns the generated method's name and writes, into the class
 * source, an import and a getInitialContext method. That method builds an RMI registry
 * InitialContext for localhost:1099. The test also checks the exact feature list and
 * supportsFeature for a listed feature and for an unlisted one.
 */
package test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.server.EjbService;
import com.borland.jbuilder.wizard.ejbclient.EjbTestClientState;

import java.nio.file.Files;

import org.junit.Test;

public class JonasEjbServiceTest {

    @Test
    public void theTestClientGetsGetInitialContext() throws Exception {
        JonasServer server = TestHost.registeredServer(TestHost.jonasHome());
        // The project has no source root and no archives; only its server matters for choosing the
        // EJB service.
        EjbService service = EjbService.getService(new JBProject(server, null, null));
        JotClassSource client = new JotClassSource();

        assertEquals("getInitialContext", service.createClientGetInitialContext(new EjbTestClientState(), client));
        // The import comes first, then the method, then one blank line. The generated code
        // rethrows the exception after printing a message.
        assertEquals("import java.util.Properties;\n"
                + "private Context getInitialContext() throws Exception {\n"
                + "    Properties properties = null;\n"
                + "    try {\n"
                + "        properties = new Properties();\n"
                + "        properties.put(\"java.naming.factory.initial\", \"com.sun.jndi.rmi.registry.RegistryContextFactory\");\n"
                + "        properties.put(\"java.naming.provider.url\", \"rmi://localhost:1099\");\n"
                + "        return new InitialContext(properties);\n"
                + "    } catch (Exception e) {\n"
                + "        System.out.println(\"Error while creating initial context\");\n"
                + "        throw e;\n"
                + "    }\n"
                + "}\n"
                + "\n", client.toString());
        // assertArrayEquals is order-sensitive, so these six features must come back in exactly
        // this order.
        assertArrayEquals(new EjbService.Feature[] { EjbService.Feature.EJB_1_1, EjbService.Feature.EJB_2_0,
                EjbService.Feature.CMP_1x_RELATIONS, EjbService.Feature.COLLECTION_MULTI_OBJECT_FINDERS,
                EjbService.Feature.MINIMAL_JARS, EjbService.Feature.PRIMITIVE_PRIMARY_KEYS },
                ((JonasEjbService) service).getFeatures());
        assertTrue(((JonasEjbService) service).supportsFeature(EjbService.Feature.EJB_2_0));
        // A Feature built fresh under the name "EJB 2.1" is not among the listed six, so the
        // answer is false.
        assertFalse(((JonasEjbService) service).supportsFeature(new EjbService.Feature("EJB 2.1")));
    }
}
