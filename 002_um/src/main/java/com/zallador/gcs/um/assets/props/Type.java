package com.zallador.gcs.um.assets.props;

/**
 * Channel type, with the int value the realm's channel attributes hold.
 */
public enum Type {
	MIXED_TYPE(3);

	private final int value;

	private Type(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Returns the type with that value, or <code>null</code> for a value no type has.
	 */
	public static Type getType(int value) {
		// This is a linear scan of values(). An unknown value yields null, so callers must check
		// for it.
		for (Type type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
