/* Stand-in for the JOnAS 3 server (not its code): a plain server that loads, unloads and lists archives. */
package org.objectweb.jonas.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.TreeSet;

/**
 * Loads every archive of the home's autoload folders, then answers one line a connection on
 * localhost port 1099: "-a <file>" loads, "-r <file>" unloads, "-l" lists, "-s" stops.
 */
public class Server {

    public static final int PORT = 1099;

    public static void main(String[] args) throws Exception {
        // the home holds lib/common/ow_jonas_bootstrap.jar, this class's jar
        File home = new File(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getParentFile().getParentFile().getParentFile();
        Set loaded = new TreeSet();
        String[] folders = { "ejbjars", "webapps", "apps", "rars" };
        for (int i = 0; i < folders.length; i++) {
            File[] files = new File(home, folders[i] + "/autoload").listFiles();
            for (int j = 0; files != null && j < files.length; j++) {
                // Only the archive's path is recorded and nothing in it is read or deployed,
                // unlike JOnAS, which deploys each archive of its autoload folders at start.
                loaded.add(files[j].getPath());
                System.out.println("JOnAS: loaded " + files[j]);
            }
        }
        ServerSocket serverSocket = new ServerSocket(PORT, 50, InetAddress.getByName("localhost"));
        System.out.println("JOnAS: ready on port " + PORT + ", home " + home);
        while (true) {
            try (Socket socket = serverSocket.accept()) {
                String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                if (line == null) {
                    continue;
                }
                String option = line.trim().split(" ")[0];
                String file = line.trim().substring(option.length()).trim();
                String answer;
                if (option.equals("-a") && new File(file).isFile()) {
                    // Adding the path to the set is all that happens here, unlike JOnAS, whose
                    // admin -a option deploys the archive.
                    loaded.add(file);
                    answer = "loaded " + file;
                } else if (option.equals("-r") && loaded.remove(file)) {
                    answer = "unloaded " + file;
                } else if (option.equals("-l")) {
                    answer = "loaded " + loaded;
                } else if (option.equals("-s")) {
                    answer = "stopping";
                } else {
                    answer = "refused " + line;
                }
                System.out.println("JOnAS: " + answer);
                new PrintWriter(socket.getOutputStream(), true).println(answer);
                if (option.equals("-s")) {
                    System.exit(0);
                }
            }
        }
    }
}
