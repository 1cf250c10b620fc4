package test;

import com.borland.jbuilder.web.DeploymentDescriptorSupport;

/**
 * JOnAS's own web descriptor, offered beside web.xml.
 */
public class JonasXmlSupport extends DeploymentDescriptorSupport {

    public JonasXmlSupport() {

        super("jonas-web.xml");

    }

}
