/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.runtime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RunJavaProcess {

    /**
     * Starts "<jdkHome>/bin/java -classpath <classPath> <vmParameters> <className> <jarName> <args>"
     * in workDir, empty parts left out, its output shown with the host's.
     */
    public Process startJavaProcess(File jdkHome, String className, String classPath, String vmParameters,
            String jarName, String[] args, File workDir) {
        List command = new ArrayList();
        command.add(new File(new File(jdkHome, "bin"), JavaProcess.getJavaLauncher()).getPath());
        command.add("-classpath");
        command.add(classPath);
        addWords(command, vmParameters);
        addWords(command, className);
        if (jarName != null && jarName.length() > 0) {
            command.add(jarName);
        }
        for (int i = 0; args != null && i < args.length; i++) {
            if (args[i].length() > 0) {
                command.add(args[i]);
            }
        }
        try {
            return new ProcessBuilder(command).directory(workDir).inheritIO().start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addWords(List command, String text) {
        String[] words = text.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            if (words[i].length() > 0) {
                command.add(words[i]);
            }
        }
    }
}
