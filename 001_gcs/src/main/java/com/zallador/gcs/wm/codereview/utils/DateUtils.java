/*
 * Formats the current time, with the default zone offset, as XML Schema dateTime text.
 */
package com.zallador.gcs.wm.codereview.utils;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public class DateUtils {

	/**
	 * The current time as an xs:dateTime string.
	 */
	public static String getXsDate() {
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()).toXMLFormat();
		} catch (DatatypeConfigurationException e) {
			// Wrapped unchecked so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
