package com.zallador.gcs.wm.codereview.configuration.bindings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element ref="{}implementation"/&gt;
 *         &lt;element ref="{}results" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" /&gt;
 *       &lt;attribute name="ignoreFailure" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" /&gt;
 *       &lt;attribute name="wmVersion" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="index" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "implementation", "results" })
@XmlRootElement(name = "check")
public class Check {

	// Elements are marshalled in propOrder, name then implementation then results, so a new
	// element needs a place there too.
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected Implementation implementation;
	// Absent in a configuration file; set once the check has run.
	protected Results results;
	// Required by the schema; CheckRunner builds a failed check's test id from it, so check 4
	// gives 4.1.
	@XmlAttribute(name = "id", required = true)
	protected String id;
	// Boolean rather than boolean, so a missing attribute falls back to its schema default.
	@XmlAttribute(name = "enabled")
	protected Boolean enabled;
	// Boolean like enabled; isIgnoreFailure reads a missing attribute as false.
	@XmlAttribute(name = "ignoreFailure")
	protected Boolean ignoreFailure;
	@XmlAttribute(name = "wmVersion")
	protected String wmVersion;
	@XmlAttribute(name = "index")
	protected String index;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the value of the implementation property.
	 * 
	 * @return possible object is {@link Implementation }
	 * 
	 */
	public Implementation getImplementation() {
		return implementation;
	}

	/**
	 * Gets the value of the results property.
	 * 
	 * @return possible object is {@link Results }
	 * 
	 */
	public Results getResults() {
		return results;
	}

	/**
	 * Sets the value of the results property.
	 * 
	 * @param value
	 *            allowed object is {@link Results }
	 * 
	 */
	public void setResults(Results value) {
		// Replaces any earlier results; CheckRunner sets either the operation's results or one
		// failed test.
		this.results = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Gets the value of the enabled property; true when the attribute is absent.
	 * 
	 */
	public boolean isEnabled() {
		// Only null means absent; an explicit false disables the check.
		if (enabled == null) {
			return true;
		}
		return enabled;
	}

	/**
	 * Sets the value of the enabled property.
	 * 
	 */
	public void setEnabled(Boolean value) {
		// Passing null clears the attribute, so marshalling leaves it out and isEnabled reads it
		// as true again.
		this.enabled = value;
	}

	/**
	 * Gets the value of the ignoreFailure property; false when the attribute is absent.
	 * 
	 */
	public boolean isIgnoreFailure() {
		// Returning a primitive means callers never see null; CheckRunner hands this to the
		// operation's initialize.
		if (ignoreFailure == null) {
			return false;
		}
		return ignoreFailure;
	}

	/**
	 * Gets the value of the wmVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getWmVersion() {
		return wmVersion;
	}

	/**
	 * Sets the value of the index property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIndex(String value) {
		this.index = value;
	}

}
