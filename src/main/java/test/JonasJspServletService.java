/*
 * Gives the host IDE the server's servlet and JSP details: JSP 1.2 and Servlet 2.3 as features and
 * versions, and lib/web_catalina.jar under the server home for both JSP compilation and the
 * servlet API library. It also supplies the Jasper compiler and the deployment descriptors the
 * server supports. The static block fills the shared feature and descriptor arrays once when the
 * class loads. The constructor sets up the two install models, whose relative entries are later
 * resolved against the server's home directory.
 */
package test;

import com.borland.jbuilder.build.JspCompiler;
import com.borland.jbuilder.paths.GenericInstallModel;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.server.JspServletService;
import com.borland.jbuilder.server.ProjectServerModel;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.server.ui.JspServletServiceRunConfigurationPage;
import com.borland.jbuilder.web.DeploymentDescriptorSupport;
import com.borland.jbuilder.web.tomcat.JasperJspCompiler;
import com.borland.jbuilder.web.xml.WebXmlSupport;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.Version;
import com.borland.primetime.vfs.Url;

import java.util.Map;

public class JonasJspServletService extends JspServletService {

    private static Feature[] serviceJspFeature;
    private static DeploymentDescriptorSupport[] descriptor;
    private Server m_Server;

    private static final String[] jspPath = {

        "lib/web_catalina.jar"

    };

    private static final String[] servletPath = {

        "lib/web_catalina.jar"

    };

    protected com.borland.jbuilder.server.Feature[] getFeatures() {

        return serviceJspFeature;

    }

    protected GenericInstallModel jspcInstallModel;
    protected GenericInstallModel servletInstallModel;

    static {

        // This order is the order getDeploymentDescriptors hands back: the web.xml support for
        // Servlet 2.3 first, then JonasXmlSupport.
        descriptor = new DeploymentDescriptorSupport[] {

            new WebXmlSupport( Feature.SERVLET_2_3 ),
            new JonasXmlSupport()

        };

        serviceJspFeature = new JspServletService.Feature[] {

            JspServletService.Feature.JSP_1_2,
            JspServletService.Feature.SERVLET_2_3

        };

    }

    public JonasJspServletService( JonasServer oServer ) {

        super( oServer );
        // Both models point at the same jar; the entries are relative and become real locations
        // only when combined with the home directory.
        servletInstallModel = new GenericInstallModel();
        servletInstallModel.setClassEntries( servletPath );
        
        jspcInstallModel = new GenericInstallModel();
        jspcInstallModel.setClassEntries( jspPath );

        m_Server = null;

    }

    public Version getServletVersion() {

        return JspServletService.Feature.SERVLET_2_3.getVersion();

    }

    public PropertyPage getRunConfigPropertyPage( ProjectServerModel model, Map options ) {

        return new JspServletServiceRunConfigurationPage( model, options, this );
        
    }

    protected String getServletApiPathSetName() {

        // Example: a server whose short name with version is X gives the library name "X Servlet".
        return getServer().getShortNameWithVersion() + " Servlet";
        
    }

    protected void buildServletApiPathSet( PathSet pathset ) {

        servletInstallModel.attemptPathSet(pathset, getServer().getHomeDirectory());
        pathset.save();
        
    }

    public PathSet getServletApiPathSet() {

        PathSet pathset = PathSetManager.getLibrary(getServletApiPathSetName());
        // The library is rebuilt from the home directory and saved only when the server is set up;
        // otherwise the stored library is returned as it is.
        if (getServer().isSetup()) {
            buildServletApiPathSet(pathset);
        }
        return pathset;
        
    }

    public Version getJspVersion() {

        return JspServletService.Feature.JSP_1_2.getVersion();
        
    }

    public Url[] getJspClassPath() {

        // Each relative class entry is resolved against the home directory on every call, so a
        // changed home directory takes effect without rebuilding the model.
        return jspcInstallModel.createPath(jspcInstallModel.getClassEntries(), getServer().getHomeDirectory());
        
    }

    public JspCompiler getJspCompiler() {

        // A new compiler bound to this service is created on each call.
        return new JasperJspCompiler( this );
        
    }

    public String getJspImplementationClass() {
        
        return JonasRessource.get("JSP_CLASS");
        
    }

    public DeploymentDescriptorSupport[] getDeploymentDescriptors() {
        
        return descriptor;
        
    }

}
