package com.zallador.gcs.wm.codereview.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class LogWriterTest {

	@Test
	public void percentageBarIsAlwaysOneHundredCharactersWide() {
		final List<String> lines = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				lines.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Logger.getLogger("ISCCR").addHandler(handler);
		try {
			// Rounded percentages may fall short of 100 or pass it.
			LogWriter.logPctBar(new int[] { 33, 33, 33 }, 10, 0, Level.INFO);
			LogWriter.logPctBar(new int[] { 50, 51, 0 }, 5, 1, Level.INFO);
		} finally {
			Logger.getLogger("ISCCR").removeHandler(handler);
		}
		assertEquals("[" + "+".repeat(33) + "-".repeat(33) + ".".repeat(33) + " ] warn tolerance [10] fail tolerance [0]", lines.get(0));
		assertEquals("[" + "+".repeat(50) + "-".repeat(50) + "] warn tolerance [5] fail tolerance [1]", lines.get(1));
	}
}
