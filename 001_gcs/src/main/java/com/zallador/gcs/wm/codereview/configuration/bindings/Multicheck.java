package com.zallador.gcs.wm.codereview.configuration.bindings;

import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{}description"/&gt;
 *         &lt;element ref="{}implementation"/&gt;
 *         &lt;element ref="{}check" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "description", "implementation", "check" })
@XmlRootElement(name = "multicheck")
public class Multicheck {

	@XmlElement(required = true)
	protected String description;
	// Refers to the same implementation element as Check, so both carry the same class binding.
	@XmlElement(required = true)
	protected Implementation implementation;
	// Checks that run in every package of a multi review.
	protected List<Check> check;
	@XmlAttribute(name = "id", required = true)
	protected String id;
	// Boolean so an absent attribute can be told apart; isEnabled turns that into true, the schema
	// default.
	@XmlAttribute(name = "enabled")
	protected Boolean enabled;

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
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
	 * Gets the value of the check property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Check }
	 * 
	 * 
	 */
	public List<Check> getCheck() {
		// Created on first read; the schema allows zero checks, so an empty list is a normal
		// result.
		if (check == null) {
			check = new ArrayList<Check>();
		}
		return this.check;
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
		// Only null means absent; unlike Check, this class offers no setEnabled, so the value
		// comes from the file.
		if (enabled == null) {
			return true;
		}
		return enabled;
	}

}
