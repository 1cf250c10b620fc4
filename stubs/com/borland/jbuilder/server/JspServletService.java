/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.server;

import com.borland.primetime.util.Version;

public abstract class JspServletService extends ServerService {

    public static class Feature extends com.borland.jbuilder.server.Feature {

        public static final Feature JSP_1_2 = new Feature("JSP 1.2", new Version("1.2"));
        public static final Feature SERVLET_2_3 = new Feature("Servlet 2.3", new Version("2.3"));

        private Version version;

        public Feature(String name, Version version) {
            super(name);
            this.version = version;
        }

        public Version getVersion() {
            return version;
        }
    }

    public JspServletService(Server server) {
        super(server);
    }
}
