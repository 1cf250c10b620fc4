/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.web.xml;

import com.borland.jbuilder.server.JspServletService;
import com.borland.jbuilder.web.DeploymentDescriptorSupport;

/** The standard web.xml at a servlet version. */
public class WebXmlSupport extends DeploymentDescriptorSupport {

    private JspServletService.Feature servletVersion;

    public WebXmlSupport(JspServletService.Feature servletVersion) {
        super("web.xml");
        this.servletVersion = servletVersion;
    }

    public JspServletService.Feature getServletVersion() {
        return servletVersion;
    }
}
