/*
 * Checks what JonasLauncher does when run. Only the archives named under ARCHIVES_TO_DEPLOY_ON_RUN
 * are copied into the home's autoload directories, and each copy joins the JOnAS client library.
 * forceShutdown stops the server through its admin. stop afterwards removes the copy and sets the
 * client library back to the home's own jars.
 */
package test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.runtime.RunJavaProcessTracker;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JonasLauncherTest {

    @Test
    public void runCopiesTheChosenArchivesAndStopUndoesIt() throws Exception {
        File home = TestHost.jonasHome();
        JonasServer server = TestHost.registeredServer(home);
        File work = Files.createTempDirectory("project").toFile();
        JBProject project = new JBProject(server, new Url(work), new JarFileNode[] {
                new JarFileNode(new Url(TestHost.write(new File(work, "a.jar"), "a"))),
                new JarFileNode(new Url(TestHost.write(new File(work, "b.war"), "b"))) });
        JonasLauncher launcher = (JonasLauncher) server.getSetupLauncher();
        Map properties = new HashMap();
        // Only a.jar is named, so b.war stays in the project and must not be copied.
        properties.put(ServerLauncher.ARCHIVES_TO_DEPLOY_ON_RUN, new String[] { "a.jar" });
        launcher.configureLauncher(project, properties, new RunJavaProcessTracker(new Browser(project)), null);

        launcher.start();
        assertTrue(TestHost.waitForServer(true));
        // Jars go to ejbjars/autoload under the home.
        Url copy = new Url("file", home + "/ejbjars/autoload/a.jar");
        assertTrue(copy.getFileObject().exists());
        assertFalse(new File(home, "webapps/autoload/b.war").exists());
        // The copied jar's URL is added to the client library's class path.
        assertTrue(Arrays.asList(PathSetManager.getLibrary("JOnAS 3 Client").getClassPath()).contains(copy));

        // the admin stop reaches the server, which ends
        assertTrue(launcher.forceShutdown());
        // Waits for port 1099 to stop taking connections, which shows the server process really
        // ended.
        assertTrue(TestHost.waitForServer(false));
        launcher.stop();
        // stop deletes the copy even after the server has already exited.
        assertFalse(copy.getFileObject().exists());
        // The client library ends up as getClientLibraryClassPath gives it for the home, with the
        // copy gone.
        assertArrayEquals(server.getClientLibraryClassPath(home.getPath()),
                PathSetManager.getLibrary("JOnAS 3 Client").getClassPath());
    }
}
