/*
 * Static file-system helpers: they hold the code directory that path builders such as
 * FlowUtilities read, cache the platform file separator, read files as bytes or UTF-8 lines,
 * resolve paths relative to where this class was loaded from, and list directory entries by name
 * prefix. Read failures are rethrown as unchecked RuntimeExceptions that carry the file name,
 * while directory listing lets IOException through.
 */
package com.zallador.gcs.wm.codereview.utils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class IOUtilities {

	/**
	 * Stays null until setCodeDirectory is called; callers reading it earlier get null.
	 */
	private static String codeDirectory = null;
	/**
	 * Read once when the class loads; the fallback text is used only if the property is absent.
	 */
	private static String fileSeparator = System.getProperty("file.separator", "No property found");
	
	public static String getCodeDirectory() {
		return codeDirectory;
	}

	public static void setCodeDirectory(String codeDirectory) {
		IOUtilities.codeDirectory = codeDirectory;
	}
	public static boolean fileExists( String filePath ) {
		File file = new File( filePath );
		return file.exists();
	}
	
	public static String getExecutionPath() {
		// The location of the jar or class folder this class was loaded from.
		URL url = IOUtilities.class.getProtectionDomain().getCodeSource().getLocation();
		String jarFile = null;
		try {
			jarFile = url.toURI().getPath();
		} catch (URISyntaxException e) {
			jarFile = "./";
		}
		
		//Windows related hack
		if(File.separator.equals("\\")) {
			// URI paths on Windows look like "/C:/app/tool.jar", so removing the leading slash
			// gives "C:/app/tool.jar".
			if(jarFile.startsWith("/")) {
				jarFile = jarFile.substring(1);
			}
		}
		return jarFile;
	}
	
	public static String getFileSeparator() {
		return IOUtilities.fileSeparator;
	}
	
	public static byte[] getFile(String fileName) {
		Path file = FileSystems.getDefault().getPath(fileName);
		try {
			return Files.readAllBytes(file);
		} catch (Exception e) {
			throw new RuntimeException("Problem loading file ["+fileName+"]", e);			
		}
	}

	public static byte[] getFile(File file) {
		return getFile(file.getAbsoluteFile().toString());
	}

	public static List<String> getFileLines(String fileName) {
		Path file = FileSystems.getDefault().getPath(fileName);
		try {
			// Bytes that are not valid UTF-8 make this read fail, and that failure is wrapped like
			// any other.
			return Files.readAllLines(file,StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException("Problem loading file ["+fileName+"]", e);			
		}
	}

	/**
	 * Resolves a name against the folder above the one holding the code, using "/" as URI paths
	 * do: "/opt/app/lib/tool.jar" becomes "/opt/app/" + name, and "/opt/app/target/classes/"
	 * becomes "/opt/app/target/" + name.
	 */
	public static String getExecRootFilePath(String pathEndingWithFileName) {
		String path = getExecutionPath();
		if(path.endsWith("/")) {
			path = path.substring(0, path.length()-1);
		}
		if(path.endsWith("jar")) {
			path = path.substring(0, path.lastIndexOf("/"));
		}
		path = path.substring(0, path.lastIndexOf("/"));
		if(!path.endsWith("/")) {
			path += "/";
		}
		path += pathEndingWithFileName;
		return path;
	}
	
	
	/**
	 * Results are concatenated per prefix in order, so a name matching several prefixes appears
	 * more than once.
	 */
	public static List<String> getContainedDirectorysStartingWithPrefixes(String path, String[] prefixes) throws IOException {
		List<String> result = new ArrayList<>();
		for(int i = 0; i < prefixes.length; i++) {
			result.addAll(getContainedDirectorysStartingWithPrefix(path, prefixes[i]));
		}
		return result;
	}
	
	public static List<String> getContainedDirectorysStartingWithPrefix(String path, String prefix) throws IOException {
		List<String> results = new ArrayList<>();
		
		Path folder = FileSystems.getDefault().getPath(path);
		// try-with-resources closes the stream; a missing or unreadable folder throws IOException
		// to the caller.
		try (DirectoryStream<Path> directoryStream = Files.newDirectoryStream(folder))
		{
		    for (Path p : directoryStream) {
		    	Path combined = folder.resolve(p);
		    	String name = combined.toString();
		    	// Only the last path segment is kept, so callers receive bare entry names, not
		    	// full paths.
		    	name = name.substring(name.lastIndexOf(fileSeparator)+1);
		    	if(name.startsWith(prefix)) {
		    		results.add(name);
		    	}
		    }
		}
		return results;
	}


}
