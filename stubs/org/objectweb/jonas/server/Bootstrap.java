/* Stand-in for the JOnAS 3 server (not its code): a plain server that loads, unloads and lists archives. */
package org.objectweb.jonas.server;

import java.util.Arrays;

public class Bootstrap {

    /** Runs the main of the class named first, with the rest of the arguments. */
    public static void main(String[] args) throws Exception {
        Class.forName(args[0]).getMethod("main", String[].class)
                .invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}
