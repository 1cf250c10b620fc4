/*
 * Checks that the JOnAS JSP and servlet service takes its class paths from the server's home. It
 * builds a home holding only lib/web_catalina.jar and lib/RMI_client.jar, then reads the service
 * at index 1 of the server's registered services. It checks the servlet library, which is
 * recreated after deletion, the JSP class path, the versions, the Jasper compiler, the run page,
 * and two descriptors: web.xml, then jonas-web.xml.
 */
package test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.server.JspServletService;
import com.borland.jbuilder.server.ServerManager;
import com.borland.jbuilder.server.ui.JspServletServiceRunConfigurationPage;
import com.borland.jbuilder.web.DeploymentDescriptorSupport;
import com.borland.jbuilder.web.tomcat.JasperJspCompiler;
import com.borland.jbuilder.web.xml.WebXmlSupport;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

public class JonasJspServletServiceTest {

    /**
     * The edition flag is static, so it is reset after each test to keep later tests from running
     * as Enterprise.
     */
    @After
    public void restoreEdition() throws Exception {
        TestHost.setEnterprise(false);
    }

    @Test
    public void theServletApiAndJspPathsComeFromTheHome() throws Exception {
        TestHost.setEnterprise(true);
        // The jars are empty files; only their paths are compared.
        File home = Files.createTempDirectory("home").toFile();
        TestHost.write(new File(home, "lib/web_catalina.jar"), "");
        TestHost.write(new File(home, "lib/RMI_client.jar"), "");
        JonasServer server = TestHost.registeredServer(home);
        // Index 1 relies on the registration order that JonasServerTest checks: EJB, JSP/servlet,
        // deploy, naming, message.
        JonasJspServletService service = (JonasJspServletService) ServerManager.getServices(server).get(1);

        Url[] catalina = { new Url(new File(home, "lib/web_catalina.jar")) };
        // Deleting the library first means the next call must rebuild it, which the following
        // assertion then sees.
        PathSetManager.getLibrary("JOnAS 3 Servlet").delete();
        // Both the servlet API and the JSP class path hold web_catalina.jar alone; RMI_client.jar
        // is left out.
        assertArrayEquals(catalina, service.getServletApiPathSet().getClassPath());
        assertArrayEquals(catalina, PathSetManager.getLibrary("JOnAS 3 Servlet").getClassPath());
        assertArrayEquals(catalina, service.getJspClassPath());
        assertEquals("2.3", service.getServletVersion().toString());
        assertEquals("1.2", service.getJspVersion().toString());
        assertEquals("org.apache.jasper.runtime.HttpJspBase", service.getJspImplementationClass());
        assertTrue(service.getJspCompiler() instanceof JasperJspCompiler);
        assertTrue(service.getRunConfigPropertyPage(null, new HashMap()) instanceof JspServletServiceRunConfigurationPage);

        DeploymentDescriptorSupport[] descriptors = service.getDeploymentDescriptors();
        // Two descriptors: web.xml at servlet 2.3, then jonas-web.xml.
        assertEquals(2, descriptors.length);
        assertEquals("web.xml", descriptors[0].getFileName());
        assertSame(JspServletService.Feature.SERVLET_2_3, ((WebXmlSupport) descriptors[0]).getServletVersion());
        assertEquals("jonas-web.xml", descriptors[1].getFileName());
    }
}
