/* Stand-in for the JOnAS 3 server (not its code): a plain server that loads, unloads and lists archives. */
package org.objectweb.jonas.adm;

import org.objectweb.jonas.server.Server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/** Sends its options to the server and prints the answer; exits 1 when the server cannot be reached or refuses. */
public class JonasAdmin {

    public static void main(String[] args) {
        String answer = null;
        try (Socket socket = new Socket("localhost", Server.PORT)) {
            new PrintWriter(socket.getOutputStream(), true).println(String.join(" ", args));
            answer = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
        } catch (IOException e) {
            System.out.println("JonasAdmin: server not reached: " + e.getMessage());
        }
        System.out.println("JonasAdmin: " + answer);
        System.exit(answer == null || answer.startsWith("refused") ? 1 : 0);
    }
}
