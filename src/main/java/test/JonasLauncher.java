/*
 * Runs the application server from the IDE, copying the project archives chosen for deployment
 * into the server's autoload folders before start and, after stop, rebuilding the client library
 * and deleting those copies. configureLauncher must run before preStart, because it stores the
 * project that preStart asks for deployable nodes. Stopping goes through forceShutdown, which
 * starts an inner stopper on its own thread. The stopper runs the stop classes named in the
 * resource bundle in a separate JVM, while the caller polls its volatile flags until it ends or
 * the wait runs out. m_ArchiveDeployed is the shared record of copied archives, and the add,
 * contains, iterate and remove methods also reach it.
 */
package test;

import com.borland.jbuilder.debugger.DebugPropertyGroup;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.jbuilder.runtime.RunJavaProcessTracker;
import com.borland.jbuilder.runtime.ServerRunner;
import com.borland.jbuilder.server.DeployService;
import com.borland.jbuilder.server.PureJavaServerLauncher;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.CommandRunner;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.util.Wait;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JonasLauncher extends PureJavaServerLauncher {

    private JBProject m_Project;
    /**
     * Holds the Urls of archive copies placed in autoload folders by preStart or given to
     * addDeployedUrl; postStop deletes each one still on disk and then empties the list. It is a
     * raw list, so callers must add only Url objects, or the cast in postStop fails.
     */
    private ArrayList m_ArchiveDeployed = new ArrayList();

    public JonasLauncher(Server p_JonasServer) {
        super(p_JonasServer);
    }

    /**
     * Quand le serveur est arrêté on supprime la librairie cliente
     * et on la recrée à partir du répertoire d'installation du serveur,
     * puis on supprime les archives déployées
     */
    public void postStop() {

        // Deleting the client library and creating it again from the home directory drops the EJB
        // jar paths that preStart appended. The library then holds only the installation's own
        // jars.
        PathSetManager.getLibrary(this.getServer()
                .getClientLibraryName()).delete();

        this.getServer().createClientLibrary(this.getServer()
                .getHomeDirectory().getFile());

        Url archive = null;
        Iterator iterator = null;

        iterator = m_ArchiveDeployed.iterator();
        while (iterator.hasNext()) {

            archive = (Url) iterator.next();

            // Archives already gone are skipped. A failed delete is printed and the loop moves on,
            // so one file that cannot be removed does not keep the others.
            if (VFS.exists(archive)) {

                try {

                    VFS.delete(archive);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The list is cleared even when some deletes failed, so those files are not tried again at
        // the next stop.
        m_ArchiveDeployed.clear();
    }

    /**
     * Copie toutes les archives cochées dans le répertoire autoload avant le
     * démarrage du serveur
     */
    public boolean preStart() {

        String archivePath = null;
        String archiveExtension = null;
        String archiveName = null;
        String[] archives = null;

        JonasDeployService deployService = null;
        Url urlNode = null;
        Url urlTarget = null;
        List listNodes = null;
        Node[] archiveNodeArray = null;
        Iterator deployableNodesList = null;

        int nbArchivesToDeploy = 0;
        int index = 0;
        boolean deployable = false;
        boolean isEjbJar = false;

        try {

            // Relies on the project stored by configureLauncher. If the service is not a
            // JonasDeployService the cast throws and the outer catch prints it. Nothing is copied,
            // and true is still returned.
            deployService = (JonasDeployService) DeployService
                    .getService(m_Project);
            listNodes = deployService.getAllDeployableNodes(m_Project);
            archives = super.getArchivesToDeployOnRun();

            deployableNodesList = listNodes.iterator();
            while (deployableNodesList.hasNext()) {

                // Each entry is an array of nodes whose element 1 is the archive node; only that
                // node's file name is used to match the run list.
                archiveNodeArray = (Node[]) deployableNodesList.next();
                archivePath = ((JarFileNode) archiveNodeArray[1]).getUrl()
                        .getFile();

                // Keeps the text after the last slash, so "/work/build/shop.war" gives "shop.war".
                // A path with no slash is used whole, because lastIndexOf returns -1 and the
                // substring starts at 0.
                archiveName = archivePath.substring(archivePath
                        .lastIndexOf("/") + 1);

                nbArchivesToDeploy = archives.length;
                index = 0;
                deployable = false;

                // Linear search, stopping at the first match, over the names the base launcher
                // marks for deployment on run; the match is exact and case-sensitive.
                while (index < nbArchivesToDeploy && !deployable) {

                    if (archives[index].equals(archiveName)) {
                        deployable = true;
                    }
                    index++;
                }

                if (deployable) {

                    // copie de l'archive
                    archiveExtension = archiveName.substring(archiveName
                            .lastIndexOf(".") + 1);

                    urlNode = new Url("file", ((JarFileNode) archiveNodeArray[1])
                            .getUrl().getFile());

                    // Reset so that an unrecognised extension does not reuse the previous
                    // archive's target, and a failed copy does not pass on the jar handling.
                    urlTarget = null;
                    isEjbJar = false;

                    // The target folder is chosen without regard to case: jar goes to ejbjars, war
                    // to webapps, ear to apps and rar to rars, each in an autoload subfolder. For
                    // example, "shop.war" lands in <home>/webapps/autoload/shop.war. A name with
                    // no dot uses the whole name as its extension, matches no branch and is not
                    // copied.
                    if (archiveExtension.equalsIgnoreCase("jar")) {

                        // Only EJB jars are later added to the client library classpath.
                        isEjbJar = true;

                        urlTarget = new Url("file", getServer().getHomeDirectory().getFile()
                                + File.separatorChar + "ejbjars" + File.separatorChar
                                + "autoload" + File.separatorChar + archiveName);

                    } else if (archiveExtension.equalsIgnoreCase("war")) {

                        urlTarget = new Url("file", getServer().getHomeDirectory().getFile()
                                + File.separatorChar + "webapps" + File.separatorChar
                                + "autoload" + File.separatorChar + archiveName);

                    } else if (archiveExtension.equalsIgnoreCase("ear")) {

                        urlTarget = new Url("file", getServer().getHomeDirectory().getFile()
                                + File.separatorChar + "apps" + File.separatorChar
                                + "autoload" + File.separatorChar + archiveName);

                    } else if (archiveExtension.equalsIgnoreCase("rar")) {

                        urlTarget = new Url("file", getServer().getHomeDirectory().getFile()
                                + File.separatorChar + "rars" + File.separatorChar
                                + "autoload" + File.separatorChar + archiveName);
                    }

                    // Each archive has its own try, so a failed copy is printed and the remaining
                    // archives are still handled. A target is recorded only after its copy
                    // returns.
                    try {
                        if (urlTarget != null) {
                            VFS.copy(urlNode, urlTarget);
                            m_ArchiveDeployed.add(urlTarget);
                            if (isEjbJar) {
                                PathSet clientLib = PathSetManager
                                        .getLibrary(this.getServer()
                                                .getClientLibraryName());

                                // Appends the deployed copy to the client library's classpath
                                // through addUniquePath and saves the library; postStop later
                                // rebuilds that library.
                                clientLib.setClassPath(PathSet.addUniquePath(
                                        clientLib.getClassPath(), urlTarget));
                                clientLib.save();
                                isEjbJar = false;
                            }

                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            archivePath = null;
            archiveExtension = null;
            archiveName = null;
            archives = null;

            deployService = null;
            urlNode = null;
            urlTarget = null;
            listNodes = null;
            archiveNodeArray = null;
            deployableNodesList = null;
        }

        // Always true, whatever failed above, so a copy error never stops the server from
        // starting.
        return true;
    }

    public void configureLauncher(JBProject p_Project, Map p_PropertyMap,
            RunJavaProcessTracker p_Tracker, Url p_TargetUrl)
            throws VetoException {

        // Stored before delegating, because preStart needs this project to find the deployable
        // archives.
        m_Project = p_Project;

        super.configureLauncher(p_Project, p_PropertyMap, p_Tracker,
                p_TargetUrl);

    }

    /**
     * Every option is built from the default home directory. With a home of "/opt/srv", for
     * example, the policy option becomes -Djava.security.policy=/opt/srv/conf/java.policy.
     * jonas.classpath is passed with an empty value.
     */
    public String getDefaultVmParameters() {

        StringBuffer st = new StringBuffer();

        st.append("-Dinstall.root=").append(
                this.getServer().getDefaultHomeDirectory().getFile());

        st.append(" -Djonas.base=").append(
                this.getServer().getDefaultHomeDirectory().getFile());

        st.append(" -Djava.security.policy="
                + this.getServer().getDefaultHomeDirectory().getFile());

        st.append("/conf/java.policy");

        st.append(" -Dobjectweb.orb=RMI");

        st.append(" -Djonas.classpath=");

        st.append(" -Djonas.default.classloader=true");

        return st.toString();
    }

    public String getDefaultNecessaryVmParameters() {
        return "";
    }

    public String getDefaultArguments() {
        return "";
    }

    public String getDefaultNecessaryArguments() {
        return "";
    }

    /**
     * Stopping is done entirely by forceShutdown, and its result is ignored here.
     */
    public void preStop() {
        this.forceShutdown();
    }

    public String getDefaultClassName() {

        // Read from the resource bundle, so a missing JONAS_CLASS_START key throws
        // MissingResourceException.
        return (JonasRessource.get("JONAS_CLASS_START"));
    }

    public String getCommand() {

        return ("");
    }

    /**
     * Joins the server classpath entries into one string. Each entry loses the text up to the
     * first '[' and from the next ']', and every entry, the last included, is followed by the
     * platform path separator. For example, "[/opt/srv/conf]" becomes "/opt/srv/conf" followed by
     * ':' on Unix. An empty classpath gives an empty string.
     */
    private String getClassPath() {
        String temp = null;
        int indexDebut = 0;
        int indexFin = 0;

        Url[] classPathUrl = this.getServer().getClassPath();
        StringBuffer classPath = new StringBuffer();

        for (int i = 0; i < classPathUrl.length; i++) {

            temp = classPathUrl[i].getFile();

            indexDebut = temp.indexOf("[");
            if (indexDebut != -1)
                temp = temp.substring(indexDebut + 1);

            indexFin = temp.indexOf("]");
            if (indexFin != -1)
                temp = temp.substring(0, indexFin);

            classPath.append(temp).append(File.pathSeparatorChar);

        }
        return (classPath.toString());
    }

    /**
     * Returns true only when the stop command ran and exited with 0. It returns false at once when
     * attached to a remote debugger, or when this thread is interrupted while polling. The
     * launcher is removed from the running list in every case.
     */
    public boolean forceShutdown() {
        // Remove launcher from list of running servers
        ServerRunner.removeRunningLauncher(this);

        // Abort stopping if we are debugging
        if (DebugPropertyGroup.isRemoteAttach(getPropertyMap()))
            return false;

        JonasStopper stopper = new JonasStopper(this);
        if (stopper != null) {
            // getWaitTime returns 100, so the Wait is built from 100 * 1000 = 100000, and the poll
            // below checks it every 250 ms.
            Wait wait = new Wait(stopper.getWaitTime() * 1000);
            Thread thread = new Thread(stopper, "Sending stop to server");
            thread.start();

            // Wait for the stopper to send the server stop
            // command. Wait only as long as the timeout in the
            // stopper to be sure that the stopper thread takes
            // the responsibility for the timeout.
            try {
                do {
                    Thread.sleep(250);
                } while (stopper.sendingStop() && !wait.done());
            } catch (InterruptedException interrupted) {
                return false;
            }

            // When the wait runs out, the stopper thread is interrupted. If it is sleeping between
            // exit checks, the interrupt becomes an exception that its run method prints, and its
            // finally clears the sending flag.
            if (wait.done())
                thread.interrupt();

            // Reads the flag the stopper set, which stays false if the command failed, exited with
            // a non-zero code or was cut off.
            return stopper.stopSent();
        }
        return false;
    }

    /**
     * Returns null; stopping goes through forceShutdown and its own JonasStopper.
     */
    protected ServerLauncher.Stopper getStopper() {
        return null;
    }

    /**
     * An inner class, so makeCommandLine can reach the outer launcher's private getClassPath. It
     * runs once on a separate thread, and its two volatile flags are the only way it tells
     * forceShutdown, on the calling thread, how the stop went.
     */
    class JonasStopper implements ServerLauncher.Stopper {
        private final JonasLauncher m_Launcher;
        volatile boolean m_StopSent;
        volatile boolean m_SendingStop;

        JonasStopper(JonasLauncher launcher) {
            m_Launcher = launcher;
            // Initial values, m_SendingStop will be set to false by 'run' when it is done
            m_SendingStop = true;
            m_StopSent = false;
        }

        public boolean stopSent() {
            return m_StopSent;
        }

        public boolean sendingStop() {
            return m_SendingStop;
        }

        /**
         * forceShutdown multiplies this value by 1000 to build its Wait.
         */
        public int getWaitTime() {
            return 100;
        }

        /**
         * Builds and runs the stop command, drains its output and checks exitValue every 50 ms
         * until the process ends; m_StopSent becomes true only for exit code 0. Any failure,
         * including an interrupt during the sleep, is printed. The finally always clears
         * m_SendingStop, so the poll in forceShutdown can end.
         */
        public void run() {
            try {
                String command = makeCommandLine(m_Launcher.getTracker()
                        .getBrowser(), m_Launcher.getServer());

                try {
                    Process process = CommandRunner.exec(command);
                    final BufferedReader stdOut = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));
                    final BufferedReader stdErr = new BufferedReader(
                            new InputStreamReader(process.getErrorStream()));
                    for (;;) {
                        try {
                            // The output is read as it comes, so a full pipe never blocks the command.
                            while (stdOut.ready()) stdOut.read();
                            while (stdErr.ready()) stdErr.read();
                            // exitValue throws IllegalThreadStateException while the process is
                            // still running, and that exception drives the retry below.
                            int result = process.exitValue();
                            m_StopSent = (result == 0);
                            return;
                        } catch (IllegalThreadStateException ex) {
                            // If the process is not done this exception will
                            // be thrown. Sleep a little and try again.
                            Thread.sleep(50);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } finally {
                m_SendingStop = false;
            }
        }

        /**
         * The JDK is chosen in this order: the server's associated JDK, else the active project's
         * JDK when it is a JBProject, else a PathSetManager lookup. The result has the form <jdk
         * home>/bin/<java launcher> -classpath <entries> <vm parameters> <stop classes>.
         */
        private String makeCommandLine(Browser browser, Server server) {
            Project project = null;

            JDKPathSet jdkPathSet = server.getAssociatedJdk();
            if (jdkPathSet == null) {
                project = browser.getActiveProject();
                if (project instanceof JBProject) {
                    jdkPathSet = ((JBProject) project).getPaths()
                            .getJDKPathSet();
                } else {
                    jdkPathSet = PathSetManager.getJDK("");
                }
            }

            StringBuffer sb = new StringBuffer();
            sb.append(jdkPathSet.getHomePath().getFile());
            sb.append(File.separatorChar).append("bin")
                    .append(File.separatorChar);
            sb.append(JavaProcess.getJavaLauncher());

            String root = server.getHomeDirectory().getFile();

            StringBuffer classPath = new StringBuffer(" -classpath ");
            classPath.append(JonasLauncher.this.getClassPath());

            sb.append(classPath.toString());
            // Passes the launcher's own VM parameters to the stop JVM as well.
            sb.append(" ").append(JonasLauncher.this.getVmParameters())
                    .append(" ");
            sb.append(JonasRessource.get("JONAS_STOP_CLASSES"));

            return sb.toString();
        }
    }

    /**
     * Lets other code register archives it deployed, so that postStop deletes them too.
     */
    public void addDeployedUrl(Url p_Url) {
        m_ArchiveDeployed.add(p_Url);
    }

    public boolean containsDeployedUrl(Url p_Url) {
        return m_ArchiveDeployed.contains(p_Url);
    }

    /**
     * Returns an iterator over the live list, not over a copy, so changing the list during
     * iteration makes the iterator fail on its next step.
     */
    public Iterator getDeployedUrl() {
        return m_ArchiveDeployed.iterator();
    }

    public void removeDeployedUrl(Url p_Url) {
        m_ArchiveDeployed.remove(p_Url);
    }

}
