/*
 * Converts between service names and the file paths that hold each service's node.ndf, java.frag
 * or flow.xml under the "ns" folder of the code directory, and pulls a package name out of a
 * manifest path. Paths are built and split with the platform file separator, so results differ
 * between Windows and other systems. getFileFromServiceName reads IOUtilities.getCodeDirectory, so
 * the code directory must be set before it is called.
 */
package com.zallador.gcs.wm.codereview.utils;

public class FlowUtilities {
	
	public static String getPackageNameFromManifestFilePath(String manifestFilePath) {
		// Any path that does not end in "manifest.v3" is returned unchanged.
		if( !manifestFilePath.endsWith("manifest.v3") ) {
			return manifestFilePath;
		}
		String fileSeparator = IOUtilities.getFileSeparator();
		// split takes a regex, so the separator is escaped: a backslash becomes the pattern "\\\\"
		// and a slash becomes "\\/", each matching one literal character.
		String[] directories =  manifestFilePath.split( "\\" + fileSeparator );
		// The second-to-last segment is the folder holding the manifest, so
		// "c:\temp\packages\SAGTestSystem_TEST\manifest.v3" gives "SAGTestSystem_TEST" when the
		// separator is a backslash; a path with no separator yields one segment and this index
		// throws.
		String packageName = directories[directories.length -2];
		return packageName;
	}
	
	public static String getFlowXmlName( String nodeFileName ) {
		// Drops the file name: "java.frag" is nine characters, "node.ndf" eight.
		return nodeFileName.substring( 0, nodeFileName.length() - (nodeFileName.endsWith("java.frag") ? 9 : 8) ) + "flow.xml";
	}
	
	public static String getFragName( String nodeFileName ) {
		// Drops the last 8 characters, the length of "node.ndf" and of "flow.xml", so
		// ".../svc/node.ndf" becomes ".../svc/java.frag".
		return nodeFileName.substring( 0, nodeFileName.length() - 8 ) + "java.frag";
	}

	public static String getFileFromServiceName( String svcName ) {
		return getFileFromServiceName(svcName, false);
	}
	
	public static String getFragFileFromServiceName( String svcName ) {
		return getFileFromServiceName(svcName, true);
	}
	
	private static String getFileFromServiceName( String svcName, boolean isFrag) {
		LogWriter.trace("Getting File name for: " + svcName);
		// In a replaceAll replacement a backslash is an escape character, so the Windows separator
		// must be doubled to insert one literal backslash.
		String regexHelper = System.getProperty("file.separator", "No property found");
		if ( regexHelper.equals("\\") ) {
	        regexHelper = "\\\\";
        }
		// Both dots and colons become separators, so "a.b:svc" turns into "a/b/svc" on Unix.
		svcName = svcName.replaceAll("\\.", regexHelper);
		svcName = svcName.replaceAll("\\:", regexHelper);
		String fileSeparator = System.getProperty("file.separator", "No property found");
		String serviceDir = IOUtilities.getCodeDirectory();
		// The code directory must be set and non-empty, or this line throws.
		String lastChar = serviceDir.substring(IOUtilities.getCodeDirectory().length()-1);
		if( lastChar.equals("\\") || lastChar.equals("/") ) {
			serviceDir = IOUtilities.getCodeDirectory();
		}else {
			serviceDir = IOUtilities.getCodeDirectory()+fileSeparator;
		}
		// For code directory "/code" and service "a.b:svc" this gives "/code/ns/a/b/svc/".
		serviceDir = serviceDir+"ns"+fileSeparator+svcName+fileSeparator;
		
		String path = "";
		
		if( isFrag ) {
			path = serviceDir+"java.frag";
		}else {
			path = serviceDir+"node.ndf";
		}
		LogWriter.trace("Getting File name for: " + path);
		return path;
	}
	
	public static String getServiceName(String path) {
		LogWriter.trace("Getting Service name for: " + path);
		String regexHelper = System.getProperty("file.separator", "No property found");
		if ( regexHelper.equals("\\") ) {
	        regexHelper = "\\\\";
        }
		// Only the text after the first "/ns/" is used, and a path without that segment leaves no
		// split[1], so the next line throws.
		String[] split = path.split(regexHelper+"ns"+regexHelper);
		// These are regexes whose dot matches any character, and every match in the remainder is
		// removed, not only a trailing file name.
		split[1] = split[1].replaceAll("flow.xml", "");
		split[1] = split[1].replaceAll("node.ndf", "");
		split[1] = split[1].replaceAll("java.frag", "");
		// Trailing empty strings are dropped by split, so "a/b/svc/" gives ["a","b","svc"], which
		// the loop joins as "a.b:svc": dots between folders, a colon before the last.
		split = split[1].split(regexHelper);
		path = split[0];
		for (int i = 1; i < split.length; i++) {
			if ( i != split.length-1) {
				path = path+"."+split[i];
			}else {
				path = path+":"+split[i];
			}
			
		}
		if (path.endsWith("/")) {
			path = path.substring(0, path.length()-1);
		}
		return path;
	}

	public static void main(String[] args) {
		System.out.println( FlowUtilities.getPackageNameFromManifestFilePath("c:\\temp\\packages\\SAGTestSystem_TEST\\manifest.v3"));
		
	}
}
