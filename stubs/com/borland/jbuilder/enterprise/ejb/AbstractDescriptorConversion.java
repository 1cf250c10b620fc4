/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.enterprise.xml.api.ICmpField;
import com.borland.enterprise.xml.api.IEjbJar;
import com.borland.enterprise.xml.api.IEjbRef;
import com.borland.enterprise.xml.api.IEnterpriseBean;
import com.borland.enterprise.xml.api.IEntityBean;
import com.borland.enterprise.xml.api.IFinder;
import com.borland.enterprise.xml.api.IMessageDrivenBean;
import com.borland.enterprise.xml.api.IResourceEnvRef;
import com.borland.enterprise.xml.api.IResourceRef;
import com.borland.enterprise.xml.api.ISessionBean;
import com.borland.jbuilder.build.BuildMessage;
import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.vfs.Url;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Converts an EJB module, read from the ejb-jar.xml among its descriptors, into a server's own
 * descriptors, which generate writes.
 */
public abstract class AbstractDescriptorConversion {

    /** A method with a body: return type, name, parameters, then an optional throws clause. */
    private static final Pattern METHOD = Pattern.compile("([\\w.\\[\\]<>]+)\\s+(\\w+)\\s*\\(([^)]*)\\)\\s*(throws\\s[^{;]*)?\\{");

    protected DeploymentDescriptor[] dds;
    protected EJBGRPFileNode grpNode;
    protected BuildReport report;
    protected long descriptorDate;
    protected IEjbJar iEjbJar;

    public AbstractDescriptorConversion(DeploymentDescriptor[] dds, EJBGRPFileNode grpNode, BuildReport report) {
        this.dds = dds;
        this.grpNode = grpNode;
        this.report = report;
    }

    protected abstract void generate(ArrayList ddList) throws Exception;

    /** The generated descriptors; nothing when the module cannot be read or generate fails, the reason in the report. */
    public ArrayList convert(boolean refactor, boolean verifyOnly, boolean overwrite) {
        ArrayList ddList = new ArrayList();
        if (createInterfaceFromDescriptors(verifyOnly)) {
            try {
                generate(ddList);
            } catch (Exception e) {
                report.addMessage(new BuildMessage(String.valueOf(e), 0, true));
            }
        }
        return ddList;
    }

    /**
     * Reads ejb-jar.xml into iEjbJar, with a warning for each bean whose class has no source in the
     * project. False, with an error in the report, when it is missing or malformed.
     */
    protected boolean createInterfaceFromDescriptors(boolean verifyOnly) {
        for (int i = 0; i < dds.length; i++) {
            if (dds[i].getName().equals("ejb-jar.xml")) {
                try {
                    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new ByteArrayInputStream(dds[i].getBytes())).getDocumentElement();
                    iEjbJar = (IEjbJar) DescriptorElement.wrap(root, new Class[] { IEjbJar.class });
                } catch (Exception e) {
                    int line = e instanceof SAXParseException ? ((SAXParseException) e).getLineNumber() : 0;
                    report.addMessage(new BuildMessage(e.getMessage(), line, true));
                    return false;
                }
                Iterator beans = iEjbJar.getEjbList().iterator();
                while (beans.hasNext()) {
                    IEnterpriseBean bean = (IEnterpriseBean) beans.next();
                    if (getEjbNode(getProject(), bean.getEjbClass()) == null) {
                        report.addMessage(new BuildMessage("No source for " + bean.getEjbClass() + ", the class of "
                                + bean.getEjbName(), 0, false));
                    }
                }
                return true;
            }
        }
        report.addMessage(new BuildMessage("ejb-jar.xml is missing", 0, true));
        return false;
    }

    protected JBProject getProject() {
        return grpNode.getProject();
    }

    public static String getBeanDataSourceName(IEntityBean bean) {
        return ((DescriptorElement) Proxy.getInvocationHandler(bean)).text("data-source-name");
    }

    /** The source file of the class in the project's source folder, else null. */
    public static JavaFileNode getEjbNode(JBProject project, String className) {
        File source = new File(project.getSourceFolder().getFile(), className.replace('.', '/') + ".java");
        return source.exists() ? new JavaFileNode(new Url(source)) : null;
    }

    /** The methods of the source file, read from its text. */
    public static JotMethod[] getJotMethods(JavaFileNode node) throws IOException {
        Matcher matcher = METHOD.matcher(new String(Files.readAllBytes(node.getUrl().getFileObject().toPath())));
        List methods = new ArrayList();
        while (matcher.find()) {
            String parameters = matcher.group(3).trim();
            methods.add(new JotMethod(matcher.group(2), parameters.length() == 0 ? new String[0] : parameters.split(","),
                    new JotType(matcher.group(1))));
        }
        return (JotMethod[]) methods.toArray(new JotMethod[0]);
    }

    /**
     * An element of ejb-jar.xml seen through the model's interfaces: a getter reads the child
     * element named after it, getXxxList all its xxx children, getXxxEnum the value its text names.
     */
    private static class DescriptorElement implements InvocationHandler {

        private static final Class[] REFERENCES = { IResourceRef.class, IResourceEnvRef.class, IEjbRef.class,
                ICmpField.class, IFinder.class };

        private Element element;

        DescriptorElement(Element element) {
            this.element = element;
        }

        static Object wrap(Element element, Class[] types) {
            return Proxy.newProxyInstance(IEjbJar.class.getClassLoader(), types, new DescriptorElement(element));
        }

        public Object invoke(Object proxy, Method method, Object[] args) {
            String tag = method.getName().substring(3).replaceAll("([a-z])([A-Z])", "$1-$2").toLowerCase();
            List found = new ArrayList();
            if (tag.equals("ejb-list")) {
                List beans = children("enterprise-beans");
                for (int i = 0; i < beans.size(); i++) {
                    NodeList nodes = ((Element) beans.get(i)).getChildNodes();
                    for (int j = 0; j < nodes.getLength(); j++) {
                        if (nodes.item(j) instanceof Element) {
                            String kind = nodes.item(j).getNodeName();
                            Class type = kind.equals("session") ? ISessionBean.class
                                    : kind.equals("entity") ? IEntityBean.class : IMessageDrivenBean.class;
                            found.add(wrap((Element) nodes.item(j), new Class[] { type }));
                        }
                    }
                }
                return found;
            }
            if (tag.endsWith("-list")) {
                List elements = children(tag.substring(0, tag.length() - 5));
                for (int i = 0; i < elements.size(); i++) {
                    found.add(wrap((Element) elements.get(i), REFERENCES));
                }
                return found;
            }
            if (tag.endsWith("-enum")) {
                String text = text(tag.substring(0, tag.length() - 5));
                Object[] values = method.getReturnType().getEnumConstants();
                for (int i = 0; i < values.length; i++) {
                    if (values[i].toString().equals(text)) {
                        return values[i];
                    }
                }
                return null;
            }
            return text(tag);
        }

        private List children(String tag) {
            List found = new ArrayList();
            NodeList nodes = element.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i) instanceof Element && nodes.item(i).getNodeName().equals(tag)) {
                    found.add(nodes.item(i));
                }
            }
            return found;
        }

        String text(String tag) {
            List found = children(tag);
            return found.isEmpty() ? null : ((Element) found.get(0)).getTextContent().trim();
        }
    }
}
