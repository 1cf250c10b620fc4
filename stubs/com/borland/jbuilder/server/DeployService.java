/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.jbuilder.runtime.ejb.DeployJavaProcessTracker;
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

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

/** The host's deploy service: the plain defaults that a server's own service passes through to. */
public abstract class DeployService extends ServerService {

    public DeployService(Server server) {
        super(server);
    }

    public static DeployService getService(JBProject project) {
        return (DeployService) ServerManager.getService(DeployService.class, project.getServer());
    }

    /** One Node[] per archive of the project: the project, then the archive's node. */
    public List getAllDeployableNodes(Project project) {
        JarFileNode[] archives = ((JBProject) project).getArchives();
        List nodes = new ArrayList();
        for (int i = 0; i < archives.length; i++) {
            nodes.add(new Node[] { project, archives[i] });
        }
        return nodes;
    }

    public List getAllDeployableNodeNames(Project project, boolean mustExist) {
        JarFileNode[] archives = ((JBProject) project).getArchives();
        List names = new ArrayList();
        for (int i = 0; i < archives.length; i++) {
            if (!mustExist || VFS.exists(archives[i].getUrl())) {
                names.add(archives[i].getUrl().getFileObject().getName());
            }
        }
        return names;
    }

    public JavaProcess createJavaProcess() {
        return null;
    }

    public SortedMap customizeOtherEarContent(Node earNode, SortedMap content) {
        return content;
    }

    public void finishDeployAction(DeployJavaProcessTracker tracker, JBProject jbProject, int deployAction) {
    }

    public GlobalBooleanProperty getAddProjectLibrariesOnDeployGlobalProperty() {
        return null;
    }

    public MultipleNodeProperty getAddProjectLibrariesOnDeployNodeProperty() {
        return null;
    }

    public GlobalBooleanProperty getAddProjectOutputPathOnDeployGlobalProperty() {
        return null;
    }

    public MultipleNodeProperty getAddProjectOutputPathOnDeployNodeProperty() {
        return null;
    }

    public Node getCompanionNode(Node node) {
        return null;
    }

    public FileNode getDeployableNode(Node node) {
        return null;
    }

    public PropertyPageFactory getDeployPropertyPageFactory(Node node) {
        return null;
    }

    public RunConfiguration getDeployRunConfiguration(ArrayList deployNodes, int deployAction, JBProject project) {
        return null;
    }

    public String[] getEnvironment(Project project) {
        return null;
    }

    public String[] getExcludeDeployableNodeReasons(Project project, Url[] nodes) {
        return null;
    }

    public PropertyPage getProjectPropertiesPage(Project project) {
        return null;
    }

    public boolean preStartDeployAction(DeployJavaProcessTracker tracker, JBProject jbProject, int deployAction) {
        return true;
    }

    public boolean supportsDeployAtServerStartup() {
        return false;
    }

    public boolean supportsGuiToolDeploy() {
        return false;
    }
}
