/*
 * Expands placeholders in configuration strings, using JVM system properties for "${name}" and a
 * supplied map for "%name%". Each method replaces only the first placeholder, then recurses on the
 * rebuilt string until none is left, so text brought in by a substituted value is scanned again. A
 * name with no value is logged and raised as a RuntimeException.
 */
package com.zallador.gcs.wm.codereview.configuration;

import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.util.HashMap;

public class ParameterSubstitution {
	
	public static String sysParameterSubstitution(String input) {
		if (input.indexOf("${") >= 0) {
			// need to replace system parameter placeholder
			int startPos = input.indexOf("${");
			// The close is searched from the start of the placeholder, so a "}" earlier in the
			// string is ignored.
			int endPos = input.indexOf("}",startPos);
			String sysParmName = input.substring(startPos+2, endPos);
			String sysParmVal = System.getProperty(sysParmName);
			if (sysParmVal == null) {
				LogWriter.severe("Unable to find value for system parameter ["+sysParmName+"] - Please either edit the config file to provide a value or provide as a -D"+sysParmName+" parameter to the JVM");
				throw new RuntimeException("System parameter ["+sysParmName+"] not found");
			}
			String preSysParm = input.substring(0, startPos);
			String postSysParm = input.substring(endPos+1);
			// Example: "a${x}b" with -Dx=1 becomes "a1b", then the recursive call finds no "${"
			// and returns it.
			return sysParameterSubstitution(preSysParm+sysParmVal+postSysParm);
		} 
		
		// no more system parameters to substitute... proceed
		return input;
	}
	
	public static String globalVariableSubstitution(String input, HashMap<String,String> globalVariables) {
		if (input.indexOf("%") >= 0) {
			// need to replace Global Variable placeholder
			int startPos = input.indexOf("%");
			// Searching from startPos+1 pairs the first two "%" signs; in the main example they
			// sit at indexes 1 and 15, giving "folder-prefix".
			int endPos = input.indexOf("%",startPos+1);
			String globalParmName = input.substring(startPos+1, endPos);
			String globalParmVal = globalVariables.get(globalParmName);
			if (globalParmVal == null) {
				LogWriter.severe("Unable to find value for global Variable: ["+globalParmName+"] - Please either edit the config file to provide a value");
				throw new RuntimeException("Global Variable ["+globalParmName+"] not found");
			}
			String preGlobalParm = input.substring(0, startPos);
			String postGlobalParm = input.substring(endPos+1);
			// Recursion restarts at index 0 of the new string, so an inserted value that holds "%"
			// starts another lookup.
			return globalVariableSubstitution(preGlobalParm+globalParmVal+postGlobalParm,globalVariables);
		} 
		// no more global Variable to substitute... proceed
		return input;
	}
	
	public static void main(String args[]) {
		HashMap<String,String> m = new HashMap<String,String>();
		m.put("folder-prefix", "com.zallador");
		
		// Prints ^com.zallador\.*\S*\.pub\:\S* with the placeholder replaced.
		System.out.println(ParameterSubstitution.globalVariableSubstitution("^%folder-prefix%\\.*\\S*\\.pub\\:\\S*",m));
	}
	

}
