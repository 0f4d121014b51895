/*
 * Runs a review of one webMethods package directory, or of every package directory under a base
 * directory that matches a prefix, and reports a pass, warning or failure status. main picks the
 * run mode from a system property, then runReview loads the configuration and tolerances and calls
 * reviewPackage or reviewMultiplePackages. reviewPackage parses the code, runs each enabled check
 * on a thread pool, sums the check summaries, runs sensors and renderers, and derives the status
 * from the tolerances. Every step reads and rewrites the shared instance fields (configuration,
 * ruleOptions, the three parameter maps, codeDirectory) and the static runMode and tolerances, so
 * loadConfiguration must run before any review.
 */
package com.zallador.gcs.wm.codereview;

import com.zallador.gcs.wm.codereview.options.ConfigLoader;
import com.zallador.gcs.wm.codereview.configuration.ParameterSubstitution;
import com.zallador.gcs.wm.codereview.configuration.RuleOptions;
import com.zallador.gcs.wm.codereview.configuration.VersionHandler;
import com.zallador.gcs.wm.codereview.configuration.bindings.Check;
import com.zallador.gcs.wm.codereview.configuration.bindings.CodeCheckConfiguration;
import com.zallador.gcs.wm.codereview.configuration.bindings.MultiCheckResults;
import com.zallador.gcs.wm.codereview.configuration.bindings.Multicheck;
import com.zallador.gcs.wm.codereview.configuration.bindings.MulticheckSummary;
import com.zallador.gcs.wm.codereview.configuration.bindings.Renderers;
import com.zallador.gcs.wm.codereview.configuration.bindings.Review;
import com.zallador.gcs.wm.codereview.configuration.bindings.Sensors;
import com.zallador.gcs.wm.codereview.configuration.bindings.Summary;
import com.zallador.gcs.wm.codereview.exceptions.CodeReviewException;
import com.zallador.gcs.wm.codereview.exceptions.CodeReviewRuntimeException;
import com.zallador.gcs.wm.codereview.operations.MultiPackageOperation;
import com.zallador.gcs.wm.codereview.parser.WebMethodsISParser;
import com.zallador.gcs.wm.codereview.renderers.Renderer;
import com.zallador.gcs.wm.codereview.sensors.Sensor;
import com.zallador.gcs.wm.codereview.utils.DateUtils;
import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;
import com.zallador.gcs.wm.codereview.utils.ResponseWriter;
import com.zallador.gcs.wm.codereview.utils.Timer;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.xml.bind.JAXBException;

/**
 * Code review main class. Reads the run mode and coordinates the tool
 * execution.
 */

public class CodeReview {
	/**
	 * Static percentage limits that determineOverallRagStatus compares against, clamped to 0-100
	 * by runReview; a missing or empty parameter leaves the previous static value in place.
	 */
	private static int warnTolerance = 0; // Allowable Warnings: 0-100%
	private static int failTolerance = 0; // Allowable Failures: 0-100%

	/**
	 * Assigned only in main; nearly every method branches on it, so it must be set before
	 * runReview.
	 */
	public static RunMode runMode = RunMode.INTERACTIVE; // single modes review one
															// package, multi modes
															// iterate over packages
	private String outputDirectory = null;
	/**
	 * Loaded options whose JAXB marshaller both marshal methods use; replaced on every
	 * loadConfiguration call.
	 */
	private RuleOptions ruleOptions = null;
	/**
	 * Holds the checks, sensors, renderers, summary and RAG status being worked on; each
	 * loadConfiguration call replaces it, so in multi modes it is the most recently loaded
	 * package's configuration.
	 */
	private CodeCheckConfiguration configuration = null;
	/**
	 * Value, type and description maps share the same keys and are kept in step by putParameter;
	 * all three are passed on to checks, multi-package operations and renderers.
	 */
	private HashMap parameters = new HashMap();
	private HashMap parameterTypes = new HashMap();
	private HashMap parameterDescriptions = new HashMap();
	/**
	 * Set from code.review.ignore.fail; when true, an overall failure is reported as a warning.
	 */
	private boolean ignoreFailure = false;

	private static String version = "8.1.0";
	private static String build = "82";

	/**
	 * Directory whose code is parsed and checked; in multi modes it is first the base directory
	 * and is then rewritten for each package.
	 */
	private String codeDirectory = null;
	/**
	 * Remembers the starting directory in multi modes so each package path is built from the base
	 * rather than from the previous package's path.
	 */
	private String baseDirectory = null;
	/**
	 * A new pool is created for each reviewPackage call and shut down once that package's checks
	 * are submitted.
	 */
	private ExecutorService executor = null;

	/**
	 * Combined result of a multi review, kept so runReview can marshal it in EMBEDDEDMULTI mode.
	 */
	private Review multiReview = null;

	/**
	 * A name put a second time replaces its earlier value, type and description, which is how
	 * later configuration files override earlier ones.
	 */
	private void putParameter(String paramName, String paramType, String paramDescription, String paramValue) {
		parameterTypes.put(paramName, paramType);
		parameters.put(paramName, paramValue);
		parameterDescriptions.put(paramName, paramDescription);
	}

	/**
	 * Reads every global parameter of the current configuration into the maps; names not present
	 * in a later file keep their earlier values because the maps are never cleared.
	 */
	private void loadGlobalParameters() {
		List globalParams = configuration.getGlobalParameters().getGlobalParameter();
		for (Iterator iter = globalParams.iterator(); iter.hasNext();) {
			CodeCheckConfiguration.GlobalParameters.GlobalParameter g = (CodeCheckConfiguration.GlobalParameters.GlobalParameter)iter.next();
			String value = g.getValue();
			String name = g.getName();
			String desc = g.getDescription();
			String type = g.getType();
			// Only the value goes through system parameter substitution; name, description and
			// type are stored unchanged.
			value = ParameterSubstitution.sysParameterSubstitution(value);
			putParameter(name, type, desc, value);
		}
	}

	/**
	 * Loads the base options, then, if the package has its own config/codereview.xml, loads that
	 * too and lets its global parameters override the base ones, and finally derives log level,
	 * ignore-failure flag and output directory from the merged parameters. Throws a runtime
	 * exception when the code directory is missing or is not a package directory. Callers use the
	 * fields it sets rather than its return value.
	 */
	private RuleOptions loadConfiguration(ConfigLoader configLoader) {
		LogWriter.info("Loading Default Configuration Options File");

		// The same prepared loader is reused for the package-level load further down.
		configLoader.prepare();
		RuleOptions baseRuleOptions = configLoader.loadOptions();

		this.configuration = baseRuleOptions.getConfiguration();
		this.ruleOptions = baseRuleOptions;

		loadGlobalParameters();

		// Load a custom options file from within the package if one exists
		String codeDir = (String)this.parameters.get("code.review.directory");
		String pkgName = (String)this.parameters.get("code.review.pkgname");

		// A null, empty or nonexistent directory stops the whole run here, before any check
		// executes.
		if (codeDir == null || codeDir.length() <= 0 || (!new File(codeDir).exists())) {
			throw new CodeReviewRuntimeException("Error >>> Unable to find code directory!");
		}

		// Multi modes take the directory as given, since it holds many packages.
		if (runMode == RunMode.INTERACTIVEMULTI || runMode == RunMode.EMBEDDEDMULTI) {
			this.codeDirectory = codeDir;
		}
		else {
			// Single modes accept either the package directory itself or its parent plus the
			// package name, a directory counting as a package when it contains an "ns" entry. With
			// codeDir "/is/packages" and package "Foo" (separator "/"), "/is/packages/ns" is tried
			// first, then "/is/packages/Foo/ns".
			String fullCodeDirectory = codeDir;
			String nameDir = codeDir;
			if (codeDir.endsWith("/") || codeDir.endsWith("\\")) {
				nameDir += pkgName + IOUtilities.getFileSeparator();
			} else {
				fullCodeDirectory += IOUtilities.getFileSeparator();
				nameDir += IOUtilities.getFileSeparator() + pkgName + IOUtilities.getFileSeparator();
			}

			if (new File(fullCodeDirectory + "ns").exists()) {
				this.codeDirectory = codeDir;
			} else if (new File(nameDir + "ns").exists()) {
				this.codeDirectory = nameDir;
			} else {
				throw new CodeReviewRuntimeException("Error >>> Not Pointing to a package directory!");
			}
		}

		// In multi modes a package name longer than one character is appended, so the custom
		// config lookup below searches inside that package.
		if ((runMode == RunMode.INTERACTIVEMULTI || runMode == RunMode.EMBEDDEDMULTI) && pkgName != null && pkgName.length() > 1) {
			this.codeDirectory += IOUtilities.getFileSeparator() + pkgName;
		}
		// pkgName is the empty string in the multi modes before any package is chosen, so
		// this still runs and looks for config/codereview.xml directly under the base code
		// directory.
		if (codeDirectory != null && pkgName != null) {
			String customConfigLocation = this.codeDirectory + IOUtilities.getFileSeparator() + "config" + IOUtilities.getFileSeparator() + "codereview.xml";

			LogWriter.trace("Checking Package ConfigPath [" + customConfigLocation + "]");

			boolean fileExists = IOUtilities.fileExists(customConfigLocation);

			if (fileExists) {
				LogWriter.info("Custom Options   [" + customConfigLocation + "] exists within package - Loading and merging with settings]");

				// code.review.options is pointed at the package file only while its options load,
				// then set back; when no value existed before it is left as an empty string rather
				// than removed.
				String previousOptions = System.getProperty("code.review.options");
				if (previousOptions == null) {
					previousOptions = "";
				}
				System.setProperty("code.review.options", customConfigLocation);

				RuleOptions packageRuleOptions = configLoader.loadOptions();
				// The package options replace the configuration and ruleOptions wholesale; only
				// the parameter maps keep base entries the package file does not redefine.
				this.configuration = packageRuleOptions.getConfiguration();
				this.ruleOptions = packageRuleOptions;

				loadGlobalParameters();

				System.setProperty("code.review.options", previousOptions);
			}
		}

		// Put after both loads, so this value wins over any configured parameter of the same name.
		putParameter("executionPath", null, "Execution Path", IOUtilities.getExecutionPath());

		// Read after the package file is merged, so a package can change the log level.
		String loggerLevel = (String)this.parameters.get("code.review.logger.level");
		LogWriter.setLogLevel(loggerLevel);

		String ignoreFailValue = (String)this.parameters.get("code.review.ignore.fail");
		// Only "true" in any case, with surrounding whitespace ignored, enables it; any other
		// value or absence disables it.
		if(ignoreFailValue != null && ignoreFailValue.trim().equalsIgnoreCase("true")) {
			this.ignoreFailure = true;
		} else {
			this.ignoreFailure = false;
		}

		// Reset on every load; a non-empty value gets a trailing separator so file names can be
		// appended, e.g. "reports" becomes "reports/".
		this.outputDirectory = "";
		String outputDirectoryParam = (String)this.parameters.get("code.review.output.directory");
		if (outputDirectoryParam != null && outputDirectoryParam.length() > 0) {
			this.outputDirectory = outputDirectoryParam;

			if (!outputDirectory.endsWith("/") && !outputDirectory.endsWith("\\")) {
				this.outputDirectory += IOUtilities.getFileSeparator();
			}
		}

		return this.ruleOptions;
	}

	/**
	 * Rounds half up to a whole percent: 1 of 3 gives 33, 2 of 3 gives 67, 1 of 8 gives 12.5 and
	 * so 13. Each share is rounded alone, so three shares can total 99, e.g. 1 pass, 1 warn, 1
	 * fail of 3 gives 33 each.
	 */
	private static int percentOf(int fraction, int whole) {
		// No results means there is nothing to take a percentage of
		if (whole == 0) {
			return 0;
		}
		double percentage = (double)fraction / whole * 100.0;

		BigDecimal bd = new BigDecimal(percentage);
		bd = bd.setScale(0, RoundingMode.HALF_UP);

		return bd.intValueExact();
	}

	/**
	 * Loads configuration, reads tolerances, reviews one or many packages, logs the outcome and
	 * returns the marshalled XML in embedded modes (or "ERROR|" plus the exception text if
	 * marshalling fails) and "Completed" otherwise. Interactive modes exit the JVM on failure
	 * instead of returning.
	 */
	private String runReview() {
		LogWriter.info("webMethods Integration Server Continuous Code Review (ISCCR)");
		LogWriter.info("Example Corp Professional Services");
		LogWriter.info("Copyright (C)2019 Example Corp.  All rights reserved");
		LogWriter.info("Contact : support@examplecorp.example");
		LogWriter.info("Version : " + version);
		LogWriter.info("Build   : " + build);
		LogWriter.info("Run Mode: " + runMode);
		LogWriter.info(LogWriter.SEPARATOR);
		LogWriter.info("Exec Directory   [" + IOUtilities.getExecutionPath() + "]");
		
		ConfigLoader configLoader = new ConfigLoader();
		
		// Must come first: it sets the parameters, configuration and codeDirectory used by
		// everything below.
		loadConfiguration(configLoader);
		String tolWarn = (String)this.parameters.get("code.review.tolerance.warn");
		String tolFail = (String)this.parameters.get("code.review.tolerance.fail");
		// "150" clamps to 100, "-5" to 0 and a non-number such as "abc" to 0.
		if (tolWarn != null && tolWarn.length() > 0) {
			try {
				warnTolerance = Integer.parseInt(tolWarn);
				if (warnTolerance > 100) {
					warnTolerance = 100;
				}
				if (warnTolerance < 0) {
					warnTolerance = 0;
				}
			} catch (NumberFormatException e) {
				warnTolerance = 0;
			}
		}
		if (tolFail != null && tolFail.length() > 0) {
			try {
				failTolerance = Integer.parseInt(tolFail);
				if (failTolerance > 100) {
					failTolerance = 100;
				}
				if (failTolerance < 0) {
					failTolerance = 0;
				}
			} catch (NumberFormatException e) {
				failTolerance = 0;
			}
		}

		LogWriter.info("Code Directory   [" + this.codeDirectory + "]");
		LogWriter.info("Report Directory [" + this.outputDirectory + "]");
		LogWriter.info("Run Mode         [" + runMode + "]");
		LogWriter.info("webMethods Vers  [" + this.parameters.get("code.review.wmversion") + "]");

		ReviewAnalyzer rfa = new ReviewAnalyzer();
		rfa.analyze(configLoader.getReviewInput());

		VersionHandler.applyVersionFilter(this.ruleOptions, (String)this.parameters.get("code.review.wmversion"));
		LogWriter.debug("About to review the code!");
		// VERSIONTEST is reviewed like a single package.
		if (runMode == RunMode.INTERACTIVE || runMode == RunMode.EMBEDDED || runMode == RunMode.VERSIONTEST) {
			String wmPackageName = (String)this.parameters.get("code.review.pkgname");
			reviewPackage(wmPackageName);
		}
		else {
			String packagePrefix = (String)this.parameters.get("code.review.pkgprefix");
			reviewMultiplePackages(packagePrefix);
		}

		LogWriter.debug("Done review of code!");

		LogWriter.info(LogWriter.SEPARATOR);
		LogWriter.info("Code review complete");
		// In multi modes these are the last reviewed package's percentages, while its RAG status
		// has been replaced by the worst status across packages.
		LogWriter.info("Percentage of Passes   (+) [" + this.configuration.getSummary().getPassPercent() + "]");
		LogWriter.info("Percentage of Warnings (-) [" + this.configuration.getSummary().getWarnPercent() + "] of allowed [" + warnTolerance + "]");
		LogWriter.info("Percentage of Failures (.) [" + this.configuration.getSummary().getFailPercent() + "] of allowed [" + failTolerance + "]");

		LogWriter.logPctBar(new int[] { this.configuration.getSummary().getPassPercent(), this.configuration.getSummary().getWarnPercent(), this.configuration.getSummary().getFailPercent() }, warnTolerance, failTolerance, Level.INFO);

		// These two checks only log; the status itself was already decided in
		// determineOverallRagStatus.
		if (this.configuration.getSummary().getWarnPercent() > warnTolerance) {
			LogWriter.warning("Warning Tolerance Exceeded, Marking as failed");
		}

		if (this.configuration.getSummary().getFailPercent() <= failTolerance && this.configuration.getSummary().getFailPercent() > 0) {
			LogWriter.warning("Failures Within Tolerance, Marking as Warning");
		}

		// -1 is failed, 0 warning and 1 passed; any other value logs no status line.
		switch (this.configuration.getRagStatus()) {
			case -1:
				LogWriter.logFailedStatus();
				break;
			case 0:
				LogWriter.logWarningStatus();
				break;
			case 1:
				LogWriter.logPassedStatus();
				break;
			default:
				break;
		}

		// Only interactive modes end the process with a non-zero exit on failure; embedded modes
		// return their XML so the caller can read the status, and VERSIONTEST never exits here.
		if (this.configuration.getRagStatus() < 0 && (runMode == RunMode.INTERACTIVE || runMode == RunMode.INTERACTIVEMULTI)) {
			System.exit(-1);
		}
		if (runMode == RunMode.EMBEDDED) {
			String embResults = "";
			try {
				embResults = marshalConfiguration();
			} catch (CodeReviewException e) {
				embResults = "ERROR|" + e.toString();
			}
			return embResults;
		}
		if (runMode == RunMode.EMBEDDEDMULTI) {
			String embResults = "";
			try {
				embResults = marshalReview(this.multiReview);
			} catch (CodeReviewException e) {
				embResults = "ERROR|" + e.toString();
			}
			return embResults;
		}

		return "Completed";
	}

	public static void main(String[] args) {
		String resultsAsXML = "";

		CodeReview codeReview = new CodeReview();
		String runmodeValue = System.getProperty("code.review.runmode");
		// EMBEDDED and VERSIONTEST are compared case-sensitively while MULTI and EMBEDDEDMULTI
		// ignore case. Any unknown value falls back to INTERACTIVE.
		if (runmodeValue != null && runmodeValue.equals("EMBEDDED")) {
			runMode = RunMode.EMBEDDED;
		} else if (runmodeValue != null && runmodeValue.equals("VERSIONTEST")) {
			// VERSIONTEST prints OK to standard output before the review runs.
			System.out.println("OK");
			runMode = RunMode.VERSIONTEST;
		} else if (runmodeValue != null && runmodeValue.equalsIgnoreCase("MULTI")) {
			runMode = RunMode.INTERACTIVEMULTI;
			System.setProperty("code.review.pkgname", "");
		} else if (runmodeValue != null && runmodeValue.equalsIgnoreCase("EMBEDDEDMULTI")) {
			runMode = RunMode.EMBEDDEDMULTI;
			System.setProperty("code.review.pkgname", "");
		} else {
			runMode = RunMode.INTERACTIVE;
		}
		resultsAsXML = codeReview.runReview();
		// Not reached when an interactive failure has already exited the JVM.
		ResponseWriter.setResponse(resultsAsXML);
	}

	/**
	 * Splits the prefix list on commas and trims each prefix, appending matches in prefix order;
	 * results are not de-duplicated, so a directory matching two prefixes is listed once per
	 * prefix. A null prefix throws NullPointerException at trim, and an IOException becomes a
	 * RuntimeException without its cause.
	 */
	private static List findPackageDirectories(String codeDirectory, String packagePrefix) {
		String[] prefixes = packagePrefix.trim().split(",");
		List packageDirectories = new ArrayList();
		try {
			for (int i = 0; i < prefixes.length; i++) {
				List results = IOUtilities.getContainedDirectorysStartingWithPrefix(codeDirectory, prefixes[i].trim());

				packageDirectories.addAll(results);
			}
		} catch (IOException e) {
			throw new RuntimeException("Unable to parse directory list");
		}
		return packageDirectories;
	}

	/**
	 * Builds one MultiPackageOperation per enabled multicheck, reviews each matching package with
	 * freshly loaded configuration, adds each package's result and raw counts to a combined
	 * Review, collates the multichecks, then runs review-scoped sensors and renderers on the
	 * combined result. Any exception inside, including the "No Packages Found" one, is printed and
	 * replaced by a generic runtime exception.
	 */
	private void reviewMultiplePackages(String packagePrefix) {
		LogWriter.info("MULTI REVIEW STARTING FOR PREFIXES: " + packagePrefix);

		List packagesCollatedResult = new ArrayList();
		Review multiplePackagesReview = new Review();
		// The combined status is the lowest package status, starting from pass (1).
		int worstRag = 1;
		int ragStatus = 1;
		this.baseDirectory = this.codeDirectory;
		int passTotal = 0;
		int failTotal = 0;
		int warnTotal = 0;
		int totalTotal = 0;
		try {
			if ((runMode == RunMode.INTERACTIVEMULTI || runMode == RunMode.EMBEDDEDMULTI) && this.configuration.getMultichecks() != null && this.configuration.getMultichecks().getMulticheck() != null) {
				// Configuration is reloaded before the operations are built, and each operation is
				// given the base code directory.
				ConfigLoader configLoader = new ConfigLoader();
				loadConfiguration(configLoader);
				List multiChecks = this.configuration.getMultichecks().getMulticheck();
				for (Iterator iter = multiChecks.iterator(); iter.hasNext();) {
					Multicheck mc = (Multicheck)iter.next();

					if (!mc.isEnabled()) {
						continue;
					}
					String className = mc.getImplementation().getClazz();
					Class mcClass = Class.forName(className);
					// The class named in the configuration must have a no-argument constructor and
					// implement MultiPackageOperation, or the cast or instantiation throws and the
					// multi review aborts.
					MultiPackageOperation mco = (MultiPackageOperation)mcClass.newInstance();

					mco.initialize(mc.getId(), null, this.codeDirectory, mc.getImplementation().getParameters().getParameter(), this.parameters, this.parameterTypes, this.parameterDescriptions, true, null);
					mco.initialiseMultiCheck(mc);
					packagesCollatedResult.add(mco);
				}
			}
			List packageDirs = findPackageDirectories(this.codeDirectory, packagePrefix);
			if (packageDirs.size() <= 0) {
				throw new CodeReviewRuntimeException("No Packages Found in: " + this.codeDirectory + " for prefixes: " + packagePrefix);
			}

			for (Iterator iter = packageDirs.iterator(); iter.hasNext();) {
				String currentPackage = (String)iter.next();

				// Published as a system property before the configuration is reloaded for this
				// package.
				System.setProperty("code.review.pkgname", currentPackage);

				LogWriter.info("Multi-rev Prefix [" + packagePrefix + " - " + currentPackage + "review starting]");

				// The parser is used through static calls, so its state is reset before each
				// package is parsed.
				WebMethodsISParser.reset();

				ConfigLoader configLoader = new ConfigLoader();
				// Each package is reviewed against configuration loaded for it, including its own
				// config/codereview.xml if one exists.
				loadConfiguration(configLoader);

				// Replaces the directory chosen by loadConfiguration, e.g. base "/is/packages" and
				// package "Foo" give "/is/packages/Foo/".
				this.codeDirectory = this.baseDirectory + IOUtilities.getFileSeparator() + currentPackage + IOUtilities.getFileSeparator();
				reviewPackage(currentPackage);

				if (this.configuration != null) {
					ragStatus = this.configuration.getRagStatus();
					if (ragStatus < worstRag) {
						worstRag = ragStatus;
					}
					// Raw counts are summed: package A with 8 passes and 2 failures plus package B
					// with 5 passes gives 13 passes and 2 failures; no percentages are stored on
					// the combined summary.
					passTotal += this.configuration.getSummary().getPass();
					failTotal += this.configuration.getSummary().getFail();
					warnTotal += this.configuration.getSummary().getWarn();
					totalTotal += this.configuration.getSummary().getTotal();

					// The package configuration is marshalled to XML and a RuleOptions is built
					// from that text; the configuration taken from it is what the combined review
					// stores under the package name.
					String results = marshalConfiguration();
					RuleOptions rop = new RuleOptions(new StringBuffer(results));
					Review.Package pw = new Review.Package();

					pw.setCodeCheckConfiguration(rop.getConfiguration());
					pw.setName(currentPackage);
					multiplePackagesReview.getPackage().add(pw);
				}
			}
			if ((runMode == RunMode.INTERACTIVEMULTI || runMode == RunMode.EMBEDDEDMULTI) && packagesCollatedResult.size() > 0) {
				// collate results
				List ms = new ArrayList();
				for (Iterator iter = packagesCollatedResult.iterator(); iter.hasNext();) {
					MultiPackageOperation mop = (MultiPackageOperation)iter.next();

					// Collation runs only after every package has been reviewed, and each
					// operation's results are copied into one MulticheckSummary.
					mop.collateMultiResults();
					MulticheckSummary msum = new MulticheckSummary();
					msum.setId(mop.getMultiCheckId());
					msum.setDescription(mop.getDescription());
					List mrl = mop.getMultiCheckResults();

					for (Iterator iter2 = mrl.iterator(); iter2.hasNext();) {
						MultiCheckResults mcr = (MultiCheckResults)iter2.next();
						msum.getMultiCheckResults().add(mcr);
					}
					ms.add(msum);
				}
				multiplePackagesReview.getMulticheckSummary().addAll(ms);
			}

			multiplePackagesReview.setSummary(new Summary());
			multiplePackagesReview.getSummary().setRagStatus(worstRag);
			multiplePackagesReview.getSummary().setFail(failTotal);
			multiplePackagesReview.getSummary().setPass(passTotal);
			multiplePackagesReview.getSummary().setWarn(warnTotal);
			multiplePackagesReview.getSummary().setTotal(totalTotal);
			// Written back so runReview reports the worst package status rather than the last
			// package's own.
			this.configuration.setRagStatus(worstRag);
			runSensors("REVIEW", null, multiplePackagesReview);

			// The literal "MULTI" is what lets renderOutputs proceed in INTERACTIVEMULTI, where
			// the per-package calls from reviewPackage return without rendering.
			renderOutputs("MULTI", multiplePackagesReview);
			this.multiReview = multiplePackagesReview;
		} catch (Exception e) {
			e.printStackTrace();
			throw new CodeReviewRuntimeException("Unable to multi-review package");
		}
	}

	/**
	 * Parses the package, runs every enabled check (plus the checks of enabled multichecks in
	 * multi modes) on a fixed thread pool, sums their summaries, runs package sensors, sets
	 * percentages and the final RAG status, records the elapsed time and renders outputs. Expects
	 * loadConfiguration to have set configuration and codeDirectory first.
	 */
	private void reviewPackage(String packageName) {
		Timer timer = new Timer();
		timer.start();

		LogWriter.info("Package Name     [" + packageName + "]");

		// Starts at pass; determineOverallRagStatus sets the final value after all checks finish.
		this.configuration.setRagStatus(1);

		CodeCheckConfiguration.Properties props = new CodeCheckConfiguration.Properties();
		props.setPackageName(packageName);
		props.setDate(DateUtils.getXsDate());
		this.configuration.setProperties(props);

		List checkList = this.configuration.getChecks().getCheck();
		int validChecksToRun = 0;

		// Parsing finishes before any check is submitted.
		WebMethodsISParser.parse(this.codeDirectory);
		WebMethodsISParser.setInitialised(true);
		LogWriter.info("EXECUTING OPERATIONS");
		long startTime = System.currentTimeMillis();
		String embeddedThreadpool = (String)this.parameters.get("code.review.operation.threads.embedded");
		String interactiveThreadpool = (String)this.parameters.get("code.review.operation.threads.interactive");
		String timeoutString = (String)this.parameters.get("code.review.operation.threads.timeout");

		// Defaults are 60 minutes and one thread; a non-numeric timeout or thread count throws
		// NumberFormatException here.
		int timeOutMinutes = 60;
		if (timeoutString != null && timeoutString.length() > 0) {
			timeOutMinutes = Integer.parseInt(timeoutString);
		}
		int threadCount = 1;

		// The embedded pool size applies only in embedded modes and the interactive one only in
		// INTERACTIVE, so INTERACTIVEMULTI and VERSIONTEST always use one thread. A count of zero
		// or less makes newFixedThreadPool throw IllegalArgumentException.
		if (embeddedThreadpool != null && embeddedThreadpool.length() > 0 && (runMode == RunMode.EMBEDDED || runMode == RunMode.EMBEDDEDMULTI)) {
			threadCount = Integer.parseInt(embeddedThreadpool);
		}
		if (interactiveThreadpool != null && interactiveThreadpool.length() > 0 && runMode == RunMode.INTERACTIVE) {
			threadCount = Integer.parseInt(interactiveThreadpool);
		}

		this.executor = Executors.newFixedThreadPool(threadCount);
		if ((runMode == RunMode.INTERACTIVEMULTI || runMode == RunMode.EMBEDDEDMULTI) && this.configuration.getMultichecks() != null && this.configuration.getMultichecks().getMulticheck() != null) {

			List multiCheckList = this.configuration.getMultichecks().getMulticheck();
			for (Iterator iter = multiCheckList.iterator(); iter.hasNext();) {
				Multicheck mc = (Multicheck)iter.next();

				if (!mc.isEnabled()) {
					continue;
				}

				// Multicheck checks are appended to the package's check list so they run and are
				// summed alongside the regular checks.
				List multiChecks = mc.getCheck();
				for (Iterator iter2 = multiChecks.iterator(); iter2.hasNext();) {
					checkList.add(iter2.next());
				}
			}
		}

		// Work out which checks to run
		for (Iterator i = checkList.iterator(); i.hasNext();) {
			Check c = (Check)i.next();

			if (!c.isEnabled()) {
				continue;
			}
			validChecksToRun++;
			// Indexes are 1-based in submission order over enabled checks only: with A enabled, B
			// disabled and C enabled, A gets "1" and C gets "2".
			c.setIndex(Integer.toString(validChecksToRun));

			CheckRunner cr = new CheckRunner(c, packageName, this.codeDirectory, this.parameters, this.parameterTypes, this.parameterDescriptions);

			this.executor.execute(cr);
		}
		// Shutdown stops new submissions while the submitted checks keep running; awaitTermination
		// then blocks until they finish or time out.
		this.executor.shutdown();
		try {
			// On a timeout the checks still running are stopped and the review ends, as their
			// results are missing.
			if (this.executor.awaitTermination(timeOutMinutes, TimeUnit.MINUTES)) {
				long elapsedTime = System.currentTimeMillis() - startTime;
				LogWriter.info("OPERATIONS EXECUTION COMPLETE (in " + elapsedTime + "ms)");
			} else {
				System.err.println("Failed to execute in allowed time period.");
				this.executor.shutdownNow();
				throw new CodeReviewRuntimeException("Error >>> Checks did not finish in " + timeOutMinutes + " minutes");
			}
		} catch (InterruptedException e) {
			throw new CodeReviewRuntimeException(e);
		}

		LogWriter.debug("Setting Overall Summary");

		int total = 0;
		int fail = 0;
		int warn = 0;
		int pass = 0;
		int overallRagStatus = 1;
		// Disabled checks are skipped here too, so totals and the lowest RAG status cover exactly
		// the checks that ran.
		for (Iterator i = checkList.iterator(); i.hasNext();) {
			Check checkImpl = (Check)i.next();
			if (!checkImpl.isEnabled()) {
				continue;
			}
			total += checkImpl.getResults().getSummary().getTotal();
			fail += checkImpl.getResults().getSummary().getFail();
			warn += checkImpl.getResults().getSummary().getWarn();
			pass += checkImpl.getResults().getSummary().getPass();

			int tmpRagStatus = checkImpl.getResults().getSummary().getRagStatus();

			if (tmpRagStatus < overallRagStatus) {
				overallRagStatus = tmpRagStatus;
			}
		}

		Summary summary = new Summary();
		summary.setFail(fail);
		summary.setPass(pass);
		summary.setTotal(total);
		summary.setWarn(warn);
		summary.setRagStatus(overallRagStatus);

		this.configuration.setSummary(summary);

		// Package sensors run after the counts are summed but before the percentages and final RAG
		// status below are set.
		runSensors("package", this.configuration, null);

		int fp = percentOf(fail, total);
		int wp = percentOf(warn, total);
		int pp = percentOf(pass, total);

		this.configuration.getSummary().setPassPercent(pp);
		this.configuration.getSummary().setFailPercent(fp);
		this.configuration.getSummary().setWarnPercent(wp);

		LogWriter.debug("Percenage Pass [" + pp + "]");
		LogWriter.debug("Percenage Fail [" + fp + "]");
		LogWriter.debug("Percenage Warn [" + wp + "]");

		// Must follow the percentage setters, since the tolerance decision reads them.
		determineOverallRagStatus();

		long elapsedTime = timer.stop();

		this.configuration.getSummary().setExecuteTime(Long.toString(elapsedTime));
		
		renderOutputs(packageName, null);
	}

	/**
	 * Embedded modes never render. In INTERACTIVEMULTI only the combined "MULTI" call renders, and
	 * each renderer whose scope matches the current mode or is "all" is created by reflection and
	 * given the marshalled results; one renderer's failure is logged and the next still runs.
	 */
	private void renderOutputs(String packageName, Review multi) {
		if (runMode == RunMode.EMBEDDED || runMode == RunMode.EMBEDDEDMULTI) {
			LogWriter.debug("RENDERER OUTPUT SKIPPED IN EMBEDDED MODE");
			
			return;
		}
		LogWriter.info("EXECUTING OUTPUT RENDERERS");
		if( (runMode == RunMode.INTERACTIVEMULTI) && (packageName != "MULTI") ) {
			return;
		}

		List renderers = new ArrayList();

		if (this.configuration.getRenderers() != null) {
			renderers = this.configuration.getRenderers().getRenderer();
		}
		for (Iterator i = renderers.iterator(); i.hasNext();) {
			Renderers.Renderer renderer = (Renderers.Renderer)i.next();

			String rendererName = renderer.getName();
			String scope = renderer.getScope();
			String className = renderer.getClazz();
			// If marshalling fails the error is logged and the renderer still receives an empty
			// string.
			String codeResults = "";
			try {
				if (multi == null) {
					codeResults = marshalConfiguration();
				} else {
					codeResults = marshalReview(multi);
				}
			} catch (CodeReviewException e) {
				LogWriter.severe("Unable to create XML for renderer [ " + renderer.getName() + "]", e);
			}
			List params = new ArrayList();
			
			if (renderer.getParameters() != null) {
				params = renderer.getParameters().getParameter();
			}
			try {
				// VERSIONTEST leaves the mode empty, so only renderers scoped "all" run in that
				// mode; a null scope throws and is logged as a renderer failure.
				String currentMode = "";
				boolean renderThis = false;
				if (runMode == RunMode.INTERACTIVEMULTI || runMode == RunMode.EMBEDDEDMULTI) {
					currentMode = "multi";
				}
				if (runMode == RunMode.INTERACTIVE || runMode == RunMode.EMBEDDED) {
					currentMode = "single";
				}
				if (scope.equalsIgnoreCase(currentMode) || scope.equalsIgnoreCase("all")){
					renderThis = true;
				}
				if (renderThis) {
					
					Class rendererClass = Class.forName(className);
					Renderer r = (Renderer)rendererClass.newInstance();
					
					
					r.initialize(rendererName, scope, packageName, codeResults, params, this.parameters, this.parameterTypes, this.parameterDescriptions, currentMode);
					r.render();
				}
			} catch (Exception e) {
				LogWriter.severe("Unable to execute renderer [ " + renderer.getName() + "]", e);
			}
		}
	}

	/**
	 * Package scope uses the given configuration; review scope takes sensor definitions from the
	 * first package's configuration and adds a new sensor entry, carrying the results and copied
	 * definition, to the review. Only sensors whose configured scope (PACKAGE when empty) matches
	 * the requested scope run, and any sensor error is logged and rethrown, skipping the remaining
	 * sensors.
	 */
	private static void runSensors(String sensorScope, CodeCheckConfiguration config, Review review) {

		String runAgainstScope = sensorScope.toUpperCase();
		LogWriter.info("EXECUTING [" + runAgainstScope + " SCOPED] SENSORS");

		if (runAgainstScope.equalsIgnoreCase("PACKAGE") && config == null) {
			throw new CodeReviewRuntimeException("No package detail passed for Sensor Scope");
		}
		if (runAgainstScope.equalsIgnoreCase("REVIEW") && (review == null || review.getPackage().size() <= 0)) {
			throw new CodeReviewRuntimeException("No review detail passed for Sensor Scope");
		}
		if (runAgainstScope.equalsIgnoreCase("REVIEW")) {
			config = ((Review.Package)review.getPackage().get(0)).getCodeCheckConfiguration();
		}
		int sensorCount = 0;
		for (Iterator i = config.getSensors().getSensor().iterator(); i.hasNext();) {
			String className = "";
			try {
				Sensors.Sensor s = (Sensors.Sensor)i.next();
				className = s.getDefinition().getSensorClass();
				String sensorName = s.getDefinition().getSensorName();
				String sensorScopeFromRepository = s.getScope();

				// An empty sensor name falls back to the class name for logging.
				if (sensorName == null || sensorName.length() == 0) {
					sensorName = className;
				}
				if (sensorScopeFromRepository == null || sensorScopeFromRepository.length() <= 0) {
					sensorScopeFromRepository = "PACKAGE";
				}
				List checkList = new ArrayList();
				// Review-scoped sensors get an empty check list; they work from the packages
				// passed to initialiseReview instead.
				if (!runAgainstScope.equals("REVIEW")) {
					checkList.addAll(config.getChecks().getCheck());
				}

				if (sensorScopeFromRepository.equalsIgnoreCase(runAgainstScope)) {
					sensorCount++;
					LogWriter.info("-----------------------------------------------------------");
					LogWriter.info("Sensor Id      [" + sensorCount + "]");
					LogWriter.info("Name           [" + sensorName + "]");
					LogWriter.info("Implementation [" + className + "]");
					LogWriter.info("Scope          [" + sensorScopeFromRepository + "]");

					Class sensorClass = Class.forName(className);
					Sensor sensor = (Sensor)sensorClass.newInstance();

					if (runAgainstScope.equalsIgnoreCase("PACKAGE")) {
						sensor.initialise(s.getDefinition().getDecorator(), checkList);
						sensor.sense();

						// Package results are added onto the sensor entry inside the configuration
						// itself, so they appear in the marshalled package XML.
						s.getResults().addAll(sensor.getSensorResults());
						s.getResultsGroup().addAll(sensor.getResultsGroup());
					} else {
						sensor.initialiseReview(s.getDefinition().getDecorator(), review.getPackage());
						sensor.sense();

						// A fresh sensor entry is built for the review, so the first package's
						// definition is not modified; decorators are copied by class and name
						// only.
						Sensors.Sensor reviewSensor = new Sensors.Sensor();
						reviewSensor.setScope(s.getScope());

						Sensors.Sensor.Definition definition = new Sensors.Sensor.Definition();
						definition.setSensorClass(s.getDefinition().getSensorClass());
						definition.setSensorName(s.getDefinition().getSensorName());

						reviewSensor.setDefinition(definition);
						reviewSensor.getResultsGroup().addAll(sensor.getResultsGroup());
						reviewSensor.getResults().addAll(sensor.getSensorResults());

						if (s.getDefinition().getDecorator() != null) {
							List decoratorList = s.getDefinition().getDecorator();
							for (Iterator it = decoratorList.iterator(); it.hasNext();) {
								Sensors.Sensor.Definition.Decorator decorator = (Sensors.Sensor.Definition.Decorator)it.next();

								String decoratorClass = decorator.getClazz();
								String decoratorName = decorator.getName();

								Sensors.Sensor.Definition.Decorator newDecorator = new Sensors.Sensor.Definition.Decorator();
								newDecorator.setClazz(decoratorClass);
								newDecorator.setName(decoratorName);

								reviewSensor.getDefinition().getDecorator().add(newDecorator);
							}
						}
						if (review.getSensors() == null) {
							review.setSensors(new Sensors());
						}

						review.getSensors().getSensor().add(reviewSensor);
					}
				}
			} catch (Exception e) {
				LogWriter.severe("An Error Occurred Executing Sensor: " + className, e);

				throw new CodeReviewRuntimeException("An Error Occurred Executing Sensor: " + className, e);
			}
		}
	}

	/**
	 * Uses the marshaller of the current ruleOptions and wraps a JAXBException in
	 * CodeReviewException.
	 */
	private String marshalReview(Review review) throws CodeReviewException {
		StringWriter sw = new StringWriter();
		try {
			this.ruleOptions.getJaxbMarshaller().marshal(review, sw);
			return sw.toString();
		} catch (JAXBException e) {
			throw new CodeReviewException("Error >>> Unable to marshal XML results to generate report", e);
		}
	}

	/**
	 * Marshals the live configuration, so the XML reflects whatever summary and status it holds
	 * when called.
	 */
	private String marshalConfiguration() throws CodeReviewException {
		StringWriter sw = new StringWriter();
		try {
			this.ruleOptions.getJaxbMarshaller().marshal(this.configuration, sw);
			return sw.toString();
		} catch (JAXBException e) {
			throw new CodeReviewException("Error >>> Unable to marshal XML results to generate report", e);
		}
	}

	/**
	 * Takes the lowest status of enabled checks and adjusts it with the tolerances: a failure
	 * becomes a warning when ignoreFailure is set or the fail percentage is within failTolerance,
	 * and a warning becomes a failure when the warn percentage exceeds warnTolerance. With
	 * failTolerance 10 and 1 failure out of 20 results (5%), the package is marked warning.
	 */
	private void determineOverallRagStatus() {
		List checkList = this.configuration.getChecks().getCheck();

		int overallRagStatus = 1;

		LogWriter.debug("Determining Overall Rag Status");
		for (Iterator i = checkList.iterator(); i.hasNext();) {
			Check checkImpl = (Check)i.next();

			if (!checkImpl.isEnabled()) {
				continue;
			}
			int tmpRagStatus = checkImpl.getResults().getSummary().getRagStatus();

			LogWriter.trace("Rag Status [" + checkImpl.getId() + "] status [" + tmpRagStatus + "]");
			if (tmpRagStatus < overallRagStatus) {
				overallRagStatus = tmpRagStatus;
			}
			LogWriter.trace("Overall Rag Status [" + checkImpl.getId() + "] status [" + overallRagStatus + "]");
		}

		LogWriter.trace("Overall Rag Status [" + overallRagStatus + "]");
		if (overallRagStatus == -1) {
			if (ignoreFailure) {
				LogWriter.warning("Errors discovered during review but Global Ignore Failure is set");
				this.configuration.setRagStatus(0);
			} else if (this.configuration.getSummary().getFailPercent() <= failTolerance) {
				LogWriter.info("Percentage of Failures [" + this.configuration.getSummary().getFailPercent() + "] is within allowed tolerance of [" + failTolerance + "]");
				LogWriter.debug("Changing from Failure to Warning due to tolerance setting");
				this.configuration.setRagStatus(0);
			} else {
				this.configuration.setRagStatus(-1);
			}
		} else {
			if (overallRagStatus == 0) {
				// With the default tolerance of 0, 1 warning out of 10 results (10%) exceeds it
				// and the package is marked failed.
				if (this.configuration.getSummary().getWarnPercent() <= warnTolerance) {
					LogWriter.info("Percentage of Warnings [" + this.configuration.getSummary().getWarnPercent() + "] is within allowed tolerance of [" + warnTolerance + "]");
					this.configuration.setRagStatus(0);
				} else {
					LogWriter.info("Percentage of Warnings [" + this.configuration.getSummary().getWarnPercent() + "] is beyond allowed tolerance of [" + warnTolerance + "]");
					LogWriter.debug("Changing from Warning to Failure due to tolerance setting");
					this.configuration.setRagStatus(-1);
				}
			} else {
				// A pass stays a pass, and any status other than -1 or 0 is kept as is.
				this.configuration.setRagStatus(overallRagStatus);
			}
		}
		LogWriter.debug("Set Overall Rag Status [" + this.configuration.getRagStatus() + "]");
	}
}
