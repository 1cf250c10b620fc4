package test;

import static org.junit.Assert.assertNull;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.server.ServerManager;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

/**
 * What the tests do in the host's place: the edition, a JOnAS home, a server set up and
 * registered as a user does it.
 */
class TestHost {

    /** The stand-in host answers false; the tests alone set it otherwise. */
    static void setEnterprise(boolean enabled) throws Exception {
        Field field = JBuilderInfo.class.getDeclaredField("enterprise");
        field.setAccessible(true);
        field.setBoolean(null, enabled);
    }

    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /** A copy of target/jonas, the JOnAS home the build assembles. */
    static File jonasHome() throws IOException {
        Path source = Paths.get("target", "jonas");
        Path home = Files.createTempDirectory("jonas");
        for (Iterator paths = Files.walk(source).iterator(); paths.hasNext();) {
            Path path = (Path) paths.next();
            Path copy = home.resolve(source.relativize(path).toString());
            if (Files.isDirectory(path)) {
                Files.createDirectories(copy);
            } else {
                Files.copy(path, copy);
            }
        }
        return home.toFile();
    }

    /** A server with that home and its class path, set up (client library made) and registered. */
    static JonasServer registeredServer(File home) {
        JonasServer server = new JonasServer("JOnAS");
        server.setHomeDirectory(new Url(home));
        server.setClassPath(new Url[] { new Url("zip", "[" + home + "/lib/common/ow_jonas_bootstrap.jar]"),
                new Url("zip", "[" + home + "/conf]") });
        PathSetManager.getLibrary(server.getClientLibraryName()).delete();
        assertNull(server.isValidSetupDirectory(home.getPath()));
        ServerManager.registerServer(server);
        return server;
    }

    /** Waits, 20 seconds at the most, until the JOnAS port takes connections, or no longer does. */
    static boolean waitForServer(boolean running) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            boolean reached;
            try (Socket socket = new Socket("localhost", 1099)) {
                reached = true;
            } catch (IOException e) {
                reached = false;
            }
            if (reached == running) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
