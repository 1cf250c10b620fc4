/*
 * Tells the host IDE what EJB support the server has: which EJB features it offers, how a
 * generated test client obtains its JNDI context, and which conversion the host uses for
 * descriptors. The feature array is static and shared by all instances, and both getFeatures and
 * supportsFeature read it, so changing it changes both answers. createClientGetInitialContext
 * edits the supplied class source in place and returns the name of the method it added so the
 * caller can reference it.
 */
package test;

import com.borland.jbuilder.build.BuildReport;
import com.borland.jbuilder.enterprise.ejb.AbstractDescriptorConversion;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.jot.JotCatch;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.server.EjbService;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.wizard.ejbclient.EjbTestClientState;

import java.lang.reflect.Modifier;

public class JonasEjbService extends EjbService {

    /**
     * Returned by getFeatures, and the list supportsFeature looks in.
     */
    private static EjbService.Feature[] serviceEjbFeature = new EjbService.Feature[] {

        EjbService.Feature.EJB_1_1,
        EjbService.Feature.EJB_2_0,
        EjbService.Feature.CMP_1x_RELATIONS,
        EjbService.Feature.COLLECTION_MULTI_OBJECT_FINDERS,
        EjbService.Feature.MINIMAL_JARS,
        EjbService.Feature.PRIMITIVE_PRIMARY_KEYS

    };

    public JonasEjbService(Server server) {

        super(server);

    }

    /**
     * The static array itself is returned, not a copy, so a caller that writes into it also
     * changes what supportsFeature reports.
     */
    protected com.borland.jbuilder.server.Feature[] getFeatures() {

        return serviceEjbFeature;

    }

    /**
     * Reports a feature as supported when serviceEjbFeature lists it.
     */
    public boolean supportsFeature(EjbService.Feature feature) {

        // Arrays.asList wraps the array without copying and contains compares with equals, so null
        // or any feature outside the six listed entries yields false.
        return java.util.Arrays.asList(serviceEjbFeature).contains(feature);

    }

    public String createClientGetInitialContext(EjbTestClientState oEjbState, JotClassSource oJot) {

        String sMethodName = "getInitialContext";

        // Adds a method returning Context named getInitialContext, made private and declared to
        // throw Exception, so generated callers inside the class must handle Exception.
        JotMethodSource oJotMethod = oJot.addMethod(null, false, "Context", sMethodName);
        oJot.addBlankLine(oJotMethod, true);
        oJotMethod.setModifiers(Modifier.PRIVATE);
        oJotMethod.addThrowSpecifier(null, false, "Exception");

        JotCodeBlock oCodeBlock = oJotMethod.getCodeBlock();

        // Declared before the try and initialised to null so the variable is in scope for the
        // statements added inside the try block.
        JotVariableDeclaration oVarDecl = oCodeBlock.addVariableDeclaration(
                                                                        null,
                                                                        false,
                                                                        oEjbState.getMinimalClassType(
                                                                                                    "java.util.Properties",
                                                                                                    oJot.getDeclaringFile()),
                                                                        "properties");

        oVarDecl.setInitializer("null");

        // Exactly one catch clause, for Exception e, is requested, which is why only oCatch[0] is
        // read below.
        JotTry oTry = oCodeBlock.addTryStatement(null, false, new String[] { "Exception e" }, false);

        JotCodeBlock oCodeTry = oTry.getCodeBlock();

        oCodeTry.addStatement(null, false, "properties = new Properties()");
        // The generated code looks up beans through an RMI registry on localhost port 1099;
        // reaching a server elsewhere needs these two literals changed.
        oCodeTry.addStatement(null, false, "properties.put(\"java.naming.factory.initial\", \"com.sun.jndi.rmi.registry.RegistryContextFactory\")");
        oCodeTry.addStatement(null, false, "properties.put(\"java.naming.provider.url\", \"rmi://localhost:1099\")");
        oCodeTry.addReturnStatement(null, false, "new InitialContext(properties)");

        JotCatch[] oCatch = oTry.getCatches();
        JotCodeBlock oCodeCatch = oCatch[0].getCodeBlock();
        oCodeCatch.addStatement(null, false, "System.out.println(\"Error while creating initial context\")");
        // The generated catch prints a message and rethrows, so the generated method either
        // returns a context or throws.
        oCodeCatch.addStatement(null, false, "throw e");

        return sMethodName;

    }

    /**
     * The host writes jonas-ejb-jar.xml through this conversion.
     */
    public AbstractDescriptorConversion createDescriptorConversion(DeploymentDescriptor[] dds, EJBGRPFileNode grpNode, BuildReport report) {

        return new JonasAbstractDescriptorConversion(dds, grpNode, report);

    }

}
