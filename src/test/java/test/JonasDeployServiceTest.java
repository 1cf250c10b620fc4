/*
 * Runs JonasDeployService against a live JOnAS that a configured JonasLauncher starts. It sends a
 * jar and a war through contextDeploy with action codes 1, 2, 8 and 4 in turn. After the actions
 * it checks the copies in the home's autoload directories and the URLs the launcher records as
 * deployed. configureLauncher must come before start. stop sits in finally so a failed assertion
 * does not leave the server holding port 1099.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.runtime.RunJavaProcessTracker;
import com.borland.jbuilder.server.DeployService;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class JonasDeployServiceTest {

    @Test
    public void deployRedeployListAndUndeployThroughTheAdmin() throws Exception {
        File home = TestHost.jonasHome();
        JonasServer server = TestHost.registeredServer(home);
        File work = Files.createTempDirectory("project").toFile();
        JarFileNode jar = new JarFileNode(new Url(TestHost.write(new File(work, "a.jar"), "a")));
        JarFileNode war = new JarFileNode(new Url(TestHost.write(new File(work, "b.war"), "b")));
        JarFileNode zip = new JarFileNode(new Url(TestHost.write(new File(work, "notes.zip"), "notes")));
        JBProject project = new JBProject(server, new Url(work), new JarFileNode[] { jar, war });
        Browser browser = new Browser(project);
        JonasLauncher launcher = (JonasLauncher) server.getSetupLauncher();
        launcher.configureLauncher(project, new HashMap(), new RunJavaProcessTracker(browser), null);
        JonasDeployService service = (JonasDeployService) DeployService.getService(project);
        // 15 is 1 | 2 | 4 | 8, the four action bits the test then passes one at a time.
        assertEquals(15, service.getSupportedDeployActions(null));
        ArrayList nodes = new ArrayList(Arrays.asList(new JarFileNode[] { jar, war }));
        // Where each archive is expected to land: jars under ejbjars/autoload, wars under
        // webapps/autoload.
        Url jarCopy = new Url("file", home + "/ejbjars/autoload/a.jar");
        Url warCopy = new Url("file", home + "/webapps/autoload/b.war");

        launcher.start();
        try {
            // start returns before the server listens, so the test polls port 1099 before acting.
            assertTrue(TestHost.waitForServer(true));
            service.contextDeploy(browser, project, nodes, 1, null);
            assertTrue(launcher.containsDeployedUrl(jarCopy) && launcher.containsDeployedUrl(warCopy));
            // The war copy's bytes match the source file's single character "b".
            assertEquals("b", new String(Files.readAllBytes(warCopy.getFileObject().toPath())));

            // Action 2 must leave both archives recorded as deployed.
            service.contextDeploy(browser, project, nodes, 2, null);
            assertTrue(launcher.containsDeployedUrl(jarCopy) && launcher.containsDeployedUrl(warCopy));
            // Action 8 is only exercised here; its result is not checked.
            service.contextDeploy(browser, project, nodes, 8, null);

            // an archive of no known kind goes nowhere, and leaves the one before it as it was
            service.contextDeploy(browser, project, new ArrayList(Arrays.asList(new JarFileNode[] { war, zip })), 1, null);
            // The war's copy is untouched even though notes.zip came after it in the same call.
            assertEquals("b", new String(Files.readAllBytes(warCopy.getFileObject().toPath())));

            service.contextDeploy(browser, project, nodes, 4, null);
            // After action 4, neither copy is recorded as deployed nor present on disk.
            assertFalse(launcher.containsDeployedUrl(jarCopy) || launcher.containsDeployedUrl(warCopy));
            assertFalse(jarCopy.getFileObject().exists() || warCopy.getFileObject().exists());
        } finally {
            launcher.stop();
        }
    }
}
