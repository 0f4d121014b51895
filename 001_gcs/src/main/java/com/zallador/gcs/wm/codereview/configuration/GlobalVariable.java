package com.zallador.gcs.wm.codereview.configuration;

/**
 * One global parameter of the configuration: its name, type, description and value.
 */
public class GlobalVariable {
	private String name;
	private String type;
	private String description;
	private String value;

	/**
	 * Only the value has a getter; name, type and description are stored but not read within this
	 * class.
	 */
	public GlobalVariable(String name, String type, String description, String value) {
		this.name = name;
		this.type = type;
		this.description = description;
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
