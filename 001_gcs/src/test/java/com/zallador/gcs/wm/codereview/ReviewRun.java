package com.zallador.gcs.wm.codereview;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs CodeReview.main in its own JVM, as its users start it, in a fresh working directory that
 * receives the log and the reports.
 */
public class ReviewRun {

	/**
	 * The path is absolute because the child JVM runs in a temporary working directory, where a
	 * relative path would not resolve.
	 */
	public static final String PACKAGES = new File("src/test/resources/packages").getAbsolutePath();

	public final File dir;
	public final int exit;
	public final String out;
	public final String err;

	private ReviewRun(File dir, int exit) throws Exception {
		this.dir = dir;
		this.exit = exit;
		this.out = read(new File(dir, "stdout.txt"));
		this.err = read(new File(dir, "stderr.txt"));
	}

	/**
	 * Reviews with the given -D properties, in a new working directory.
	 */
	public static ReviewRun review(String... properties) throws Exception {
		File dir = Files.createTempDirectory("review").toFile();
		// The child uses the test JVM's java and class path, so it runs the classes under test.
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		for (String property : properties) {
			cmd.add("-D" + property);
		}
		cmd.add(CodeReview.class.getName());
		// Output goes to files, not pipes, so the child cannot block on a full pipe buffer. The
		// working directory receives the log and the reports.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectOutput(new File(dir, "stdout.txt")).redirectError(new File(dir, "stderr.txt")).start();
		// waitFor blocks until the child exits and returns its exit code. Only then are both files
		// read.
		return new ReviewRun(dir, p.waitFor());
	}

	/**
	 * Writes the default configuration with each (old, new) pair replaced and returns the
	 * code.review.options property naming it.
	 */
	public static String options(String... replacements) throws Exception {
		// Pairs apply in order, each to the text left by earlier ones. A missing old string
		// throws, so a stale pair cannot quietly leave the default in force. An odd number of
		// strings also throws.
		String config = read(new File("target/codereview.xml"));
		for (int i = 0; i < replacements.length; i += 2) {
			if (!config.contains(replacements[i])) {
				throw new IllegalArgumentException(replacements[i]);
			}
			config = config.replace(replacements[i], replacements[i + 1]);
		}
		// Each call gets a new temporary file, so runs never share a configuration.
		File f = File.createTempFile("codereview", ".xml");
		Files.write(f.toPath(), config.getBytes(StandardCharsets.UTF_8));
		return "code.review.options=" + f.getAbsolutePath();
	}

	public String report(String packageName, String name) throws Exception {
		// Reports are named like DemoMain__CodeReviewReport__CSV.csv.
		return read(new File(dir, packageName + "__CodeReviewReport__" + name));
	}

	public static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}
}
