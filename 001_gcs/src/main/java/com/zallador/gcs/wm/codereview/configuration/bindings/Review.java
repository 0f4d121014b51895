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
 *         &lt;element ref="{}Package" maxOccurs="unbounded"/&gt;
 *         &lt;element ref="{}sensors" minOccurs="0"/&gt;
 *         &lt;element ref="{}Summary"/&gt;
 *         &lt;element ref="{}MulticheckSummary" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "_package", "sensors", "summary", "multicheckSummary" })
@XmlRootElement(name = "Review")
public class Review {

	// One entry per reviewed package, each carrying a whole CodeCheckConfiguration. The leading
	// underscore avoids the keyword package, while the element stays "Package".
	@XmlElement(name = "Package", required = true)
	protected List<Package> _package;
	// Optional; null when absent.
	protected Sensors sensors;
	@XmlElement(name = "Summary", required = true)
	protected Summary summary;
	// Zero or more elements. Null until getMulticheckSummary creates the list.
	@XmlElement(name = "MulticheckSummary")
	protected List<MulticheckSummary> multicheckSummary;

	/**
	 * Gets the value of the package property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the package property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPackage().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Package }
	 * 
	 * 
	 */
	public List<Package> getPackage() {
		// Lazy creation gives callers a live, non-null list. The schema requires at least one
		// Package, but a review without any still reads as an empty list.
		if (_package == null) {
			_package = new ArrayList<Package>();
		}
		return this._package;
	}

	/**
	 * Gets the value of the sensors property.
	 * 
	 * @return possible object is {@link Sensors }
	 * 
	 */
	public Sensors getSensors() {
		return sensors;
	}

	/**
	 * Sets the value of the sensors property.
	 * 
	 * @param value
	 *            allowed object is {@link Sensors }
	 * 
	 */
	public void setSensors(Sensors value) {
		this.sensors = value;
	}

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
	 * Gets the value of the multicheckSummary property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the multicheckSummary property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getMulticheckSummary().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link MulticheckSummary }
	 * 
	 * 
	 */
	public List<MulticheckSummary> getMulticheckSummary() {
		// Created on first access, so a review without multicheck summaries returns an empty list
		// rather than null.
		if (multicheckSummary == null) {
			multicheckSummary = new ArrayList<MulticheckSummary>();
		}
		return this.multicheckSummary;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element ref="{}CodeCheckConfiguration"/&gt;
	 *       &lt;/sequence&gt;
	 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "codeCheckConfiguration" })
	public static class Package {

		// Each package embeds a complete configuration, so every package in one review carries its
		// own settings.
		@XmlElement(name = "CodeCheckConfiguration", required = true)
		protected CodeCheckConfiguration codeCheckConfiguration;
		// Optional attribute; null when absent.
		@XmlAttribute(name = "name")
		protected String name;

		/**
		 * Gets the value of the codeCheckConfiguration property.
		 * 
		 * @return possible object is {@link CodeCheckConfiguration }
		 * 
		 */
		public CodeCheckConfiguration getCodeCheckConfiguration() {
			return codeCheckConfiguration;
		}

		/**
		 * Sets the value of the codeCheckConfiguration property.
		 * 
		 * @param value
		 *            allowed object is {@link CodeCheckConfiguration }
		 * 
		 */
		public void setCodeCheckConfiguration(CodeCheckConfiguration value) {
			this.codeCheckConfiguration = value;
		}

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
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setName(String value) {
			this.name = value;
		}

	}

}
