/*
 * Builds and checks the deployment descriptor for the JOnAS EJB container, on top of the shared
 * conversion base class. generate walks the bean list of the base class's iEjbJar model and emits
 * one jonas-session, jonas-message-driven or jonas-entity element per bean. It delegates reference
 * lists to the three generate*Descriptor helpers and the CMP 1.x table, column and finder mapping
 * to generateJdbcMappingDescriptor. toDescriptor then serialises the tree with a doctype line into
 * a timestamped DeploymentDescriptor. verifyDeploymentDescriptors runs a conversion into a fresh
 * BuildReport and lists its errors and warnings in an IDE message view with totals.
 */
package test;

import com.borland.enterprise.xml.api.IAccessibleBean;
import com.borland.enterprise.xml.api.ICmpField;
import com.borland.enterprise.xml.api.IEjbRef;
import com.borland.enterprise.xml.api.IEnterpriseBean;
import com.borland.enterprise.xml.api.IEntityBean;
import com.borland.enterprise.xml.api.IFinder;
import com.borland.enterprise.xml.api.IMessageDrivenBean;
import com.borland.enterprise.xml.api.IResourceEnvRef;
import com.borland.enterprise.xml.api.IResourceRef;
import com.borland.enterprise.xml.api.ISessionBean;
import com.borland.enterprise.xml.api.enum_.EnumCmpVersion;
import com.borland.enterprise.xml.api.enum_.EnumPersistenceType;
import com.borland.jbuilder.build.BuildMessage;
import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.enterprise.ejb.AbstractDescriptorConversion;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.enterprise.ejb.XMLNode;
import com.borland.jbuilder.enterprise.ejb.XMLPrinter;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.Strings;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Works on the inherited dds array, descriptorDate, report and iEjbJar fields of
 * AbstractDescriptorConversion and overrides its descriptor generation hooks.
 */
public class JonasAbstractDescriptorConversion extends AbstractDescriptorConversion {

    /**
     * Constructor.
     *
     * @param dds         array of all deployment descriptors for EJB
     * @param grpNode     ejb project node
     * @param report      build report
     */
    public JonasAbstractDescriptorConversion(DeploymentDescriptor[]dds, EJBGRPFileNode grpNode, BuildReport report) {
        super(dds, grpNode, report);
    }

    /**
     * Reimplementation of the {@link AbstractDescriptorConversion#createInterfaceFromDescriptors} method.
     * After the super call the deployment descriptors date is updated to the newest descriptor timestamp.
     *
     * @param verifyOnly verify only mode - specifies if only validation of deployment descriptors
     *                                       should be performed or deployment descriptors data
     *                                       used for refactoring.
     */
    protected boolean createInterfaceFromDescriptors(boolean verifyOnly){
        // The base result is returned unchanged; only descriptorDate is adjusted after it.
        boolean ok = super.createInterfaceFromDescriptors(verifyOnly);

        // update deployment descriptor date
        for (int i=0; i<super.dds.length; i++){
            // descriptorDate only rises to the largest descriptor timestamp and is never lowered,
            // e.g. a start of 100 with timestamps 90, 150 and 120 ends at 150.
            if (super.dds[i].getTimestamp()>super.descriptorDate)
                super.descriptorDate = super.dds[i].getTimestamp();
        }
        return ok;
    }

    /**
     * Verifies deployment descriptors.
     *
     * @param mView  message view
     * @param msgCat jonas deployment descriptor message category
     * @throws AssertionException wrapping any error that occurs
     */
    public void verifyDeploymentDescriptors(MessageView mView, MessageCategory msgCat) throws Exception {
        // Only messages flagged as error or warning are counted and shown; any other kind of build
        // message is skipped.
        int i, errorCount = 0, warningCount = 0;
        BuildMessage buildMessages[];
        String msg = null;

        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG);
        String now;
        try {
            // A new report is installed before converting, so the counts cover only messages from
            // this run.
            super.report = new BuildReport();
            mView.addMessage(msgCat, "");
            now = dateFormat.format(new Date());
            // The current date and time is formatted with a medium date and long time style and
            // passed as the single argument of the message key.
            msg = Strings.format("Message 1", now);  // $1 - current date & time
            mView.addMessage(msgCat, msg);

            // Conversion messages are collected into super.report, which is read right after.
            this.convert(false, true, false);
            buildMessages = super.report.getAllMessages();

            if (buildMessages!=null) {
                for(i=0; i<buildMessages.length; i++) {
                    if (buildMessages[i].isError()) {
                        errorCount++;
                        // Errors and warnings are reported with the message text and its line
                        // number as strings.
                        msg = Strings.format("Message 2", buildMessages[i].getMessage(), String.valueOf(buildMessages[i].getLineNumber()));  // $1 - message; $2 - line number
                        mView.addMessage(msgCat, msg);
                    } else
                    if (buildMessages[i].isWarning()) {
                        warningCount++;
                        msg = Strings.format("Message 3", buildMessages[i].getMessage(), String.valueOf(buildMessages[i].getLineNumber()));  // $1 - message; $2 - line number
                        mView.addMessage(msgCat, msg);

                    }
                }
            }
            // A summary line is always written, with 0 and 0 when the report had no messages.
            msg = Strings.format("Message 4", String.valueOf(errorCount),String.valueOf(warningCount) );  // $1 - error count; $2 - warning count
            mView.addMessage(msgCat, msg);
        } catch(Exception ex){
            // Any failure is rethrown as an AssertionException carrying only the original message
            // text.
            throw new AssertionException(ex.getMessage());
        }
    }

    /**
     * Generates the descriptor for selected version.
     *
     * @param ddList The list for store the generated deployment descriptor.
     */
    protected void generate(ArrayList ddList) throws Exception {
        XMLNode nodeEjbJar = null;
        XMLNode nodeSession = null;
        XMLNode nodeEntity = null;
        Collection ejbCollection = null;
        Collection cmpfields = null;
        String value = null;
        IEnterpriseBean eb = null;
        IEntityBean ieb = null;
        IEntityBean ieb2 = null;
        ISessionBean isb = null;
        IMessageDrivenBean imdb = null;
        XMLNode nodeMessageDriven = null;
        int ejbCount = 0;

        try {
            ejbCollection = super.iEjbJar.getEjbList();
            // The root is created before the bean list is checked, so a null list still yields a
            // descriptor with an empty jonas-ejb-jar root.
            nodeEjbJar = new XMLNode(null, "jonas-ejb-jar");

            if (ejbCollection!= null) {
                Iterator iterator = ejbCollection.iterator();
                while (iterator.hasNext()) {
                    eb = (IEnterpriseBean)iterator.next();
                    if (eb instanceof IEntityBean){
                        ieb = (IEntityBean)eb;
                    if (ieb.getPersistenceTypeEnum() == EnumPersistenceType.CONTAINER
                        && !ieb.getCmpFieldList().isEmpty())
                        ejbCount++;
                    }
                }

                // Beans are emitted in the order of the bean list. Session is tested first, then
                // message-driven, then entity, and a bean of none of these types produces no
                // element.
                iterator = ejbCollection.iterator();
                while (iterator.hasNext()) {
                    eb = (IEnterpriseBean)iterator.next();
                    if (eb instanceof ISessionBean){
                        isb = (ISessionBean)eb;
                        nodeSession = new XMLNode(nodeEjbJar, "jonas-session");

                        // ejb name
                        new XMLNode(nodeSession, "ejb-name", isb.getEjbName());

                        // optional JNDI name
                        value = isb.getJndiHomeName();
                        // An empty or null home name leaves out jndi-name instead of writing an
                        // empty element.
                        if (value != null && value.length() > 0){
                            new XMLNode(nodeSession, "jndi-name", value);
                        }

                        generateResourceDescriptor(eb, nodeSession);
                        generateResourceEnvDescriptor(eb, nodeSession);
                        generateEjbRefDescriptor(eb, nodeSession);

                        value = isb.getTimeout();
                        if (value != null && value.length() > 0){
                            new XMLNode(nodeSession, "session-timeout", value);
                        }

                    } else
                    if (eb instanceof IMessageDrivenBean) {
                        imdb = (IMessageDrivenBean)eb;
                        nodeMessageDriven = new XMLNode(nodeEjbJar, "jonas-message-driven");
                        new XMLNode(nodeMessageDriven, "ejb-name", imdb.getEjbName());

                        // The destination element is always present. Without a destination name it
                        // holds an empty jndi-name child.
                        XMLNode nodeMDDest = new XMLNode(nodeMessageDriven, "jonas-message-driven-destination");
                        value = imdb.getMessageDrivenDestinationName();
                        if (value != null && value.length() > 0) {
                            new XMLNode(nodeMDDest, "jndi-name", value);
                        }
                        else
                            new XMLNode(nodeMDDest, "jndi-name");

                        generateResourceDescriptor(eb, nodeMessageDriven);
                        generateResourceEnvDescriptor(eb, nodeMessageDriven);
                        generateEjbRefDescriptor(eb, nodeMessageDriven);

                    } else
                    if (eb instanceof IEntityBean) {

                        ieb2 = (IEntityBean)eb;
                        nodeEntity = new XMLNode(nodeEjbJar, "jonas-entity");

                        // ejb name
                        new XMLNode(nodeEntity, "ejb-name", eb.getEjbName());

                        // optional JNDI name
                        value = ((IAccessibleBean)eb).getJndiHomeName();
                        if (value != null && value.length() > 0){
                            new XMLNode(nodeEntity, "jndi-name", value);
                        }

                        generateResourceDescriptor(eb, nodeEntity);
                        generateResourceEnvDescriptor(eb, nodeEntity);
                        generateEjbRefDescriptor(eb, nodeEntity);

                        // A bean-managed entity gets is-modified-method-name only when its class
                        // has a matching isModified method.
                        if (ieb2.getPersistenceTypeEnum() == EnumPersistenceType.BEAN) {
                            if (isModifiedPresent(ieb2)) {
                                new XMLNode(nodeEntity, "is-modified-method-name", "isModified");
                            }
                        }
                        else if (ieb2.getPersistenceTypeEnum() == EnumPersistenceType.CONTAINER) {
                            cmpfields = ieb2.getCmpFieldList();
                            // A container-managed entity with no CMP fields gets no is-modified,
                            // shared or jdbc-mapping element at all, only its name and references.
                            if (cmpfields != null && ! cmpfields.isEmpty()) {
                                if (isModifiedPresent(ieb2)) {
                                    new XMLNode(nodeEntity, "is-modified-method-name", "isModified");
                                }
                                // shared is always written as false for CMP entities that have
                                // fields.
                                new XMLNode(nodeEntity, "shared", "false");
                                generateJdbcMappingDescriptor(ieb2, nodeEntity);
                            }
                        }
                    }
                }
            }

            String docType = getEjbJarDocType();
            // The whole tree is serialised once into a single file named jonas-ejb-jar.xml, which
            // is the only entry this method adds to ddList.
            DeploymentDescriptor dDescriptor = toDescriptor(nodeEjbJar, docType, "jonas-ejb-jar.xml");

            ddList.add(dDescriptor);

        } catch (Exception ex) {
            // The trace is printed and the same exception rethrown, so ddList gets nothing when
            // any step fails.
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Writes jonas resource to deployment descriptor.
     *
     * @param eb         enterprise bean interface
     * @param parentNode parent node to where should resource node be added
     */
    protected void generateResourceDescriptor(IEnterpriseBean eb, XMLNode parentNode) throws Exception {

        // Each resource ref becomes its own jonas-resource element with the ref name and JNDI
        // name, in list order. A null or empty list adds nothing.
        Collection descriptors = eb.getResourceRefList();
        IResourceRef ref = null;
        XMLNode parent = null;
        if (descriptors != null && ! descriptors.isEmpty()) {
            Iterator iterator = descriptors.iterator();
            while (iterator.hasNext()) {
                ref = (IResourceRef)iterator.next();
                parent = new XMLNode(parentNode, "jonas-resource");
                new XMLNode(parent, "res-ref-name", ref.getResRefName());
                new XMLNode(parent, "jndi-name", ref.getJndiName());
            }
        }
    }

    /**
     * Writes jonas resource env to deployment descriptor.
     *
     * @param eb         enterprise bean interface
     * @param parentNode parent node to where should resource env node be added
     */
    protected void generateResourceEnvDescriptor(IEnterpriseBean eb, XMLNode parentNode) throws Exception {

        // Same pattern for resource env refs: one jonas-resource-env per entry, nothing for a null
        // or empty list.
        Collection descriptors = eb.getResourceEnvRefList();
        IResourceEnvRef refEnv = null;
        XMLNode parent = null;

        if (descriptors != null && ! descriptors.isEmpty()) {
            Iterator iterator = descriptors.iterator();
            while (iterator.hasNext()) {
                refEnv = (IResourceEnvRef)iterator.next();
                parent = new XMLNode(parentNode, "jonas-resource-env");
                new XMLNode(parent, "resource-env-ref-name", refEnv.getResourceEnvRefName());
                new XMLNode(parent, "jndi-name", refEnv.getJndiName());
            }
        }
    }

    /**
     * Writes jonas ejb reference to deployment descriptor.
     *
     * @param eb         enterprise bean interface
     * @param parentNode parent node to where should ejb reference node be added
     */
    protected void generateEjbRefDescriptor(IEnterpriseBean eb, XMLNode parentNode) throws Exception {

        // One jonas-ejb-ref per EJB reference, mapping the ref name to its JNDI name. A null or
        // empty list adds nothing.
        Collection descriptors = eb.getEjbRefList();
        IEjbRef ref = null;
        XMLNode parent = null;

        if (descriptors != null && ! descriptors.isEmpty()) {
            Iterator iterator = descriptors.iterator();
            while (iterator.hasNext()) {
                ref = (IEjbRef)iterator.next();
                parent = new XMLNode(parentNode, "jonas-ejb-ref");
                new XMLNode(parent, "ejb-ref-name", ref.getEjbRefName());
                new XMLNode(parent, "jndi-name", ref.getJndiName());
            }
        }
    }


    /**
     * Writes CMP mapping to deployment descriptor.
     *
     * @param ieb        entity bean interface
     * @param parentNode parent node to where should mapping node be added
     */
    protected void generateJdbcMappingDescriptor(IEntityBean ieb, XMLNode parentNode) throws Exception {

        Collection cmpFields = ieb.getCmpFieldList();
        Collection finderFields = null;
        XMLNode parent = null;
        XMLNode nodeCMPFields = null;
        XMLNode nodeFinder = null;
        XMLNode xMethod = null;
        XMLNode xParams = null;
        ICmpField icf = null;
        IFinder finder = null;
        String signature = null, param = null;
        StringTokenizer st = null;
        String method = null;
        int parenthesisIndx = 0, lastSpaceIndx = 0, paramIndx = 0;
        boolean nodParams = true;

        if (cmpFields != null && ! cmpFields.isEmpty()) {
            // jdbc-mapping and its data source jndi-name are written for every CMP version; only
            // CMP 1.x also gets the table, field and finder mappings below.
            parent = new XMLNode(parentNode, "jdbc-mapping");
            new XMLNode(parent, "jndi-name",
                AbstractDescriptorConversion.getBeanDataSourceName(ieb));

            if (ieb.getCmpVersionEnum() == EnumCmpVersion.ONE_X) {
                new XMLNode(parent, "jdbc-table-name", ieb.getTableName());
                // automatic-pk is always false here.
                new XMLNode(parent, "automatic-pk", "false");

                Iterator iterator = cmpFields.iterator();
                while (iterator.hasNext()) {
                    icf = (ICmpField)iterator.next();
                    // Each CMP field maps its field name to its column, one cmp-field-jdbc-mapping
                    // each, in field-list order.
                    nodeCMPFields = new XMLNode(parent, "cmp-field-jdbc-mapping");
                    new XMLNode(nodeCMPFields, "field-name", icf.getFieldName());
                    new XMLNode(nodeCMPFields, "jdbc-field-name", icf.getColumnName());
                }

                // JOnAS finders
                finderFields = ieb.getFinderList();
                if (finderFields != null && ! finderFields.isEmpty()) {
                    Iterator iterator2 = finderFields.iterator();
                    while (iterator2.hasNext()) {
                        // JOnAS stuff related to finder  <finder-method-jdbc-mapping>
                        nodeFinder = new XMLNode(parent, "finder-method-jdbc-mapping");

                        finder = (IFinder)iterator2.next();
                        xMethod = new XMLNode(nodeFinder, "jonas-method");
                        // Reset per finder so each jonas-method gets its own method-params node.
                        nodParams = true;

                        // get method and parameter forms signature
                        signature = finder.getMethodSignature();
                        // The where clause is written for every finder, even when the signature
                        // cannot be parsed and jonas-method stays empty.
                        new XMLNode(nodeFinder, "jdbc-where-clause", finder.getWhereClause());

                        // The signature needs an opening parenthesis followed by at least one
                        // character; otherwise no method-name is written.
                        if ((parenthesisIndx = signature.indexOf('(')) != -1 && signature.length() > parenthesisIndx+1) {
                            method = signature.substring(0, parenthesisIndx).trim();
                            lastSpaceIndx = method.lastIndexOf(" ");  // get method without the return type
                            // Keeps the text after the last space, so "java.util.Collection
                            // findByName" becomes "findByName"; without a return type, lastIndexOf
                            // gives -1 and the whole name is kept.
                            method = method.substring(lastSpaceIndx + 1, method.length());
                            new XMLNode(xMethod, "method-name", method);

                            // process parameters
                            st = new StringTokenizer(signature.substring(parenthesisIndx + 1), ",)");
                            while (st.hasMoreTokens()) {
                                // create a new node labeled "method-paramS" for the first time only
                                if (nodParams) {
                                    // method-params is created only once a token exists, so a
                                    // finder without parameters gets none.
                                    xParams = new XMLNode(xMethod, "method-params");
                                    nodParams = false;
                                }
                                param = st.nextToken().trim();
                                // cut variable name
                                paramIndx = param.indexOf(' ');
                                if (paramIndx != -1) {
                                    param = param.substring(0, paramIndx);
                                    if (param.length()>0) {
                                        // A type that Class.forName can't load, such as a
                                        // primitive or a project class, is kept as written.
                                        try {
                                            // A type the class loader can resolve is written by
                                            // its runtime name, e.g. "java.lang.String s" gives
                                            // "java.lang.String".
                                            param = Class.forName(param).getName();
                                        } catch (ClassNotFoundException e) {
                                        }
                                        // "method-param"
                                        new XMLNode(xParams, "method-param", param);
                                    }
                                }
                            }
                        }
                    } // while (iterator2.hasNext())
                } // finder
            }// CMP 1.x
        }
    }

    /**
     * Detects the presence of the "isModified()" method in the bean class.
     *
     * @param ieb        entity bean interface
     * @return boolean - true if the bean class has a no-argument boolean isModified() method,
     *                   false otherwise.
     *
     */
    protected boolean isModifiedPresent(IEntityBean ieb) {
        boolean ret = false;
        JotMethod jm = null;

        try {
            // The bean class is looked up among the project's Java sources, and its parsed methods
            // are scanned.
            JBProject project= getProject();

            JavaFileNode javaNode = AbstractDescriptorConversion.getEjbNode(project,ieb.getEjbClass());
            JotMethod[] jotMethods = AbstractDescriptorConversion.getJotMethods(javaNode);
            for (int i=0; i<jotMethods.length; i++) {
                jm = jotMethods[i];
                // Only a method named isModified with no parameters and the primitive return type
                // name boolean matches; a Boolean return is not accepted.
                if( jm.getName().equals("isModified")
                    && jm.getParameters().length == 0
                    && jm.getReturnType().getName().equals("boolean"))
                    return true;
            }
        } catch(Exception ex){
            // A lookup or parse failure is printed and treated as the method being absent.
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * @return String - document type included in the preamble of jonas deployment descriptor.
     */
    protected String getEjbJarDocType(){
        // DTD declaration for the JOnAS 3.0 jonas-ejb-jar format, written as the first line of the
        // generated file.
        String docType = "<!DOCTYPE jonas-ejb-jar PUBLIC \"-//ObjectWeb//DTD JOnAS 3.0//EN\" \"http://www.objectweb.org/jonas/dtds/jonas-ejb-jar_3_0.dtd\">";
        return docType;
    }

    /**
     * Converts finalized XML descriptor to a deployment descriptor.
     *
     * @param root         descriptor root node
     * @param doctypeStr   descriptor doctype (DTD)
     * @param name         descriptor name
     * @return deployment descriptor holding the bytes of the root XML node.
     */
    protected DeploymentDescriptor toDescriptor(XMLNode root, String doctypeStr, String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Output is encoded as UTF-8, with the doctype printed before the root element.
            XMLPrinter printer = new XMLPrinter(out, "UTF-8");
            printer.println(doctypeStr);
            printer.print(root);
        } finally{
            out.close();
        }
        // The descriptor holds the buffered bytes, and its timestamp is the moment of generation,
        // which createInterfaceFromDescriptors later compares against descriptorDate.
        DeploymentDescriptor descriptor = new DeploymentDescriptor(name);
        byte[]bytes = out.toByteArray();
        descriptor.setBytes(bytes);   // update deployment descriptor data
        descriptor.setTimestamp(System.currentTimeMillis());
        return descriptor;
    }
}
