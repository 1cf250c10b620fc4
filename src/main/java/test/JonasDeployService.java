/*
 * Copies JAR, WAR, EAR and RAR archives into autoload folders under the server's home directory.
 * It then runs a separate admin Java process to add or remove each archive, keeping the launcher's
 * list of deployed URLs and, for JARs, the server's client library in step. contextDeploy does all
 * of this node by node, and getSupportedDeployActions reports the four action codes (1, 2, 4, 8)
 * that contextDeploy branches on. Every admin process is waited on before the next step, so the
 * steps for one archive run strictly in order.
 */
package test;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.runtime.DeployListener;
import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.jbuilder.runtime.ejb.DeployJavaProcessTracker;
import com.borland.jbuilder.server.DeployService;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.MultipleNodeProperty;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;

public class JonasDeployService extends DeployService {

    /**
     * Standard constructor
     * @param oServer JonasServer
     */
    public JonasDeployService(JonasServer oServer) {

        super(oServer);

    }

    /**
     * Deploys the given nodes
     * @param oBrowser Browser
     * @param oProject JBProject
     * @param oDeployableNodes ArrayList
     * @param deployAction int
     * @param oDeployListener DeployListener
     */
    public void contextDeploy(Browser oBrowser, JBProject oProject, ArrayList oDeployableNodes, int deployAction, DeployListener oDeployListener) {

        String sArchiveName      = null;
        String sArchivePath      = null;
        String sArchiveExtension = null;

        Url oSourcePath = null;
        Url oTargetPath = null;

        JarFileNode oDeployJar = null;

        Iterator oIterator = null;

        int iEjbJarsToDeploy = 0;
        int i = 0;

        boolean isEjbJar        = false;
        boolean isNeedToBeAdded = false;

        // The cast requires the server's setup launcher to be a JonasLauncher; its set of deployed
        // target URLs decides whether an archive gets a first add or a remove followed by an add.
        JonasLauncher oJonasLauncher = (JonasLauncher) getServer().getSetupLauncher();
        // One JonasRun for the project starts every admin process below; the first argument joins
        // the admin class resource and an option resource with a space, the second is the
        // archive's target path or an empty string.
        JonasRun oJonasRun = new JonasRun(oProject);

        Process oProcess = null;

        // This outer try covers the whole loop, so an exception here, such as a node that is not a
        // JarFileNode or a failing scan process, ends processing of every remaining node; the
        // inner try further down limits failures to a single archive.
        try {

            oIterator = oDeployableNodes.iterator();

            while (oIterator.hasNext()) {

                // ###
                // ### for action 8, we have to scan the jonas repository first
                // ###
                if (deployAction == 8) {

                    // Runs once per node, before that node is taken, and only for action 8; no
                    // branch below handles action 8, so its nodes are only path-resolved and then
                    // skipped. An empty node list starts no process at all.
                    oProcess = oJonasRun.startJavaProcess(
                                JonasRessource.get("JONAS_CLASS_ADMIN") + " " + JonasRessource.get("ADMIN_LIST_OPTION"),
                                "");

                    oProcess.waitFor();

                }

                // ###
                // ### get next node
                // ###
                oDeployJar = (JarFileNode) oIterator.next();

                // ###
                // ### get the file from the node
                // ###
                sArchivePath = oDeployJar.getUrl().getFile();

                // ###
                // ### extract the archive's name without path, and its extension
                // ###
                sArchiveName = sArchivePath.substring(sArchivePath.lastIndexOf("/")+1);
                // Example: file path /w/out/shop.war gives name shop.war and extension war. With
                // no dot, lastIndexOf returns -1, so the whole name (say build) becomes the
                // extension and matches no case; likewise a path with no slash keeps its full text
                // as the name.
                sArchiveExtension = sArchiveName.substring(sArchiveName.lastIndexOf(".")+1);

                // ###
                // ### define the source path from the node and we
                // ### create a target path in the matching 'autoload'
                // ### directory of the server installation removing any path
                // ### information.
                // ###
                oSourcePath = new Url("file", oDeployJar.getUrl().getFile());
                // Reset for each node so a previous archive's target or JAR flag never carries
                // over; a target still null after the extension checks means this archive is
                // skipped.
                oTargetPath = null;
                isEjbJar = false;
                isNeedToBeAdded = false;

                // Extension matching ignores case, so APP.JAR counts as a JAR; jar, war, ear and
                // rar map to ejbjars, webapps, apps and rars, each with an autoload subfolder.
                // Example on a system with separator /: home /opt/jonas and shop.war give
                // /opt/jonas/webapps/autoload/shop.war.
                if (sArchiveExtension.equalsIgnoreCase("jar")) {

                    // Only JAR archives set this flag, and it later puts the copied file on the
                    // client library's class path.
                    isEjbJar = true;
                    oTargetPath = new Url( "file",
                                            getServer().getHomeDirectory().getFile() +
                                            File.separatorChar + "ejbjars" +
                                            File.separatorChar + "autoload" +
                                            File.separatorChar + sArchiveName );

                }

                else if (sArchiveExtension.equalsIgnoreCase("war")) {

                    oTargetPath = new Url( "file",
                                            getServer().getHomeDirectory().getFile() +
                                            File.separatorChar + "webapps" +
                                            File.separatorChar + "autoload" +
                                            File.separatorChar + sArchiveName );

                }

                else if (sArchiveExtension.equalsIgnoreCase("ear")) {

                    oTargetPath = new Url( "file",
                                            getServer().getHomeDirectory().getFile() +
                                            File.separatorChar + "apps" +
                                            File.separatorChar + "autoload" +
                                            File.separatorChar + sArchiveName );

                }

                else if (sArchiveExtension.equalsIgnoreCase("rar")) {

                    oTargetPath = new Url( "file",
                                            getServer().getHomeDirectory().getFile() +
                                            File.separatorChar + "rars" +
                                            File.separatorChar + "autoload" +
                                            File.separatorChar + sArchiveName );

                }

                // Exceptions while copying, registering or running admin calls for this archive
                // are printed and the loop goes on to the next node.
                try {

                    // ###
                    // ### if the target path is valid, continue
                    // ###
                    if (oTargetPath != null) {

                        // ###
                        // ### if we are deploying or re-deploying, we will do the same thing after this check
                        // ### (Re)deploy is copying the archive and loading it in the server
                        // ###
                        if (deployAction == 1 ||deployAction == 2) {

                                // ###
                                // ### first copy the node into the autoload directory
                                // ###
                                VFS.copy(oSourcePath, oTargetPath);

                                // ###
                                // ### if the file has not been already loaded, we need
                                // ### to call addDeployedUrl method to register it
                                // ### with the launcher
                                // ###
                                if (!oJonasLauncher.containsDeployedUrl(oTargetPath)) {

                                        // The launcher registers the target before any admin call,
                                        // so its list includes the target even if the add process
                                        // later fails; isNeedToBeAdded marks this as a first
                                        // deployment.
                                        oJonasLauncher.addDeployedUrl(oTargetPath);
                                        isNeedToBeAdded = true;

                                }

                                // ###
                                // ### Setup Client Library
                                // ###
                                if (isEjbJar == true) {

                                    // Looks up the library named by the server's client library
                                    // name, adds the copied JAR's target path only if it is not
                                    // already on the class path, then saves the library.
                                    PathSet oPathSet = PathSetManager.getLibrary(getServer().getClientLibraryName());
                                    oPathSet.setClassPath(PathSet.addUniquePath(oPathSet.getClassPath(), oTargetPath));
                                    oPathSet.save();
                                    isEjbJar = false;

                                }

                                // ###
                                // ### deploy the bean
                                // ###
                                if (isNeedToBeAdded == true) {

                                    // A first deployment only needs the add option, with the
                                    // target file path as the argument.
                                    oProcess = oJonasRun.startJavaProcess(
                                        JonasRessource.get("JONAS_CLASS_ADMIN") + " " + JonasRessource.get("ADMIN_ADD_OPTION"),
                                        oTargetPath.getFile());

                                    oProcess.waitFor();

                                }


                                else {

                                    // ###
                                    // ### uninstall the beans
                                    // ###
                                    oProcess = oJonasRun.startJavaProcess(
                                        JonasRessource.get("JONAS_CLASS_ADMIN") + " " + JonasRessource.get("ADMIN_REMOVE_OPTION"),
                                        oTargetPath.getFile());

                                    // An archive the launcher already knew is removed and then
                                    // added again so the freshly copied file is loaded; each
                                    // waitFor ensures the remove finishes before the add starts.
                                    oProcess.waitFor();

                                    // ###
                                    // ### redeploy the bean
                                    // ###
                                    oProcess = oJonasRun.startJavaProcess(
                                        JonasRessource.get("JONAS_CLASS_ADMIN") + " " + JonasRessource.get("ADMIN_ADD_OPTION"),
                                        oTargetPath.getFile());

                                    oProcess.waitFor();

                                }

                        }

                        // ###
                        // ### if we are undeploying
                        // ###
                        else if (deployAction == 4) {

                            // ###
                            // ### uninstall the beans
                            // ###
                            oProcess = oJonasRun.startJavaProcess(
                                JonasRessource.get("JONAS_CLASS_ADMIN") + " " + JonasRessource.get("ADMIN_REMOVE_OPTION"),
                                oTargetPath.getFile());

                            // The remove call runs while the copied archive still exists; the
                            // launcher entry and the file are dropped only after it finishes.
                            oProcess.waitFor();

                            // ###
                            // ### if the file is in the list of current deployed bean
                            // ### we had to call removeDeployUrl method
                            // ###
                            if (oJonasLauncher.containsDeployedUrl(oTargetPath)) {

                                // The guard means undeploying an archive that was never registered
                                // leaves the launcher's list unchanged.
                                oJonasLauncher.removeDeployedUrl(oTargetPath);

                            }

                            // A missing file is not treated as an error; the delete is tried only
                            // when the target exists, and a failing delete is just printed.
                            if ( VFS.exists( oTargetPath ) ) {

                                try {

                                    VFS.delete(oTargetPath);

                                }

                                catch (Exception k) {

                                    k.printStackTrace();

                                }

                            }

                        }

                        // ###
                        // ### we are fully processing the node, go to the next node
                        // ###
                        continue;

                    }

                }

                catch (Exception e) {

                    e.printStackTrace();

                }

            }


        }

        catch (Exception e) {

            e.printStackTrace();

        }

        finally {

            sArchivePath = null;
            sArchiveExtension = null;
            sArchiveName = null;
            oSourcePath = null;
            oTargetPath = null;
            oDeployJar = null;
            oIterator = null;
            oJonasRun = null;
            oProcess = null;

        }

    }

    /*
     * Returns the deployment actions supported for the deployment nodes.
     */
    public int getSupportedDeployActions(ArrayList deployableNodes) {

        // The four flags OR together to 15 no matter which nodes are passed; these are exactly the
        // codes contextDeploy tests.
        return 1 | 4 | 2 | 8;

    }

    /**
     * From here to the end of the class, each override only calls the same DeployService method
     * with its arguments unchanged.
     */
    public JavaProcess createJavaProcess() {

        return super.createJavaProcess();

    }

    public SortedMap customizeOtherEarContent(Node earNode, SortedMap content) {

        return super.customizeOtherEarContent(earNode, content);

    }

    public void finishDeployAction(DeployJavaProcessTracker tracker, JBProject jbProject, int deployAction) {

        super.finishDeployAction(tracker, jbProject, deployAction);

    }

    public GlobalBooleanProperty getAddProjectLibrariesOnDeployGlobalProperty() {

        return super.getAddProjectLibrariesOnDeployGlobalProperty();

    }

    public MultipleNodeProperty getAddProjectLibrariesOnDeployNodeProperty() {

        return super.getAddProjectLibrariesOnDeployNodeProperty();

    }

    public GlobalBooleanProperty getAddProjectOutputPathOnDeployGlobalProperty() {

        return super.getAddProjectOutputPathOnDeployGlobalProperty();

    }

    public MultipleNodeProperty getAddProjectOutputPathOnDeployNodeProperty() {

        return super.getAddProjectOutputPathOnDeployNodeProperty();

    }

    public List getAllDeployableNodeNames(Project project, boolean mustExist) {

        return super.getAllDeployableNodeNames(project, mustExist);

    }

    public List getAllDeployableNodes(Project project) {

        return super.getAllDeployableNodes(project);

    }

    public Node getCompanionNode(Node node) {

        return super.getCompanionNode(node);

    }

    public FileNode getDeployableNode(Node node) {

        return super.getDeployableNode(node);

    }

    public PropertyPageFactory getDeployPropertyPageFactory(Node node) {

        return super.getDeployPropertyPageFactory(node);

    }

    public RunConfiguration getDeployRunConfiguration(ArrayList deployNodes, int deployAction, JBProject project) {

        return super.getDeployRunConfiguration(deployNodes, deployAction, project);

    }

    public String[] getEnvironment(Project project) {

        return super.getEnvironment(project);

    }

    public String[] getExcludeDeployableNodeReasons(Project project, Url[] nodes) {

        return super.getExcludeDeployableNodeReasons(project, nodes);

    }

    public PropertyPage getProjectPropertiesPage(Project project) {

        return super.getProjectPropertiesPage(project);

    }

    public boolean preStartDeployAction(DeployJavaProcessTracker tracker, JBProject jbProject, int deployAction) {

        return super.preStartDeployAction(tracker, jbProject, deployAction);

    }

    public boolean supportsDeployAtServerStartup() {

        return super.supportsDeployAtServerStartup();

    }

    public boolean supportsGuiToolDeploy() {

        return super.supportsGuiToolDeploy();

    }

}
