package com.zallador.gcs.wm.codereview.configuration.bindings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One measure saved by a sensor or decorator: the item measured, the measure's name and its value,
 * all held as text.
 * 
 * <pre>
 * &lt;complexType name="ResultsType"&gt;
 *   &lt;attribute name="item" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *   &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *   &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResultsType")
public class ResultsType {

    // item is null for measures that belong to the whole package.
    @XmlAttribute(name = "item")
    protected String item;
    /**
     * All three are attributes; a numeric measure has to be turned into text before setValue.
     */
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "value")
    protected String value;

    public String getItem() {
        return item;
    }

    public void setItem(String value) {
        // Passing null makes the measure package-level; marshalling then leaves the item attribute
        // out.
        this.item = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // Stored as given; nothing here parses or checks it.
        this.value = value;
    }
}
