/*
 * Disables review checks whose required version is newer than the given "major.minor" version.
 * applyVersionFilter checks the version's format, then turns off in place each check with a
 * non-empty version that isSupportedVersion rejects, and returns the same ruleOptions.
 */
package com.zallador.gcs.wm.codereview.configuration;

import com.zallador.gcs.wm.codereview.configuration.bindings.Check;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

public class VersionHandler {
	private static boolean validVersion (String version) {
		// Requires a dot after at least one character, so "9.12" passes but ".5" and "912" fail.
		if (version.indexOf(".") >= 1) {
			return true;
		}
		
		return false;
	}
	
	private static int getMajorVersion(String version) {
		String ver = version.substring(0,version.indexOf("."));
		return Integer.parseInt(ver);
	}
	
	private static int getMinorVersion(String version) {
		// Parses all text after the first dot, so it must be a plain integer.
		String ver = version.substring(version.indexOf(".")+1);
		return Integer.parseInt(ver);
	}
	
	public static RuleOptions applyVersionFilter (RuleOptions ruleOptions, String version) {
		
		if (validVersion(version) == false) {
			LogWriter.warning("code.review.wmversion contains an invalid version number [" + version + "]");
		} else {
		
			for (Check c : ruleOptions.codeCheckConfig.getChecks().getCheck() ) {
				if (c.getWmVersion() != null) {
					if (c.getWmVersion().length() > 0) {
						if (isSupportedVersion (version, c.getWmVersion()) == false) {
							LogWriter.debug("Rule [" + c.getId() + "] Disabled as incompatible");
							c.setEnabled(false);
						}
					}
				}
			}
		}
		return ruleOptions;
	}
	
	
	private static boolean isSupportedVersion (String wmVersion, String ruleVersion) {
		String cv = ruleVersion;
		
		if (cv == null) {
			cv = wmVersion;
		}
		
		int wmMajor = getMajorVersion(wmVersion);
		int wmMinor = getMinorVersion(wmVersion);
		int ruleMajor = getMajorVersion(cv);
		int ruleMinor = getMinorVersion(cv);
		
		// Compared as numbers, so "9.12" against "10.3" fails because 9 < 10.
		if (wmMajor < ruleMajor) {
			return false;
		}
		
		// With equal majors the minor decides: "10.2" fails against "10.3".
		if (wmMajor == ruleMajor) {
			if (wmMinor < ruleMinor) {
				return false;
			}
		}
		
		return true;
	}
	
	
	public static void main(String arg[]) {
		System.out.println(isSupportedVersion ("9.12", "10.3"));
	}
}
