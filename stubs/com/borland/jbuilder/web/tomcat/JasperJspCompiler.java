/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.web.tomcat;

import com.borland.jbuilder.build.JspCompiler;
import com.borland.jbuilder.server.JspServletService;

public class JasperJspCompiler extends JspCompiler {

    private JspServletService service;

    public JasperJspCompiler(JspServletService service) {
        this.service = service;
    }
}
