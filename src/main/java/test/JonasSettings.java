/*
 * Keeps process-wide string settings in a static map; setValue replaces earlier values and
 * getValue returns null for unknown names.
 */
package test;

import java.util.HashMap;

public class JonasSettings {

	private static HashMap s_JonasConfig = new HashMap();
	
	private JonasSettings() {
		
	}
	
	public static void setValue(String p_ParamName, String p_ParamValue) {
		s_JonasConfig.put(p_ParamName, p_ParamValue);
	}
	
	public static String getValue(String p_ParamName) {
		return (String)s_JonasConfig.get(p_ParamName);
	}
	
	
}
