package com.zallador.gcs.um.api;

import com.zallador.gcs.um.ConnectionException;

/**
 * Representation of an UM asset that can be bound to JNDI and unbound from JNDI.
 *
 */
public interface JNDIAsset {

	/**
	 * Also the key under which the asset is bound in the JNDI context.
	 */
	String getName();
	
	/**
	 * Callers expect any earlier binding under the same name to be replaced.
	 */
	void bindToJNDI(JNDI jndi) throws ConnectionException;
	
	void unbindFromJNDI(JNDI jndi) throws ConnectionException;	
}
