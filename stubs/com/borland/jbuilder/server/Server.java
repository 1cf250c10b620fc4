/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server;

import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.vfs.Url;

/**
 * A server the IDE can run. Its home directory and class path are set by the host, as a user does
 * in the server setup; the class path falls back to the default one.
 */
public abstract class Server {

    private String name;
    private Url homeDirectory;
    private Url[] classPath;
    private ServerLauncher setupLauncher;

    public Server(String name) {
        this.name = name;
    }

    public abstract void registerServices();

    public abstract String getDefaultVersion();

    public abstract Url getDefaultHomeDirectory();

    public abstract Url[] getDefaultClassPath();

    public abstract Url[] getClientLibraryClassPath(String installPath);

    public abstract ServerLauncher newLauncher();

    public abstract boolean isSetup();

    public String getName() {
        return name;
    }

    public Url getHomeDirectory() {
        return homeDirectory;
    }

    public void setHomeDirectory(Url homeDirectory) {
        this.homeDirectory = homeDirectory;
    }

    public Url[] getClassPath() {
        return classPath != null ? classPath : getDefaultClassPath();
    }

    public void setClassPath(Url[] classPath) {
        this.classPath = classPath;
    }

    public String getShortNameWithVersion() {
        return name + " " + getDefaultVersion();
    }

    public String getClientLibraryName() {
        return getShortNameWithVersion() + " Client";
    }

    public boolean libraryExists(String libraryName) {
        return PathSetManager.hasLibrary(libraryName);
    }

    public void createClientLibrary(String installPath) {
        PathSet library = PathSetManager.getLibrary(getClientLibraryName());
        library.setClassPath(getClientLibraryClassPath(installPath));
        library.save();
    }

    /** The one launcher the host runs this server with. */
    public ServerLauncher getSetupLauncher() {
        if (setupLauncher == null) {
            setupLauncher = newLauncher();
        }
        return setupLauncher;
    }

    public JDKPathSet getAssociatedJdk() {
        return null;
    }
}
