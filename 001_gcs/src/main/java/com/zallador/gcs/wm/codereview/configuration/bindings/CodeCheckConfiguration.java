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
 *         &lt;element ref="{}globalParameters" minOccurs="0"/&gt;
 *         &lt;element ref="{}checks" minOccurs="0"/&gt;
 *         &lt;element ref="{}multichecks" minOccurs="0"/&gt;
 *         &lt;element ref="{}sensors" minOccurs="0"/&gt;
 *         &lt;element ref="{}Summary"/&gt;
 *         &lt;element ref="{}properties"/&gt;
 *         &lt;element ref="{}renderers" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="ragStatus" type="{http://www.w3.org/2001/XMLSchema}int" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "globalParameters", "checks", "multichecks",
		"sensors", "summary", "properties", "renderers" })
@XmlRootElement(name = "CodeCheckConfiguration")
public class CodeCheckConfiguration {

	// Field access: JAXB reads and writes these fields directly, not through the getters and
	// setters. Each optional child element is null when absent from the XML.
	protected GlobalParameters globalParameters;
	protected Checks checks;
	protected Multichecks multichecks;
	protected Sensors sensors;
	// The element is spelled "Summary" with a capital S. The field name alone would map to
	// "summary".
	@XmlElement(name = "Summary")
	protected Summary summary;
	protected Properties properties;
	protected Renderers renderers;
	// required = true shapes the generated schema only. Unmarshalling without a schema still
	// leaves this null if the attribute is missing.
	@XmlAttribute(name = "version", required = true)
	protected String version;
	// Integer rather than int, so a missing attribute reads as null instead of 0.
	@XmlAttribute(name = "ragStatus")
	protected Integer ragStatus;

	/**
	 * Gets the value of the globalParameters property.
	 * 
	 * @return possible object is {@link GlobalParameters }
	 * 
	 */
	public GlobalParameters getGlobalParameters() {
		// May return null, since the element is optional.
		return globalParameters;
	}

	/**
	 * Sets the value of the globalParameters property.
	 * 
	 * @param value
	 *            allowed object is {@link GlobalParameters }
	 * 
	 */
	public void setGlobalParameters(GlobalParameters value) {
		this.globalParameters = value;
	}

	/**
	 * Gets the value of the checks property.
	 * 
	 * @return possible object is {@link Checks }
	 * 
	 */
	public Checks getChecks() {
		// Null when the XML has no checks element; test before use.
		return checks;
	}

	/**
	 * Sets the value of the checks property.
	 * 
	 * @param value
	 *            allowed object is {@link Checks }
	 * 
	 */
	public void setChecks(Checks value) {
		this.checks = value;
	}

	/**
	 * Gets the value of the multichecks property.
	 * 
	 * @return possible object is {@link Multichecks }
	 * 
	 */
	public Multichecks getMultichecks() {
		return multichecks;
	}

	/**
	 * Sets the value of the multichecks property.
	 * 
	 * @param value
	 *            allowed object is {@link Multichecks }
	 * 
	 */
	public void setMultichecks(Multichecks value) {
		this.multichecks = value;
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
		// Required by the schema, but still null if the element is missing and no schema
		// validation runs.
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
	 * Gets the value of the properties property.
	 * 
	 * @return possible object is {@link Properties }
	 * 
	 */
	public Properties getProperties() {
		return properties;
	}

	/**
	 * Sets the value of the properties property.
	 * 
	 * @param value
	 *            allowed object is {@link Properties }
	 * 
	 */
	public void setProperties(Properties value) {
		this.properties = value;
	}

	/**
	 * Gets the value of the renderers property.
	 * 
	 * @return possible object is {@link Renderers }
	 * 
	 */
	public Renderers getRenderers() {
		return renderers;
	}

	/**
	 * Sets the value of the renderers property.
	 * 
	 * @param value
	 *            allowed object is {@link Renderers }
	 * 
	 */
	public void setRenderers(Renderers value) {
		this.renderers = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the ragStatus property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getRagStatus() {
		return ragStatus;
	}

	/**
	 * Sets the value of the ragStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setRagStatus(Integer value) {
		this.ragStatus = value;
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
	 *         &lt;element ref="{}packageName" /&gt;
	 *         &lt;element ref="{}date" /&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "packageName", "date" })
	public static class Properties {

		// Plain strings. The date is neither parsed nor checked here.
		@XmlElement(required = true)
		protected String packageName;
		@XmlElement(required = true)
		protected String date;

		/**
		 * Gets the value of the packageName property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getPackageName() {
			return packageName;
		}

		/**
		 * Sets the value of the packageName property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPackageName(String value) {
			this.packageName = value;
		}

		/**
		 * Gets the value of the date property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getDate() {
			return date;
		}

		/**
		 * Sets the value of the date property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDate(String value) {
			this.date = value;
		}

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
	 *         &lt;element ref="{}globalParameter" maxOccurs="unbounded"/&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "globalParameter" })
	public static class GlobalParameters {

		// Stays null when no globalParameter elements are present. The getter covers that case.
		@XmlElement(required = true)
		protected List<GlobalParameter> globalParameter;

		/**
		 * Gets the value of the globalParameter property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the globalParameter property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getGlobalParameter().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link GlobalParameters.GlobalParameter }
		 * 
		 * 
		 */
		public List<GlobalParameter> getGlobalParameter() {
			// Creates the list on first access, so callers always get a non-null, live list.
			// Adding to it changes what is marshalled.
			if (globalParameter == null) {
				globalParameter = new ArrayList<GlobalParameter>();
			}
			return this.globalParameter;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType&gt;
		 *   &lt;complexContent&gt;
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
		 *       &lt;sequence&gt;
		 *         &lt;element ref="{}description"/&gt;
		 *         &lt;element ref="{}value"/&gt;
		 *       &lt;/sequence&gt;
		 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
		 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
		 *     &lt;/restriction&gt;
		 *   &lt;/complexContent&gt;
		 * &lt;/complexType&gt;
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "description", "value" })
		public static class GlobalParameter {

			// Both child elements are written in propOrder, description before value.
			@XmlElement(required = true)
			protected String description;
			@XmlElement(required = true)
			protected String value;
			// name identifies the parameter. type is optional and null when absent.
			@XmlAttribute(name = "name", required = true)
			protected String name;
			@XmlAttribute(name = "type")
			protected String type;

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
			 * Sets the value of the description property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setDescription(String value) {
				this.description = value;
			}

			/**
			 * Gets the value of the value property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getValue() {
				// The configured string as read. No placeholder substitution happens here.
				return value;
			}

			/**
			 * Sets the value of the value property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setValue(String value) {
				this.value = value;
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

			/**
			 * Gets the value of the type property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getType() {
				return type;
			}

			/**
			 * Sets the value of the type property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setType(String value) {
				this.type = value;
			}

		}

	}

}
