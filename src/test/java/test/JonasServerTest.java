/*
 * Checks JonasServer on its own. Registration through initOpenTool happens only in an Enterprise
 * edition, and it adds one server with five services in a fixed order. The test also checks the
 * defaults. isValidSetupDirectory creates the client library from lib/web_catalina.jar and
 * lib/RMI_client.jar, or names the missing jar and creates nothing. isSetup needs the edition, a
 * home and that library all at once.
 */
package test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.server.ServerManager;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class JonasServerTest {

    /**
     * The edition flag is static, so it is reset after each test.
     */
    @After
    public void restoreEdition() throws Exception {
        TestHost.setEnterprise(false);
    }

    /**
     * A temporary home holding an empty file under lib for each name given; with no names it holds
     * only the empty directory.
     */
    private static File homeWith(String... jars) throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        for (int i = 0; i < jars.length; i++) {
            TestHost.write(new File(home, "lib/" + jars[i]), "");
        }
        return home;
    }

    @Test
    public void loadRegistersTheServerAndItsServicesOnlyInAnEnterpriseEdition() throws Exception {
        List servers = ServerManager.getServers();
        int before = servers.size();
        // Outside an Enterprise edition, loading the tool leaves the server list at its size from
        // before.
        JonasServer.initOpenTool((byte) 0, (byte) 0);
        assertEquals(before, servers.size());

        TestHost.setEnterprise(true);
        JonasServer.initOpenTool((byte) 0, (byte) 0);
        assertEquals(before + 1, servers.size());
        // The new server is appended at the old size's index.
        JonasServer server = (JonasServer) servers.get(before);
        assertEquals("JOnAS", server.getName());
        List services = ServerManager.getServices(server);
        // Exactly five services, in this order: EJB, JSP/servlet, deploy, naming, message.
        assertEquals(5, services.size());
        assertTrue(services.get(0) instanceof JonasEjbService);
        assertTrue(services.get(1) instanceof JonasJspServletService);
        assertTrue(services.get(2) instanceof JonasDeployService);
        assertTrue(services.get(3) instanceof JonasNamingService);
        assertTrue(services.get(4) instanceof JonasMessageService);
    }

    @Test
    public void setupChecksTheHomeAndCreatesTheClientLibrary() throws Exception {
        JonasServer server = new JonasServer("JOnAS");
        assertEquals("JOnAS", server.getDefaultName());
        assertEquals("3", server.getDefaultVersion());
        // The default home keeps its trailing slash.
        assertEquals("c:/jonas/", server.getDefaultHomeDirectory().getFile());
        // Class path entries are zip URLs whose paths sit inside square brackets.
        assertArrayEquals(new Url[] { new Url("zip", "[c:/jonas/lib/common/ow_jonas_bootstrap.jar]"),
                new Url("zip", "[c:/jonas/conf]") }, server.getDefaultClassPath());
        assertArrayEquals(new String[] { "org.objectweb.jonas.server.*" }, server.getPackages());

        File home = homeWith("web_catalina.jar", "RMI_client.jar");
        // Deleting the library first lets the next call's creation of it be seen.
        PathSetManager.getLibrary("JOnAS 3 Client").delete();
        // null means the home is accepted. The library then holds both jars, web_catalina.jar
        // first.
        assertNull(server.isValidSetupDirectory(home.getPath()));
        assertArrayEquals(new Url[] { new Url("zip", "[" + home + "/lib/web_catalina.jar]"),
                new Url("zip", "[" + home + "/lib/RMI_client.jar]") },
                PathSetManager.getLibrary("JOnAS 3 Client").getClassPath());

        // set up only in an Enterprise edition, with a home and the client library
        server.setHomeDirectory(new Url(home));
        // With a home and the library in place but the edition not Enterprise, the server is still
        // not set up.
        assertFalse(server.isSetup());
        TestHost.setEnterprise(true);
        assertTrue(server.isSetup());
        PathSetManager.getLibrary("JOnAS 3 Client").delete();
        // Removing only the library is enough to make isSetup false.
        assertFalse(server.isSetup());
        // a missing path falls back to the home directory
        assertArrayEquals(server.getClientLibraryClassPath(home + "/"), server.getClientLibraryClassPath(null));
    }

    @Test
    public void aHomeWithoutEitherJarIsRefusedAndGetsNoLibrary() throws Exception {
        JonasServer server = new JonasServer("JOnAS");
        PathSetManager.getLibrary("JOnAS 3 Client").delete();
        File home = homeWith("RMI_client.jar");
        // The refusal message is the missing jar's absolute path followed by " is required".
        assertEquals(new File(home, "lib/web_catalina.jar").getAbsolutePath() + " is required",
                server.isValidSetupDirectory(home.getPath()));
        home = homeWith("web_catalina.jar");
        // A trailing slash on the argument still yields the same absolute path in the message.
        assertEquals(new File(home, "lib/RMI_client.jar").getAbsolutePath() + " is required",
                server.isValidSetupDirectory(home.getPath() + "/"));
        // A refused home creates no client library.
        assertFalse(server.libraryExists("JOnAS 3 Client"));
    }
}
