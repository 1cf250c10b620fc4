/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server.ui;

import com.borland.jbuilder.server.JspServletService;
import com.borland.jbuilder.server.ProjectServerModel;
import com.borland.primetime.properties.PropertyPage;

import java.util.Map;

public class JspServletServiceRunConfigurationPage extends PropertyPage {

    private ProjectServerModel model;
    private Map options;
    private JspServletService service;

    public JspServletServiceRunConfigurationPage(ProjectServerModel model, Map options, JspServletService service) {
        this.model = model;
        this.options = options;
        this.service = service;
    }
}
