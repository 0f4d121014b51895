package com.zallador.gcs.um.connection;

import com.zallador.gcs.um.api.UMConnection;

/**
 * Universal Messaging Connection Factory.
 * 
 *
 */
public class UMConnectionFactory {
	
	
	/**
	 * Creates a {@link UMConnection} from the parameters supplied.
	 * 
	 * @param realmURLs			the URLs of the UM Server.
	 * @param jmsConnectionFactoryClass	 the classname for intialcontext to be used with a jms jndi
	 * context
	 * 
	 * @return The connection.
	 */
	public static UMConnection createConnection(String[] realmURLs, String jmsConnectionFactoryClass){
		// Only builds the connection; the caller has to call connect before using realm or JNDI
		// methods.
		return new UMConnectionImpl(realmURLs, jmsConnectionFactoryClass);
	}
	
	/**
	 * Creates a {@link UMConnection} from the parameters supplied.
	 * 
	 * @param realmURLs			the URLs of the UM Server.
	 * @param jmsConnectionFactoryClass	 the classname for intialcontext to be used with a jms jndi
	 * context
	 * @param username			the UM username.
	 * 
	 * @return The connection.
	 */
	public static UMConnection createConnection(String[] realmURLs, String jmsConnectionFactoryClass, String username){
		// With a username and no password, connect authenticates with the username alone.
		return new UMConnectionImpl(realmURLs, jmsConnectionFactoryClass, username);
	}
	
	/**
	 * Creates a {@link UMConnection} from the parameters supplied.
	 * 
	 * @param realmURLs			the URLs of the UM Server.
	 * @param jmsConnectionFactoryClass	 the classname for intialcontext to be used with a jms jndi
	 * context
	 * @param username			the UM username.
	 * @param password			the UM password.
	 * 
	 * @return The connection.
	 */
	public static UMConnection createConnection(String[] realmURLs, String jmsConnectionFactoryClass, String username, String password){
		// A null password here falls back to the username-only path in connect.
		return new UMConnectionImpl(realmURLs, jmsConnectionFactoryClass, username, password);
	}

}
