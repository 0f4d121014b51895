package com.zallador.gcs.wm.codereview.configuration.bindings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}Summary"/&gt;
 *         &lt;element ref="{}Report"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "summary", "report" })
@XmlRootElement(name = "results")
public class Results {

	// Both children are required and appear as Summary, then Report, both capitalized. required
	// only shapes the schema; a missing element still unmarshals as null.
	@XmlElement(name = "Summary", required = true)
	protected Summary summary;
	@XmlElement(name = "Report", required = true)
	protected Report report;

	/**
	 * Gets the value of the summary property.
	 * 
	 * @return possible object is {@link Summary }
	 * 
	 */
	public Summary getSummary() {
		return summary;
	}

	/**
	 * Sets the value of the summary property.
	 * 
	 * @param value
	 *            allowed object is {@link Summary }
	 * 
	 */
	public void setSummary(Summary value) {
		this.summary = value;
	}

	/**
	 * Gets the value of the report property.
	 * 
	 * @return possible object is {@link Report }
	 * 
	 */
	public Report getReport() {
		return report;
	}

	/**
	 * Sets the value of the report property.
	 * 
	 * @param value
	 *            allowed object is {@link Report }
	 * 
	 */
	public void setReport(Report value) {
		this.report = value;
	}

}
