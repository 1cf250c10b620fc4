/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.RunJavaProcess;
import com.borland.jbuilder.runtime.RunJavaProcessTracker;
import com.borland.jbuilder.runtime.ServerRunner;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Map;

/** Runs a server for the host: configured from a run configuration's property map, then started and stopped. */
public abstract class ServerLauncher {

    /** Key of the property map: the String[] of archive names to deploy on run. */
    public static final String ARCHIVES_TO_DEPLOY_ON_RUN = "archivesToDeployOnRun";
    /** Key of the property map: the VM parameters that replace the defaults. */
    public static final String VM_PARAMETERS = "vmParameters";

    public interface Stopper extends Runnable {
    }

    private Server server;
    private JBProject project;
    private Map propertyMap;
    private RunJavaProcessTracker tracker;
    private Url targetUrl;
    private Process process;

    public ServerLauncher(Server server) {
        this.server = server;
    }

    public abstract boolean preStart();

    public abstract void preStop();

    public abstract void postStop();

    public abstract String getDefaultClassName();

    public abstract String getDefaultVmParameters();

    public abstract String getDefaultArguments();

    public Server getServer() {
        return server;
    }

    public void configureLauncher(JBProject project, Map propertyMap, RunJavaProcessTracker tracker, Url targetUrl)
            throws VetoException {
        this.project = project;
        this.propertyMap = propertyMap;
        this.tracker = tracker;
        this.targetUrl = targetUrl;
    }

    public Map getPropertyMap() {
        return propertyMap;
    }

    public RunJavaProcessTracker getTracker() {
        return tracker;
    }

    public String[] getArchivesToDeployOnRun() {
        String[] names = propertyMap == null ? null : (String[]) propertyMap.get(ARCHIVES_TO_DEPLOY_ON_RUN);
        return names == null ? new String[0] : names;
    }

    public String getVmParameters() {
        String parameters = propertyMap == null ? null : (String) propertyMap.get(VM_PARAMETERS);
        return parameters == null ? getDefaultVmParameters() : parameters;
    }

    /** preStart, then the server's Java process on its class path, brackets stripped. */
    public void start() {
        preStart();
        StringBuffer classPath = new StringBuffer();
        Url[] entries = server.getClassPath();
        for (int i = 0; i < entries.length; i++) {
            classPath.append(entries[i].getFile().replace("[", "").replace("]", "")).append(File.pathSeparatorChar);
        }
        process = new RunJavaProcess().startJavaProcess(project.getPaths().getJDKPathSet().getHomePath().getFileObject(),
                getDefaultClassName(), classPath.toString(), getVmParameters(), "", getDefaultArguments().split(" "), null);
        ServerRunner.addRunningLauncher(this);
    }

    /** preStop, then the process is ended if it is still alive, then postStop. */
    public void stop() throws InterruptedException {
        preStop();
        if (process.isAlive()) {
            process.destroy();
        }
        process.waitFor();
        postStop();
    }
}
