/*
 * Static logging facade over one java.util.logging logger named "ISCCR", configured from system
 * properties when the class is first loaded. The static block sets the record format, and then
 * initHandlers attaches a file handler in every run mode and a console handler only when the run
 * mode is unset, INTERACTIVE or MULTI. setLogLevel later moves the logger and both handlers to one
 * level together. The level methods, the percentage bar and the three status banners all write
 * through this shared logger.
 */
package com.zallador.gcs.wm.codereview.utils;

public class LogWriter
{
	/**
	 * The rule line logged between the sections of a review.
	 */
	public static final String SEPARATOR = "===========================================================";

	private static java.util.logging.Logger logger;
	private static java.util.logging.ConsoleHandler consHandler;
	private static java.util.logging.FileHandler fileHandler;

	static
	{
		//set the default format of the log record
		System.setProperty("java.util.logging.SimpleFormatter.format", "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS %4$-6s %5$s%6$s%n");
		// The format property is set before any handler exists because SimpleFormatter reads it
		// when it is loaded; records print date, time, the level padded to six characters, the
		// message and any throwable.
		logger = java.util.logging.Logger.getLogger("ISCCR");
		LogWriter.initHandlers();
	}
	
	/**
	 * A failure to open the log file is rethrown unchecked, and since this runs inside class
	 * initialisation, LogWriter stays unusable for the rest of the run.
	 */
	private static void initHandlers() throws RuntimeException
	{
		String runmode = System.getProperty("code.review.runmode");
		String logFileName = System.getProperty("code.review.logger.filename", "ISCCR.log");
		// Only "true", in any case, appends; any other value, including the default, truncates the
		// file on start.
		String logFileAppend = System.getProperty("code.review.logger.append", "false");
		
		// Stops records from also reaching the root logger's handlers, which would print console
		// lines twice.
		logger.setUseParentHandlers(false);		
		// Created in every run mode, even when it is not attached, because setLogLevel sets its
		// level unconditionally.
		consHandler = new java.util.logging.ConsoleHandler();
		
		//File handler and formatter set-up
		fileHandler = null;
		try
		{
			fileHandler = new java.util.logging.FileHandler(logFileName, logFileAppend.equalsIgnoreCase("true"));
			fileHandler.setFormatter(new java.util.logging.SimpleFormatter());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		//Configure the available handlers based on the runmode
		if (runmode == null || runmode.trim().equalsIgnoreCase("INTERACTIVE") || runmode.trim().equalsIgnoreCase("MULTI"))
		{
			// Run mode values are trimmed and compared ignoring case, so " multi " also qualifies;
			// any other non-null run mode logs to the file only.
			logger.addHandler(consHandler);
		}
		logger.addHandler(fileHandler);
	}
	
	/**
	 * Matching is exact and case-sensitive: an unknown name such as "debug" falls back to INFO,
	 * DEBUG is an alias of FINE and TRACE of FINEST, and a null name throws NullPointerException.
	 */
	public static void setLogLevel(String loglevel)
	{
		java.util.logging.Level level = java.util.logging.Level.INFO;

		if (loglevel.equals("SEVERE"))
		{
			level = java.util.logging.Level.SEVERE;}
		if (loglevel.equals("WARNING"))
		{
			level = java.util.logging.Level.WARNING;}
		if (loglevel.equals("INFO"))
		{
			level = java.util.logging.Level.INFO;}
		if (loglevel.equals("DEBUG"))
		{
			level = java.util.logging.Level.FINE;}
		if (loglevel.equals("FINE"))
		{
			level = java.util.logging.Level.FINE;}
		if (loglevel.equals("FINER"))
		{
			level = java.util.logging.Level.FINER;}
		if (loglevel.equals("TRACE"))
		{
			level = java.util.logging.Level.FINEST;}
		if (loglevel.equals("FINEST"))
		{
			level = java.util.logging.Level.FINEST;}
		if (loglevel.equals("OFF"))
		{
			level = java.util.logging.Level.OFF;}

		// A record is written only if it passes both the logger level and the handler level, and
		// ConsoleHandler defaults to INFO, so all three are set; otherwise debug() output at DEBUG
		// would stop at the console handler.
		logger.setLevel(level);
		consHandler.setLevel(level);
		fileHandler.setLevel(level);
	}

	private static void log(String msg, java.util.logging.Level level)
	{
		logger.log(level, msg);
	}
		
	public static void severe(String msg)
	{
		log(msg, java.util.logging.Level.SEVERE);
	}
	
	public static void severe(String msg, Throwable e)
	{
		// Logged directly rather than through log so the throwable is kept; the last field of the
		// format then prints its stack trace after the message.
		logger.log(java.util.logging.Level.SEVERE, msg, e);
	}
	
	public static void warning(String msg)
	{
		log(msg, java.util.logging.Level.WARNING);
	}
	
	public static void info(String msg)
	{
		log(msg, java.util.logging.Level.INFO);
	}
	
	public static void debug(String msg)
	{
		log(msg,java.util.logging.Level.FINE);
	}
	
	public static void trace(String msg)
	{
		log(msg, java.util.logging.Level.FINEST);
	}
	
	
	/**
	 * Logs one line at the given level: a 100-character bar, one character per percent, '+' for
	 * passes, '-' for warnings and '.' for failures, followed by the two tolerances.
	 */
	public static void logPctBar(int[] pcts, int warnTolerance, int failTolerance, java.util.logging.Level level)
	{
		// pcts is read as passes, warnings and failures, in that order, and needs at least three
		// entries; a count of zero or less adds no marks.
		char[] marks = { '+', '-', '.' };
		StringBuilder bar = new StringBuilder();
		for (int i = 0; i < marks.length; i++)
		{
			for (int c = 0; c < pcts[i]; c++)
			{
				bar.append(marks[i]);
			}
		}
		// Rounded percentages may not add up to 100, so the bar is cut or padded to its width.
		bar.setLength(100);
		// setLength pads with '\0', which is turned into spaces here: pcts {60, 30, 9} gives 99
		// marks and one trailing space, while {60, 31, 10} drops the last '.'.
		log("[" + bar.toString().replace('\0', ' ') + "] warn tolerance [" + warnTolerance + "] fail tolerance [" + failTolerance + "]", level);
	}

	/**
	 * Logged at SEVERE, so the failed banner shows at every level except OFF, whereas the warning
	 * banner is hidden at SEVERE and the passed banner at SEVERE or WARNING.
	 */
	public static void logFailedStatus()
	{
		severe("CODE REVIEW STATUS - FAILED");
		severe("########    ###    #### ##       ######## ########  ");
		severe("##         ## ##    ##  ##       ##       ##     ## ");
		severe("##        ##   ##   ##  ##       ##       ##     ## ");
		severe("######   ##     ##  ##  ##       ######   ##     ## ");
		severe("##       #########  ##  ##       ##       ##     ## ");
		severe("##       ##     ##  ##  ##       ##       ##     ## ");
		severe("##       ##     ## #### ######## ######## ########  ");
		severe(" ");
	}
	
	public static void logWarningStatus()
	{
		warning("CODE REVIEW STATUS - WARNING");
		warning("##      ##    ###    ########  ##    ## #### ##    ##  ######   ");
		warning("##  ##  ##   ## ##   ##     ## ###   ##  ##  ###   ## ##    ##  ");
		warning("##  ##  ##  ##   ##  ##     ## ####  ##  ##  ####  ## ##        ");
		warning("##  ##  ## ##     ## ########  ## ## ##  ##  ## ## ## ##   #### ");
		warning("##  ##  ## ######### ##   ##   ##  ####  ##  ##  #### ##    ##  ");
		warning("##  ##  ## ##     ## ##    ##  ##   ###  ##  ##   ### ##    ##  ");
		warning(" ###  ###  ##     ## ##     ## ##    ## #### ##    ##  ######   ");
		warning(" ");
	}
	
	public static void logPassedStatus()
	{
		info("CODE REVIEW STATUS - PASSED");
		info("########     ###     ######   ######  ######## ########");
		info("##     ##   ## ##   ##    ## ##    ## ##       ##     ## ");
		info("##     ##  ##   ##  ##       ##       ##       ##     ## ");
		info("########  ##     ##  ######   ######  ######   ##     ## ");
		info("##        #########       ##       ## ##       ##     ## ");
		info("##        ##     ## ##    ## ##    ## ##       ##     ## ");
		info("##        ##     ##  ######   ######  ######## ########  ");
		info(" ");
	}
}
