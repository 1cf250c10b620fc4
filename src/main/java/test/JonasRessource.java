/*
 * Supplies fixed strings as a list resource bundle. getContents exposes the key and value table,
 * and the static get looks up keys in a bundle loaded by this class's name. The other classes use
 * it for server names, class names, command options and labels.
 */
package test;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class JonasRessource extends ListResourceBundle {

    public static final String COMMERCIAL_NAME = "Kelly";
    public static final String KELLY_VERSION = "1.6";

    /**
     * Loads the bundle named after this class.
     */
    private static ResourceBundle res = ResourceBundle
            .getBundle(JonasRessource.class.getName());

    /**
     * getString throws MissingResourceException for an unknown key rather than returning null.
     */
    public static String get(String aString) {
        return res.getString(aString);
    }

    /**
     * Joins SERVER_NAME and SERVER_VERSION with a single space; with the table below, that gives
     * the server name followed by " 3".
     */
    public static String getDefaultName() {
        StringBuffer aStringBuffer = new StringBuffer();

        aStringBuffer.append(get("SERVER_NAME"));
        aStringBuffer.append(' ');
        aStringBuffer.append(get("SERVER_VERSION"));

        return aStringBuffer.toString();
    }

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Several option values begin with a space, such as " -r", so they can be appended straight
     * onto a command line. The class entries hold two class names separated by a space.
     */
    private static final Object contents[][] = { { "AUTHORS",
            "Alex Martin <alex.martin@mail.example>" }, { "SERVER_NAME",
            "JOnAS" }, { "SERVER_VERSION", "3" }, { "JONAS_DEFAULT_HOMEDIR",
            "c:/jonas/" },
            { "JONAS_CLASS_START",
                    "org.objectweb.jonas.server.Bootstrap org.objectweb.jonas.server.Server" },
            { "JONAS_CLASS_ADMIN",
                    "org.objectweb.jonas.server.Bootstrap org.objectweb.jonas.adm.JonasAdmin" },
            { "ADMIN_REMOVE_OPTION", " -r" }, { "ADMIN_ADD_OPTION", " -a" },
            { "ADMIN_LIST_OPTION", " -l" },
            { "GENIC_CLASSES",
                    "org.objectweb.jonas.server.Bootstrap org.objectweb.jonas_ejb.genic.GenIC" },
            { "GENIC_NOADDINJAR", "-noaddinjar" },
            { "GENIC_FILE", "GenICTmpJarU" },
            { "JONAS_STOP_CLASSES",
                    "org.objectweb.jonas.server.Bootstrap org.objectweb.jonas.adm.JonasAdmin -s" },
            { "JSP_CLASS", "org.apache.jasper.runtime.HttpJspBase" },
            { "CMD_LABEL", "GenIC JOnAS Deployer" },
            { "TITLE_JAR", "Step 1 : list of EJB to deploy." },
            { "INSTRUCTION_JAR",
                    "Add or remove all the EJB you want to deploy." },
            { "EDIT", "Edit" },
            { "CHOOSER_EJB_TITLE", "Add one or more jar to the list" },
            { "ALL_FILES", "All files" },
            { "JAR_FILES", "Jar Files (EJB)" } };

}
