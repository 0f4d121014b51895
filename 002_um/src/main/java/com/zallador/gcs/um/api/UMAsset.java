package com.zallador.gcs.um.api;

import com.zallador.gcs.um.AssetNotFoundException;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.DuplicateAssetException;

/**
 * Representation of an UM asset that can be bound to UM, unbound from UM or updated.
 *
 */
public interface UMAsset {
	
	/**
	 * Throws DuplicateAssetException when an asset of the same name already exists.
	 */
	void bind(UMConnection connection) throws DuplicateAssetException, ConnectionException;
	
	/**
	 * Throws AssetNotFoundException when no asset of that name exists.
	 */
	void unbind(UMConnection connection) throws AssetNotFoundException, ConnectionException;
	
	void update(UMConnection connection) throws AssetNotFoundException, ConnectionException;
}
