package com.zallador.gcs.wm.codereview.configuration.bindings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element name="test" maxOccurs="unbounded" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;sequence&gt;
 *               &lt;element name="service" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *               &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *             &lt;/sequence&gt;
 *             &lt;attribute name="checkId" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *             &lt;attribute name="passed" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *             &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *             &lt;attribute name="executeTime" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *             &lt;attribute name="ragStatus" type="{http://www.w3.org/2001/XMLSchema}int" /&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "test" })
@XmlRootElement(name = "Report")
public class Report {

	// One entry per finding of the check, in the order the operation added them.
	protected List<Test> test;

	/**
	 * Gets the value of the test property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Report.Test }
	 * 
	 * 
	 */
	public List<Test> getTest() {
		// Created on first read; the schema allows zero tests. CheckRunner adds its failed test
		// through this live list.
		if (test == null) {
			test = new ArrayList<Test>();
		}
		return this.test;
	}

	/**
	 * One test result: the service or item tested and the value it was tested with.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "service", "value" })
	public static class Test {

		// service and value are child elements, in that order; the rest are attributes.
		protected String service;
		protected String value;
		@XmlAttribute(name = "checkId")
		protected String checkId;
		// Primitive, so an absent passed attribute reads as false.
		@XmlAttribute(name = "passed")
		protected boolean passed;
		@XmlAttribute(name = "type")
		protected String type;
		// Plain text, not a number or date; whatever the setter receives is written as is.
		@XmlAttribute(name = "executeTime")
		protected String executeTime;
		// 1 passed, 0 warning, -1 failed
		@XmlAttribute(name = "ragStatus")
		protected int ragStatus;

		public String getService() {
			return service;
		}

		public void setService(String value) {
			this.service = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getCheckId() {
			return checkId;
		}

		// Example from CheckRunner: a check 4 that throws gets test id 4.1.
		public void setCheckId(String value) {
			this.checkId = value;
		}

		public boolean isPassed() {
			return passed;
		}

		// Independent of ragStatus; neither setter updates the other, so callers set both, as
		// CheckRunner does.
		public void setPassed(boolean value) {
			this.passed = value;
		}

		// Neither type nor executeTime has a getter in this class.
		public void setType(String value) {
			this.type = value;
		}

		public void setExecuteTime(String value) {
			this.executeTime = value;
		}

		public int getRagStatus() {
			return ragStatus;
		}

		// Any int is stored, though only 1, 0 and -1 carry a meaning.
		public void setRagStatus(int value) {
			this.ragStatus = value;
		}

	}

}
