package com.zallador.gcs.um.api;

import com.zallador.gcs.um.AssetNotFoundException;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.DuplicateAssetException;
import com.zallador.gcs.um.assets.impl.Queue;
import com.zallador.gcs.um.assets.impl.Topic;

/**
 * UM Connection Interface.
 * The connection should not be established when this object is instantiated.
 *
 */
public interface UMConnection {

	/**
	 * Checkes if user is valid. If a user is part of an ACL entry that does not make
	 * sense, an execption should be raised.
	 */
	void connect() throws ConnectionException;
	
	/**
	 * Stop connection.
	 */
	void disconnect();
	
	/**
	 * Returns the username that is used for this connection.
	 * 
	 * @return username
	 */
	String getUsername();
	
	/**
	 * Delegates to the asset, which throws DuplicateAssetException if the name is taken.
	 */
	void bind(UMAsset asset) throws DuplicateAssetException, ConnectionException;
	
	void unbind(UMAsset asset) throws AssetNotFoundException, ConnectionException;

	/**
	 * Look up an existing queue or topic by its name.
	 */
	Queue findQueue(String name) throws ConnectionException;
	
	Topic findTopic(String name) throws ConnectionException;
	
	/**
	 * Implementations may remove and recreate the asset rather than change it in place.
	 */
	void update(UMAsset topic) throws AssetNotFoundException, ConnectionException;
	
	/**
	 * May need a live connection, hence the ConnectionException.
	 */
	JNDI getJNDI() throws ConnectionException;
	
}
