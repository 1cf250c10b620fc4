/*
 * Starts a separate JVM for a given class, using the project's JDK, the server classpath from the
 * project's EJB service and the VM parameters of the server's setup launcher. A "genic" folder
 * under the system temp directory is passed to the process as its temp directory. startJavaProcess
 * first puts the class on the project path, then hands everything to the inherited overload.
 */
package test;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.RunJavaProcess;
import com.borland.jbuilder.server.EjbService;
import com.borland.jbuilder.server.Server;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;

public class JonasRun extends RunJavaProcess {

	private JBProject		m_JbProject;

	public JonasRun(JBProject jbproject) {
		m_JbProject = jbproject;
	}

	/**
	 * start the Java process with the class p_ClassToRun
	 * 
	 * @param p_ClassToRun : the class to run
	 */
	public Process startJavaProcess(String p_ClassToRun, String jarName) {

		m_JbProject.getPaths().putClassOnFullPath(p_ClassToRun);

		File launcherPath = this.getJdkHomePath().getFileObject();
		Url url = new Url(launcherPath);

		// When the JDK home has no bin folder but does have a jre folder, the jre folder is used
		// as the launcher home.
		if (!VFS.exists(url.getRelativeUrl("bin"))
				&& VFS.exists(url.getRelativeUrl("jre"))) {
			launcherPath = url.getRelativeUrl("jre").getFileObject();
		}

		// No program arguments are passed; the array stays null.
		String args[] = null;

		File workTempDir = this.getTempUrl().getFileObject();

		return startJavaProcess(launcherPath, p_ClassToRun, this.getClassPath(),
				this.getJavaParams(), jarName, args, workTempDir);

	}

	/**
	 * @return the temporary "genic" working directory of the java process
	 */
	private Url getTempUrl() {
		// The result of mkdir is ignored, so an existing folder is reused. With a temp dir of
		// /tmp, for example, the path is /tmp/genic.
		String tempDir = new File(System.getProperty("java.io.tmpdir"),
				"genic").getPath();
		File genicTemp = new File(tempDir);
		genicTemp.mkdir();

		return new Url(new File(tempDir));
	}

	private String getJavaParams() {
		EjbService ejbservice = EjbService.getService(m_JbProject);
		Server server = ejbservice.getServer();
		return server.getSetupLauncher().getVmParameters();
	}

	/**
	 * @return le répertoire du jdk du projet
	 */
	private Url getJdkHomePath() {
		return m_JbProject.getPaths().getJDKPathSet().getHomePath();
	}

	/**
	 * @return retourne la classpath du server, sans les crochets
	 */
	private String getClassPath() {
		String temp = null;
		int indexDebut = 0;
		int indexFin = 0;

		EjbService ejbservice = EjbService.getService(m_JbProject);
		Server server = ejbservice.getServer();

		Url[] classPathUrl = server.getClassPath();
		StringBuffer classPath = new StringBuffer();

		// Uses the same bracket stripping as the launcher: each entry loses the text up to the
		// first '[' and from the next ']'. Every entry, the last included, is followed by the path
		// separator.
		for (int i = 0; i < classPathUrl.length; i++) {

			temp = classPathUrl[i].getFile();

			indexDebut = temp.indexOf("[");
			if (indexDebut != -1)
				temp = temp.substring(indexDebut + 1);

			indexFin = temp.indexOf("]");
			if (indexFin != -1)
				temp = temp.substring(0, indexFin);

			classPath.append(temp).append(File.pathSeparatorChar);

		}
		return (classPath.toString());
	}

}
