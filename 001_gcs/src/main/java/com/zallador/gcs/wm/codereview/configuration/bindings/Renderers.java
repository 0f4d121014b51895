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
 *         &lt;element name="renderer" maxOccurs="unbounded"&gt;
 *           &lt;complexType&gt;
 *             &lt;sequence&gt;
 *               &lt;element ref="{}parameters" minOccurs="0"/&gt;
 *             &lt;/sequence&gt;
 *             &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *             &lt;attribute name="scope" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *             &lt;attribute name="class" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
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
@XmlType(name = "", propOrder = { "renderer" })
@XmlRootElement(name = "renderers")
public class Renderers {

	// The schema wants at least one renderer, yet an absent list still reads back as empty through
	// getRenderer.
	protected List<Renderer> renderer;

	/**
	 * Gets the value of the renderer property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Renderers.Renderer }
	 * 
	 * 
	 */
	public List<Renderer> getRenderer() {
		// Created on first read so callers can iterate or add without a null check; the result is
		// the live list.
		if (renderer == null) {
			renderer = new ArrayList<Renderer>();
		}
		return this.renderer;
	}

	/**
	 * One output renderer: a name used in the report file name, the scope it runs in (single,
	 * multi or all) and the class that renders.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "parameters" })
	public static class Renderer {

		// Optional: null when the renderer has no parameters element, unlike the list getters,
		// which never return null.
		protected Parameters parameters;
		// name, scope and class are attributes; parameters is the only child element.
		@XmlAttribute(name = "name")
		protected String name;
		// Held as free text; nothing in this class limits it to single, multi or all.
		@XmlAttribute(name = "scope")
		protected String scope;
		// "class" is a Java keyword, so the field is named clazz.
		@XmlAttribute(name = "class")
		protected String clazz;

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
		 * Gets the value of the name property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getName() {
			return name;
		}

		/**
		 * Gets the value of the scope property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getScope() {
			return scope;
		}

		/**
		 * Gets the value of the clazz property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getClazz() {
			return clazz;
		}

	}

}
