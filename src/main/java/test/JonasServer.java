/*
 * Defines the server the IDE registers when enterprise features are enabled. It supplies default
 * names, paths and classpath from JonasRessource, registers five services and creates
 * JonasLauncher objects for running. Setup checks need two client jars under lib in the install
 * directory, and the client library is created the first time a valid directory is seen. isSetup
 * also records a SETUP flag in JonasSettings.
 */
package test;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.ServerManager;
import com.borland.jbuilder.server.ServerPropertyGroup;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Component;
import java.io.File;

public class JonasServer extends Server {

	public JonasServer(String p_ServerName) {
		super(p_ServerName);
	}

	public static void initOpenTool(byte first, byte second) {

		if (JBuilderInfo.isEnterpriseEnabled()) {

			ServerManager.registerServer(new JonasServer(JonasRessource
					.get("SERVER_NAME")));

		}

	}

	public void registerServices() {
		ServerManager.registerService(new JonasEjbService(this));
		ServerManager.registerService(new JonasJspServletService(this));
		ServerManager.registerService(new JonasDeployService(this));
		ServerManager.registerService(new JonasNamingService(this));
		ServerManager.registerService(new JonasMessageService(this));

	}

	public String getDefaultName() {
		return JonasRessource.get("SERVER_NAME");
	}

	public String getDefaultVersion() {
		return JonasRessource.get("SERVER_VERSION");
	}

	public Url getDefaultHomeDirectory() {
		return (new Url("file", JonasRessource
				.get("JONAS_DEFAULT_HOMEDIR")));

	}

	/**
	 * Builds bracketed zip Urls, and the launchers' getClassPath strips those brackets. With the
	 * default home "c:/jonas/" no slash is added, and the entries become
	 * [c:/jonas/lib/common/ow_jonas_bootstrap.jar] and [c:/jonas/conf].
	 */
	public Url[] getDefaultClassPath() {
		Url aUrl[] = new Url[2];

		String homeDir = getDefaultHomeDirectory().getFile();
		if (!homeDir.endsWith("/")) {
			homeDir = homeDir + "/";
		}

		aUrl[0] = new Url("zip", "[" + homeDir + "lib/common/ow_jonas_bootstrap.jar]");

		aUrl[1] = new Url("zip", "[" + homeDir + "conf]");
		return aUrl;
	}

	/**
	 * Returns null when the directory is valid, otherwise the message for the first missing jar;
	 * RMI_client.jar is checked only when web_catalina.jar exists. A trailing slash is added
	 * first, so "/opt/srv" and "/opt/srv/" produce the same paths.
	 */
	public String isValidSetupDirectory(String p_SetupDir) {

		if (!p_SetupDir.endsWith("/")) {
			p_SetupDir = p_SetupDir + "/";
		}

		String message = null;

		message = getFile(p_SetupDir, "lib/web_catalina.jar");

		if (message == null) {
			message = getFile(p_SetupDir, "lib/RMI_client.jar");
		}

		if ( (message == null) && (!libraryExists(getClientLibraryName())) ) {
			// creation de la librairie cliente lorsque le répertoire
			// d'installation est valide
			createClientLibrary(p_SetupDir);

		}

		return (message);
	}

	public ServerLauncher newLauncher() {
		return (new JonasLauncher(this));
	}

	public String[] getPackages() {
		String packages[] = new String[1];

		packages[0] = "org.objectweb.jonas.server.*";
		return packages;
	}

	public Url[] getClientLibraryClassPath(
			String p_InstallPath) {

		// A null or empty path falls back to the current home directory.
		if (p_InstallPath == null || p_InstallPath.equals("")) {
			p_InstallPath = getHomeDirectory().getFile();
		}

		p_InstallPath = p_InstallPath.endsWith("/") ? p_InstallPath
				: p_InstallPath + "/";

		Url clientLibClassPath[] = new Url[2];

		clientLibClassPath[0] = new Url("zip", "[" + p_InstallPath + "lib/web_catalina.jar]");
		clientLibClassPath[1] = new Url("zip", "[" + p_InstallPath + "lib/RMI_client.jar]");

		return (clientLibClassPath);
	}

	/**
	 * Returns false unless enterprise features are available, the home directory is set and
	 * exists, and the client library exists. SETUP is written as "true" on every call, whatever
	 * the result.
	 */
	public boolean isSetup() {
		boolean flag = ServerPropertyGroup.isEnterpriseFunctionalityAvailable();

		if (flag) {

			if ((getHomeDirectory() == null)
					|| (!VFS.exists(getHomeDirectory()))
					|| (!libraryExists(getClientLibraryName())))
				flag = false;
		}

		JonasSettings.setValue("SETUP", "true");

		return (flag);
	}

	private String getFile(String p_StartPath, String p_EndPath) {

		String message = null;
		File file = new File(p_StartPath + p_EndPath);

		if (!file.exists()) {
			// getAbsoluteFile resolves a relative setup path against the working directory for the
			// message.
			message = file.getAbsoluteFile() + " is required";
		}

		return (message);
	}

	public boolean checkSetup(Component p_Component) {
		return true;
	}

}
