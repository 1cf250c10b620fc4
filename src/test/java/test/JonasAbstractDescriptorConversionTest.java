/*
 * Tests how a standard ejb-jar.xml is turned into a jonas-ejb-jar.xml by the conversion that the
 * JOnAS EJB service creates. Before each test, bean sources are written to a temporary tree and a
 * project is built over them. conversion() wraps bean elements into a one-descriptor ejb-jar and
 * asks the project's EjbService for a conversion. converted() runs it and returns the text of its
 * single result. The tests compare that text with the expected JOnAS descriptor, and check the
 * messages that verifyDeploymentDescriptors writes for a bean without source and for malformed
 * XML.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.server.EjbService;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

public class JonasAbstractDescriptorConversionTest {

    /**
     * Every expected output starts with this exact document type line, trailing newline included,
     * so any change to the header the conversion writes breaks every comparison.
     */
    private static final String HEAD = "<!DOCTYPE jonas-ejb-jar PUBLIC \"-//ObjectWeb//DTD JOnAS 3.0//EN\" "
            + "\"http://www.objectweb.org/jonas/dtds/jonas-ejb-jar_3_0.dtd\">\n";

    /**
     * Rebuilt before each test over a freshly copied JOnAS home and a newly registered server, so
     * no test sees another's state.
     */
    private JBProject project;

    @Before
    public void project() throws Exception {
        // Each source sits under a directory matching its ejb-class value; for example
        // shop.CartBean is found at shop/CartBean.java. The bean named shop.LostBean in the verify
        // test has no file here on purpose.
        File sources = Files.createTempDirectory("src").toFile();
        TestHost.write(new File(sources, "shop/CartBean.java"), "class CartBean {}");
        TestHost.write(new File(sources, "shop/MailerBean.java"), "class MailerBean {}");
        // AccountBean declares public boolean isModified(), and the bean-managed Account entity's
        // expected output carries is-modified-method-name isModified.
        TestHost.write(new File(sources, "shop/AccountBean.java"),
                "class AccountBean {\n    public boolean isModified() {\n        return true;\n    }\n}");
        // ItemBean's isModified returns int, and Item's expected output has no
        // is-modified-method-name. The two sources set a matching signature against a non-matching
        // one.
        TestHost.write(new File(sources, "shop/ItemBean.java"), "class ItemBean {\n    int isModified() { return 0; }\n}");
        // A null archive array: these tests deploy nothing, they only need the server's services
        // and the source root.
        project = new JBProject(TestHost.registeredServer(TestHost.jonasHome()), new Url(sources), null);
    }

    /**
     * Wraps the given bean elements in ejb-jar and enterprise-beans, stores them as UTF-8 bytes,
     * and casts what the project's EjbService creates. The cast throws ClassCastException if that
     * service does not produce a JonasAbstractDescriptorConversion.
     */
    private JonasAbstractDescriptorConversion conversion(String beans) throws Exception {
        DeploymentDescriptor ejbJar = new DeploymentDescriptor("ejb-jar.xml");
        ejbJar.setBytes(("<ejb-jar>\n<enterprise-beans>" + beans + "</enterprise-beans>\n</ejb-jar>").getBytes("UTF-8"));
        return (JonasAbstractDescriptorConversion) EjbService.getService(project).createDescriptorConversion(
                new DeploymentDescriptor[] { ejbJar }, new EJBGRPFileNode(project, null), new BuildReport());
    }

    /**
     * Demands exactly one descriptor named jonas-ejb-jar.xml from convert(false, false, false). It
     * turns the bytes into text with the platform default charset, which is enough for the ASCII
     * used here.
     */
    private static String converted(JonasAbstractDescriptorConversion conversion) {
        ArrayList descriptors = conversion.convert(false, false, false);
        assertEquals(1, descriptors.size());
        DeploymentDescriptor descriptor = (DeploymentDescriptor) descriptors.get(0);
        assertEquals("jonas-ejb-jar.xml", descriptor.getName());
        return new String(descriptor.getBytes());
    }

    /**
     * Covers each bean kind in one module, and shows that output order follows input order: Cart,
     * Mailer, Account, Item.
     */
    @Test
    public void aModuleConvertsToJonasEjbJarXml() throws Exception {
        // Session Cart: jndi-home-name becomes jndi-name; resource-ref, resource-env-ref and
        // ejb-ref become jonas-resource, jonas-resource-env and jonas-ejb-ref; timeout becomes
        // session-timeout. The Mailer destination name is nested under
        // jonas-message-driven-destination. For the CMP 1.x Item, the data source becomes
        // jndi-name, the table name is kept, automatic-pk is false, and each column-name becomes
        // jdbc-field-name. Each finder signature is split: for "java.util.Collection
        // findByName(java.lang.String name)", the method name is findByName and the parameter is
        // java.lang.String, with the return type and parameter name dropped. ejb-class never
        // appears in the output.
        assertEquals(HEAD + "<jonas-ejb-jar>\n"
                + "    <jonas-session>\n"
                + "        <ejb-name>Cart</ejb-name>\n"
                + "        <jndi-name>CartHome</jndi-name>\n"
                + "        <jonas-resource>\n"
                + "            <res-ref-name>jdbc/Shop</res-ref-name>\n"
                + "            <jndi-name>jdbc_1</jndi-name>\n"
                + "        </jonas-resource>\n"
                + "        <jonas-resource-env>\n"
                + "            <resource-env-ref-name>jms/Orders</resource-env-ref-name>\n"
                + "            <jndi-name>OrdersQueue</jndi-name>\n"
                + "        </jonas-resource-env>\n"
                + "        <jonas-ejb-ref>\n"
                + "            <ejb-ref-name>ejb/Item</ejb-ref-name>\n"
                + "            <jndi-name>ItemHome</jndi-name>\n"
                + "        </jonas-ejb-ref>\n"
                + "        <session-timeout>60</session-timeout>\n"
                + "    </jonas-session>\n"
                + "    <jonas-message-driven>\n"
                + "        <ejb-name>Mailer</ejb-name>\n"
                + "        <jonas-message-driven-destination>\n"
                + "            <jndi-name>MailQueue</jndi-name>\n"
                + "        </jonas-message-driven-destination>\n"
                + "    </jonas-message-driven>\n"
                + "    <jonas-entity>\n"
                + "        <ejb-name>Account</ejb-name>\n"
                + "        <is-modified-method-name>isModified</is-modified-method-name>\n"
                + "    </jonas-entity>\n"
                + "    <jonas-entity>\n"
                + "        <ejb-name>Item</ejb-name>\n"
                + "        <shared>false</shared>\n"
                + "        <jdbc-mapping>\n"
                + "            <jndi-name>jdbc_1</jndi-name>\n"
                + "            <jdbc-table-name>ITEMS</jdbc-table-name>\n"
                + "            <automatic-pk>false</automatic-pk>\n"
                + "            <cmp-field-jdbc-mapping>\n"
                + "                <field-name>id</field-name>\n"
                + "                <jdbc-field-name>ID</jdbc-field-name>\n"
                + "            </cmp-field-jdbc-mapping>\n"
                + "            <cmp-field-jdbc-mapping>\n"
                + "                <field-name>name</field-name>\n"
                + "                <jdbc-field-name>NAME</jdbc-field-name>\n"
                + "            </cmp-field-jdbc-mapping>\n"
                + "            <finder-method-jdbc-mapping>\n"
                + "                <jonas-method>\n"
                + "                    <method-name>findByName</method-name>\n"
                + "                    <method-params>\n"
                + "                        <method-param>java.lang.String</method-param>\n"
                + "                    </method-params>\n"
                + "                </jonas-method>\n"
                + "                <jdbc-where-clause>where NAME = ?</jdbc-where-clause>\n"
                + "            </finder-method-jdbc-mapping>\n"
                + "            <finder-method-jdbc-mapping>\n"
                + "                <jonas-method>\n"
                + "                    <method-name>findByStock</method-name>\n"
                + "                    <method-params>\n"
                + "                        <method-param>int</method-param>\n"
                + "                    </method-params>\n"
                + "                </jonas-method>\n"
                + "                <jdbc-where-clause>where STOCK = ?</jdbc-where-clause>\n"
                + "            </finder-method-jdbc-mapping>\n"
                + "        </jdbc-mapping>\n"
                + "    </jonas-entity>\n"
                + "</jonas-ejb-jar>\n", converted(conversion(
                "<session><ejb-name>Cart</ejb-name><ejb-class>shop.CartBean</ejb-class>"
                + "<jndi-home-name>CartHome</jndi-home-name>"
                + "<resource-ref><res-ref-name>jdbc/Shop</res-ref-name><jndi-name>jdbc_1</jndi-name></resource-ref>"
                + "<resource-env-ref><resource-env-ref-name>jms/Orders</resource-env-ref-name>"
                + "<jndi-name>OrdersQueue</jndi-name></resource-env-ref>"
                + "<ejb-ref><ejb-ref-name>ejb/Item</ejb-ref-name><jndi-name>ItemHome</jndi-name></ejb-ref>"
                + "<timeout>60</timeout></session>"
                + "<message-driven><ejb-name>Mailer</ejb-name><ejb-class>shop.MailerBean</ejb-class>"
                + "<message-driven-destination-name>MailQueue</message-driven-destination-name></message-driven>"
                + "<entity><ejb-name>Account</ejb-name><ejb-class>shop.AccountBean</ejb-class>"
                + "<persistence-type>Bean</persistence-type></entity>"
                + "<entity><ejb-name>Item</ejb-name><ejb-class>shop.ItemBean</ejb-class>"
                + "<persistence-type>Container</persistence-type><cmp-version>1.x</cmp-version>"
                + "<table-name>ITEMS</table-name><data-source-name>jdbc_1</data-source-name>"
                + "<cmp-field><field-name>id</field-name><column-name>ID</column-name></cmp-field>"
                + "<cmp-field><field-name>name</field-name><column-name>NAME</column-name></cmp-field>"
                + "<finder><method-signature>java.util.Collection findByName(java.lang.String name)</method-signature>"
                + "<where-clause>where NAME = ?</where-clause></finder>"
                + "<finder><method-signature>java.util.Collection findByStock(int stock)</method-signature>"
                + "<where-clause>where STOCK = ?</where-clause></finder></entity>")));
    }

    /**
     * Unlike 1.x, a CMP 2.x entity keeps only its data source inside jdbc-mapping: the ITEMS table
     * and the id field mapping are dropped.
     */
    @Test
    public void aCmp2EntityIsMappedToItsDataSourceAlone() throws Exception {
        assertEquals(HEAD + "<jonas-ejb-jar>\n"
                + "    <jonas-entity>\n"
                + "        <ejb-name>Item</ejb-name>\n"
                + "        <shared>false</shared>\n"
                + "        <jdbc-mapping>\n"
                + "            <jndi-name>jdbc_2</jndi-name>\n"
                + "        </jdbc-mapping>\n"
                + "    </jonas-entity>\n"
                + "</jonas-ejb-jar>\n", converted(conversion(
                "<entity><ejb-name>Item</ejb-name><ejb-class>shop.ItemBean</ejb-class>"
                + "<persistence-type>Container</persistence-type><cmp-version>2.x</cmp-version>"
                + "<data-source-name>jdbc_2</data-source-name><table-name>ITEMS</table-name>"
                + "<cmp-field><field-name>id</field-name><column-name>ID</column-name></cmp-field></entity>")));
    }

    @Test
    public void verifyShowsAWarningForABeanWithoutSourceAndAnErrorForMalformedXml() throws Exception {
        // A fresh view and one category shared by both checks, so each check's messages can be
        // counted alone.
        MessageView view = new MessageView();
        MessageCategory category = new MessageCategory("JOnAS");
        // shop.LostBean has no source under the project's root.
        conversion("<session><ejb-name>Lost</ejb-name><ejb-class>shop.LostBean</ejb-class></session>")
                .verifyDeploymentDescriptors(view, category);
        // Counting with a filter proves "Message 3" appears exactly once, not merely that it is
        // present.
        assertEquals(1, view.getMessages().stream().filter(line -> line.equals("Message 3")).count());

        // A new view keeps the first call's "Message 3" from satisfying or failing the next check.
        view = new MessageView();
        // The closing tag </sesion> does not match <session>, so the descriptor is not well-formed
        // XML.
        conversion("<session><ejb-name>Cart</ejb-name></sesion>").verifyDeploymentDescriptors(view, category);
        // Malformed XML yields "Message 2" and, in that same view, no "Message 3".
        assertTrue(view.getMessages().contains("Message 2") && !view.getMessages().contains("Message 3"));
    }
}
