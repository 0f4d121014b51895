/*
 * Maps the sensors configuration XML onto Java objects through JAXB. A sensors root holds repeated
 * sensor elements. Each sensor has a required definition naming the sensor class and its
 * decorators, plus optional results lists, either loose or grouped under a named resultsGroup. All
 * classes use field access, so JAXB writes the protected fields directly and the getters and
 * setters serve program code. Every list getter creates its list on first use, so callers never
 * see null and add entries by changing the returned list.
 */
package com.zallador.gcs.wm.codereview.configuration.bindings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is used for unmarshalling the sensors configuration
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"sensor"})
@XmlRootElement(name = "sensors")
@SuppressWarnings("unused")
public class Sensors {

    // JAXB fills this from each sensor child element in document order. It stays null until
    // unmarshalling runs or getSensor is first called.
    @XmlElement(required = true)
    protected List<Sensor> sensor;

    // Returns the live backing list rather than a copy, so adding to it changes this object. A
    // sensors element with no children yields an empty list here instead of null.
    public List<Sensor> getSensor() {
        if (sensor == null) {
            sensor = new ArrayList<>();
        }
        return this.sensor;
    }

    // The propOrder fixes the order of definition, results and resultsGroup when this type is
    // marshalled back to XML.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"definition", "results", "resultsGroup"})
    public static class Sensor {
        @XmlElement(required = true)
        protected Definition definition;

        protected List<ResultsType> results;

        protected List<ResultsGroup> resultsGroup;

        @XmlAttribute(name = "scope")
        protected String scope;

        public Definition getDefinition() {
            return definition;
        }

        public void setDefinition(Definition value) {
            this.definition = value;
        }

        public List<ResultsType> getResults() {
            if (results == null) {
                results = new ArrayList<>();
            }
            return this.results;
        }

        public List<ResultsGroup> getResultsGroup() {
            if (resultsGroup == null) {
                resultsGroup = new ArrayList<>();
            }
            return this.resultsGroup;
        }

        public String getScope() {
            return scope;
        }
        public void setScope(String value) {
            this.scope = value;
        }

        // Groups result entries under a name attribute. A sensor can carry several of these
        // alongside its ungrouped results; these are the two list types that Decorator.initialise
        // accepts.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"results"})
        public static class ResultsGroup {
            protected List<ResultsType> results;

            @XmlAttribute(name = "name")
            @XmlSchemaType(name = "anySimpleType")
            protected String name;

            public List<ResultsType> getResults() {
                if (results == null) {
                    results = new ArrayList<>();
                }
                return this.results;
            }

           public String getName() {
                return name;
            }

            public void setName(String value) {
                this.name = value;
            }
        }

        // Says which sensor implementation to use. sensorClass is a required attribute, sensorName
        // is optional and may be null, and the decorator list names the decorators to apply.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"decorator"})
        public static class Definition {
            protected List<Decorator> decorator;

            @XmlAttribute(name = "sensorName")
            @XmlSchemaType(name = "anySimpleType")
            protected String sensorName;

            @XmlAttribute(name = "sensorClass", required = true)
            @XmlSchemaType(name = "anySimpleType")
            protected String sensorClass;

            public List<Decorator> getDecorator() {
                if (decorator == null) {
                    decorator = new ArrayList<>();
                }
                return this.decorator;
            }

            public String getSensorName() {
                return sensorName;
            }

            public void setSensorName(String value) {
                this.sensorName = value;
            }

            public String getSensorClass() {
                return sensorClass;
            }

            public void setSensorClass(String value) {
                this.sensorClass = value;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Decorator {
                @XmlAttribute(name = "name")
                @XmlSchemaType(name = "anySimpleType")
                protected String name;

                /**
                 * Bound to the XML attribute named class, which cannot be used as a Java field
                 * name because class is a reserved word.
                 */
                @XmlAttribute(name = "class")
                @XmlSchemaType(name = "anySimpleType")
                protected String clazz;

                public String getName() {
                    return name;
                }

                public void setName(String value) {
                    this.name = value;
                }

                public String getClazz() {
                    return clazz;
                }

                public void setClazz(String value) {
                    this.clazz = value;
                }
            }
        }
    }
}
