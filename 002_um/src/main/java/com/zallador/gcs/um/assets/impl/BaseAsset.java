package com.zallador.gcs.um.assets.impl;

/**
 * Base of every UM asset: the asset is known by its name.
 */
public abstract class BaseAsset {

	protected String name;

	protected BaseAsset(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Assets are equal when their names are.
	 */
	@Override
	public boolean equals(Object obj) {
		// Only the name counts, and two null names are equal. So here two assets of different
		// subclasses with one name are equal.
		if (obj instanceof BaseAsset) {
			BaseAsset compare = (BaseAsset) obj;
			return name == null ? compare.name == null : name.equals(compare.name);
		}
		return false;
	}
}
