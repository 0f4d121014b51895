package com.zallador.gcs.um;

/**
 * Exception is raised when UM Asset was not found.
 * 
 */
public class AssetNotFoundException extends Exception {

	/**
	 * Kept fixed so serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = 4103711130467083839L;

	/** Constructor.
	 * 
	 * @param description exception description
	 * @param ex bubbled up exception
	 */
	public AssetNotFoundException(final String description, final Throwable ex) {
		super(description, ex);
	}
	
	/** Constructor.
	 * 
	 * @param description exception description
	 */
	public AssetNotFoundException(final String description) {
		super(description);
	}
}
