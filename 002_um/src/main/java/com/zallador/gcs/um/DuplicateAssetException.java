package com.zallador.gcs.um;

/**
 * An asset is supposed to be created, but there is an asset with that name already existing in UM.
 *
 */
public class DuplicateAssetException extends Exception {

	/**
	 * Kept fixed so serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = 1412530282003901709L;

	/** Constructor.
	 * 
	 * @param description exception description
	 * @param ex bubbled up exception
	 */
	public DuplicateAssetException(final String description, final Throwable ex) {
		// The only constructor, so a cause must always be passed, even if null.
		super(description, ex);
	}
}
