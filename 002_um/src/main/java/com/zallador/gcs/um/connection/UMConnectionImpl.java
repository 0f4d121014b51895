package com.zallador.gcs.um.connection;

import com.pcbsys.nirvana.client.nIllegalArgumentException;
import com.pcbsys.nirvana.client.nSessionAttributes;
import com.pcbsys.nirvana.nAdminAPI.nAdminIllegalArgumentException;
import com.pcbsys.nirvana.nAdminAPI.nBaseAdminException;
import com.pcbsys.nirvana.nAdminAPI.nLeafNode;
import com.pcbsys.nirvana.nAdminAPI.nNode;
import com.pcbsys.nirvana.nAdminAPI.nRealmNode;
import com.zallador.gcs.um.AssetNotFoundException;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.Constants;
import com.zallador.gcs.um.DuplicateAssetException;
import com.zallador.gcs.um.api.JNDI;
import com.zallador.gcs.um.api.UMAsset;
import com.zallador.gcs.um.api.UMConnection;
import com.zallador.gcs.um.assets.impl.Queue;
import com.zallador.gcs.um.assets.impl.Topic;

/**
 * Implementation of the UMConnection.
 * 
 *
 */
public class UMConnectionImpl implements UMConnection {

	private nRealmNode realmNode;
	private String[] realmURLs;
	private String jmsConnectionFactoryClass;
	private String username;
	private String password;
	private JNDIImpl jndiWrapper;

	/**
	 * Creates an {@link UMConnection}.
	 * 
	 * @param realmURLs the Server URLS to connect to
	 * @param jmsConnectionFactoryClass	 the classname for intialcontext to be used with a jms jndi
	 * context
	 */
	UMConnectionImpl(String[] realmURLs, String jmsConnectionFactoryClass) {
		this.realmURLs = realmURLs;
		this.jmsConnectionFactoryClass = jmsConnectionFactoryClass;
	}
	
	/**
	 * Creates an {@link UMConnection}.
	 * 
	 * @param realmURLs the Server URLS to connect to
	 * @param jmsConnectionFactoryClass	 the classname for intialcontext to be used with a jms jndi
	 * context
	 * @param username the UM username
	 */
	UMConnectionImpl(String[] realmURLs, String jmsConnectionFactoryClass, String username) {
		this(realmURLs, jmsConnectionFactoryClass);
		this.username = username;
	}
	
	/**
	 * Creates an {@link UMConnection}.
	 * 
	 * @param realmURLs the Server URLS to connect to
	 * @param jmsConnectionFactoryClass	 the classname for intialcontext to be used with a jms jndi
	 * context
	 * @param username the UM username
	 * @param password the UM password
	 */
	UMConnectionImpl(String[] realmURLs, String jmsConnectionFactoryClass, String username, String password) {
		this(realmURLs, jmsConnectionFactoryClass);
		this.username = username;
		this.password = password;
	}

	/**
	 * Connects to the UM server, using the supplied credentials if any.
	 * 
	 * @throws ConnectionException
	 *             if there is a problem connecting.
	 */
	@Override
	public void connect() throws ConnectionException {
		try {
			nSessionAttributes connAttributes = new nSessionAttributes(this.realmURLs);
			// Depending whether a username and password were supplied,
			// use a different connection
			if (this.username == null) {
				realmNode = new nRealmNode(connAttributes);
				this.jndiWrapper = new JNDIImpl(this, this.jmsConnectionFactoryClass);	
			} else if(this.password == null){
				// UM will be using the username so there will be no password
				realmNode = new nRealmNode(connAttributes, this.username);
				this.jndiWrapper = new JNDIImpl(this, this.jmsConnectionFactoryClass, this.username);
			} else {
				realmNode = new nRealmNode(connAttributes, this.username, this.password);
				this.jndiWrapper = new JNDIImpl(this, this.jmsConnectionFactoryClass, this.username, this.password);
			}
		} catch (nIllegalArgumentException niae) {
			// UM argument errors become unchecked exceptions, as do admin failures below, so
			// callers do not get a ConnectionException for them.
			throw new IllegalArgumentException(niae);
		} catch (nBaseAdminException nbae) {
			throw new RuntimeException("Could not connect to UM.", nbae);
		} catch (ConnectionException ce) {
			// the realm session is closed again when no JNDI context could be made
			realmNode.close();
			realmNode = null;
			throw ce;
		}
	}

	/**
	 * Disconnects from the UM server and closes off any connections to the
	 * UMRealm
	 */
	@Override
	public void disconnect() {
		try {
			// JNDI is closed before the realm node, which is closed even when that fails;
			// jndiWrapper is not cleared, so getJNDI still returns the closed wrapper.
			try {
				if (jndiWrapper != null) {
					jndiWrapper.disconnect();
				}
			} finally {
				if (realmNode != null) {
					realmNode.close();
					realmNode = null;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("Could not diconnect from UM.", e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.gcs.um.api.UMConnection#bind(com.zallador.gcs.um.api.UMAsset)
	 */
	@Override
	public void bind(UMAsset asset) throws DuplicateAssetException, ConnectionException {
		asset.bind(this);
	}

	/* (non-Javadoc)
	 * @see com.zallador.gcs.um.api.UMConnection#unbind(com.zallador.gcs.um.api.UMAsset)
	 */
	@Override
	public void unbind(UMAsset asset) throws AssetNotFoundException, ConnectionException {
		asset.unbind(this);
	}

	/* (non-Javadoc)
	 * @see com.zallador.gcs.um.api.UMConnection#update(com.zallador.gcs.um.api.UMAsset)
	 */
	@Override
	public void update(UMAsset asset) throws AssetNotFoundException, ConnectionException {
		asset.update(this);
	}

	/**
	 * Returns the UM Realm Node to which we are connected.
	 * 
	 * @return nRealmNode
	 * @throws ConnectionException if not connected to the realm.
	 */
	public nRealmNode getRealmNode() throws ConnectionException {
		if (realmNode == null) {
			throw new ConnectionException("Not connected to the realm");
		}
		return realmNode;
	}

	/**
	 * Gets the username used to connect.
	 * 
	 * @return the username, or the system user name if none was supplied.
	 */
	@Override
	public String getUsername() {
		if(this.username==null){
			// With no username supplied this reports the local operating system user, not a UM
			// identity.
			return System.getProperty(Constants.SYSTEM_USER_PROPERTY);
		} else {
			return this.username;
		}
	}

	/**
	 * Finds a queue in the connected realm.
	 * 
	 * @param name
	 *            the resolved name of the queue.
	 * @return the Queue or <code>null</code> if the queue does not exist.
	 * @throws ConnectionException when there is a problem with the connection.
	 */
	@Override
	public Queue findQueue(String name) throws ConnectionException {
		nNode returnQueue = null;
		try {
			// Uses the realm node field directly, so calling this before connect throws a
			// NullPointerException instead of the ConnectionException from getRealmNode.
			returnQueue = this.realmNode.findNode(name);
		} catch (nAdminIllegalArgumentException e) {
			throw new IllegalArgumentException("Not a valid name for a realm node", e);
		}
		// only leaf nodes with channel mode 101 are returned as queues
		if ((returnQueue != null) && returnQueue instanceof nLeafNode
				&& ((nLeafNode) returnQueue).getAttributes().getChannelMode() == 101) {
			return new Queue(returnQueue.getName(), (nLeafNode) returnQueue);
		}
		return null;
	}
	
	/**
	 * Finds a {@link Topic} in the connected realm.
	 * 
	 * @param name the resolved name of the channel.
	 * @return the Topic or <code>null</code> if the topic does not exist.
	 * @throws ConnectionException when there is a problem with the connection.
	 */
	@Override
	public Topic findTopic(String name) throws ConnectionException {
		nNode returnChannel = null;
		try {
			returnChannel = this.realmNode.findNode(name);
		} catch (nAdminIllegalArgumentException e) {
			throw new IllegalArgumentException("Not a valid name for a realm node", e);
		}
		if ((returnChannel != null) && (returnChannel instanceof nLeafNode)) {
			// leaf nodes with channel mode 101 are not returned as topics
			if(((nLeafNode) returnChannel).getAttributes().getChannelMode()!=101){
				return new Topic(name, (nLeafNode) returnChannel);
			}
		} 
		return null;
	}
	
	/**
	 * Gets the JNDI to the realm.
	 * 
	 * @return the JNDI object.
	 * @throws ConnectionException is there is a connection problem.
	 */
	@Override
	public JNDI getJNDI() throws ConnectionException{
		if(jndiWrapper==null){
			throw new ConnectionException("Not connected to the UM Realm");
		} else {
			return jndiWrapper;
		}
	}

	/**
	 * @return the realmURLs
	 */
	public String[] getRealmURLs() {
		return realmURLs;
	}

}
