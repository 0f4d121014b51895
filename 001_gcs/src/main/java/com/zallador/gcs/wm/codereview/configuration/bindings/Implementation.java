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
 *         &lt;element ref="{}class"/&gt;
 *         &lt;element ref="{}parameters"/&gt;
 *         &lt;element ref="{}exclusions" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "clazz", "parameters", "exclusions" })
@XmlRootElement(name = "implementation")
public class Implementation {

	// Named clazz because class is a Java keyword; the XML element is still "class". It holds a
	// class name as text, not a loaded Class.
	@XmlElement(name = "class", required = true)
	protected String clazz;
	@XmlElement(required = true)
	protected Parameters parameters;
	// Optional and null when no exclusions element is given. The list inside Exclusions, by
	// contrast, is never returned as null.
	protected Exclusions exclusions;

	/**
	 * Gets the value of the clazz property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClazz() {
		return clazz;
	}

	/**
	 * Sets the value of the clazz property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setClazz(String value) {
		this.clazz = value;
	}

	/**
	 * Gets the value of the parameters property.
	 * 
	 * @return possible object is {@link Parameters }
	 * 
	 */
	public Parameters getParameters() {
		return parameters;
	}

	/**
	 * Sets the value of the parameters property.
	 * 
	 * @param value
	 *            allowed object is {@link Parameters }
	 * 
	 */
	public void setParameters(Parameters value) {
		this.parameters = value;
	}

	/**
	 * Gets the value of the exclusions property.
	 * 
	 * @return possible object is {@link Exclusions }
	 * 
	 */
	public Exclusions getExclusions() {
		// Callers must check for null before calling getExclusion().
		return exclusions;
	}

	/**
	 * Sets the value of the exclusions property.
	 * 
	 * @param value
	 *            allowed object is {@link Exclusions }
	 * 
	 */
	public void setExclusions(Exclusions value) {
		this.exclusions = value;
	}

}
