package com.zallador.gcs.wm.codereview.configuration.bindings;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.zallador.gcs.wm.codereview.configuration.bindings package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _Parameter_QNAME = new QName("", "parameter");
	private final static QName _Description_QNAME = new QName("", "description");
	private final static QName _Exclusion_QNAME = new QName("", "exclusion");
	private final static QName _Class_QNAME = new QName("", "class");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.zallador.gcs.wm.codereview.configuration.bindings
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Report }
	 * 
	 */
	public Report createReport() {
		// Each create method only calls the no-argument constructor. None sets fields, so lists
		// and optional children start null.
		return new Report();
	}

	/**
	 * Create an instance of {@link CodeCheckConfiguration }
	 * 
	 */
	public CodeCheckConfiguration createCodeCheckConfiguration() {
		return new CodeCheckConfiguration();
	}

	/**
	 * Create an instance of {@link Sensors }
	 * 
	 */
	public Sensors createSensors() {
		return new Sensors();
	}

	/**
	 * Create an instance of {@link Renderers }
	 * 
	 */
	public Renderers createRenderers() {
		return new Renderers();
	}

	/**
	 * Create an instance of {@link Review }
	 * 
	 */
	public Review createReview() {
		return new Review();
	}

	/**
	 * Create an instance of {@link Sensors.Sensor }
	 * 
	 */
	public Sensors.Sensor createSensorsSensor() {
		return new Sensors.Sensor();
	}

	/**
	 * Create an instance of {@link Sensors.Sensor.Definition }
	 * 
	 */
	public Sensors.Sensor.Definition createSensorsSensorDefinition() {
		return new Sensors.Sensor.Definition();
	}

	/**
	 * Create an instance of {@link CodeCheckConfiguration.GlobalParameters }
	 * 
	 */
	public CodeCheckConfiguration.GlobalParameters createCodeCheckConfigurationGlobalParameters() {
		return new CodeCheckConfiguration.GlobalParameters();
	}

	/**
	 * Create an instance of {@link Multicheck }
	 * 
	 */
	public Multicheck createMulticheck() {
		return new Multicheck();
	}

	/**
	 * Create an instance of {@link Implementation }
	 * 
	 */
	public Implementation createImplementation() {
		return new Implementation();
	}

	/**
	 * Create an instance of {@link Parameters }
	 * 
	 */
	public Parameters createParameters() {
		return new Parameters();
	}

	/**
	 * Create an instance of {@link Exclusions }
	 * 
	 */
	public Exclusions createExclusions() {
		return new Exclusions();
	}

	/**
	 * Create an instance of {@link Check }
	 * 
	 */
	public Check createCheck() {
		return new Check();
	}

	/**
	 * Create an instance of {@link Results }
	 * 
	 */
	public Results createResults() {
		return new Results();
	}

	/**
	 * Create an instance of {@link Summary }
	 * 
	 */
	public Summary createSummary() {
		return new Summary();
	}

	/**
	 * Create an instance of {@link Report.Test }
	 * 
	 */
	public Report.Test createReportTest() {
		return new Report.Test();
	}

	/**
	 * Create an instance of {@link MultiCheckResults }
	 * 
	 */
	public MultiCheckResults createMultiCheckResults() {
		return new MultiCheckResults();
	}

	/**
	 * Create an instance of {@link Checks }
	 * 
	 */
	public Checks createChecks() {
		return new Checks();
	}

	/**
	 * Create an instance of {@link Multichecks }
	 * 
	 */
	public Multichecks createMultichecks() {
		return new Multichecks();
	}

	/**
	 * Create an instance of {@link CodeCheckConfiguration.Properties }
	 * 
	 */
	public CodeCheckConfiguration.Properties createCodeCheckConfigurationProperties() {
		return new CodeCheckConfiguration.Properties();
	}

	/**
	 * Create an instance of {@link Renderers.Renderer }
	 * 
	 */
	public Renderers.Renderer createRenderersRenderer() {
		return new Renderers.Renderer();
	}

	/**
	 * Create an instance of {@link Review.Package }
	 * 
	 */
	public Review.Package createReviewPackage() {
		return new Review.Package();
	}

	/**
	 * Create an instance of {@link MulticheckSummary }
	 * 
	 */
	public MulticheckSummary createMulticheckSummary() {
		return new MulticheckSummary();
	}

	/**
	 * Create an instance of {@link ResultsType }
	 * 
	 */
	public ResultsType createResultsType() {
		return new ResultsType();
	}

	/**
	 * Create an instance of {@link Sensors.Sensor.ResultsGroup }
	 * 
	 */
	public Sensors.Sensor.ResultsGroup createSensorsSensorResultsGroup() {
		return new Sensors.Sensor.ResultsGroup();
	}

	/**
	 * Create an instance of {@link Sensors.Sensor.Definition.Decorator }
	 * 
	 */
	public Sensors.Sensor.Definition.Decorator createSensorsSensorDefinitionDecorator() {
		return new Sensors.Sensor.Definition.Decorator();
	}

	/**
	 * Create an instance of
	 * {@link CodeCheckConfiguration.GlobalParameters.GlobalParameter }
	 * 
	 */
	public CodeCheckConfiguration.GlobalParameters.GlobalParameter createCodeCheckConfigurationGlobalParametersGlobalParameter() {
		// Nested classes are named by their full outer path, which is why this method name is
		// long.
		return new CodeCheckConfiguration.GlobalParameters.GlobalParameter();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "parameter")
	public JAXBElement<String> createParameter(String value) {
		// Wraps a bare string as the global "parameter" element. The null scope declares it at top
		// level, not inside one type.
		return new JAXBElement<String>(_Parameter_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "description")
	public JAXBElement<String> createDescription(String value) {
		// "description" is one global element, referenced by both GlobalParameter and
		// MulticheckSummary.
		return new JAXBElement<String>(_Description_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "exclusion")
	public JAXBElement<String> createExclusion(String value) {
		// Declares the element used for each string in Exclusions.
		return new JAXBElement<String>(_Exclusion_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "class")
	public JAXBElement<String> createClass(String value) {
		// Declares the element that Implementation's clazz field maps to.
		return new JAXBElement<String>(_Class_QNAME, String.class, null, value);
	}

}
