package com.zallador.gcs.um.connection;

import com.zallador.gcs.um.AssetNotFoundException;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.Constants;
import com.zallador.gcs.um.api.JNDI;
import com.zallador.gcs.um.api.JNDIAsset;
import com.zallador.gcs.um.assets.impl.Topic;
import com.zallador.gcs.um.assets.security.TopicACLEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Implements the {@link JNDI} interface.
 * <br>Instantiates the JNDI API's {@link InitialContext}.
 * <br>Provides methods to add, update and delete the ACL entries of the JNDI topic.
 * <br>Provides the JNDI context via the getJNDIContext method.
 * 
 *
 */
public class JNDIImpl implements JNDI {

	private String url;
	private Context jndiContext;
	private String jmsConnectionFactoryClass;
	private String username;
	private String password;
	private UMConnectionImpl connection;

	/**
	 * Instantiates JNDI with the correct parameter to connect to the UM Realm.
	 * 
	 * @param connection
	 *            The UM connection.
	 * @param jmsConnectionFactoryClass
	 *            the classname for intialcontext to be used with a jms jndi
	 *            context.
	 * @throws ConnectionException
	 *             if there is a JNDI problem
	 */
	JNDIImpl(UMConnectionImpl connection, String jmsConnectionFactoryClass) throws ConnectionException {
		this.jmsConnectionFactoryClass = jmsConnectionFactoryClass;
		this.connection = connection;
		init();
	}

	/**
	 * Instantiates JNDI with the correct parameter to connect to the UM Realm.
	 * 
	 * @param connection
	 *            The UM connection.
	 * @param jmsConnectionFactoryClass
	 *            the classname for intialcontext to be used with a jms jndi
	 *            context.
	 * @param username
	 *            the UM username.
	 * @throws ConnectionException
	 *             if there is a JNDI problem
	 */
	JNDIImpl(UMConnectionImpl connection, String jmsConnectionFactoryClass, String username)
			throws ConnectionException {
		this.jmsConnectionFactoryClass = jmsConnectionFactoryClass;
		this.connection = connection;
		this.username = username;
		init();
	}

	/**
	 * Instantiates JNDI with the correct parameter to connect to the UM Realm.
	 * 
	 * @param connection
	 *            The UM connection.
	 * @param jmsConnectionFactoryClass
	 *            the classname for intialcontext to be used with a jms jndi
	 *            context.
	 * @param username
	 *            the UM username.
	 * @param password
	 *            the password
	 * @throws ConnectionException
	 *             if there is a JNDI problem
	 */
	JNDIImpl(UMConnectionImpl connection, String jmsConnectionFactoryClass, String username, String password)
			throws ConnectionException {
		this.jmsConnectionFactoryClass = jmsConnectionFactoryClass;
		this.connection = connection;
		this.username = username;
		this.password = password;
		init();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void init() throws ConnectionException {
		try {
			url = getClusterUrls();
			// Raw Hashtable because the InitialContext constructor takes a Hashtable environment.
			Hashtable env = new Hashtable();
			env.put(InitialContext.INITIAL_CONTEXT_FACTORY, jmsConnectionFactoryClass);
			env.put(InitialContext.PROVIDER_URL, url);
			// Without a username no security keys are set, so the context is anonymous.
			if (username != null) {
				// With security enabled pass in the creds
				env.put(Context.SECURITY_AUTHENTICATION, "simple");
				env.put(Context.SECURITY_PRINCIPAL, username);
				if (password != null) {
					env.put(Context.SECURITY_CREDENTIALS, password);
				} else {
					// With a username but no password, an empty credential is still put in the
					// environment.
					env.put(Context.SECURITY_CREDENTIALS, "");
				}
			}
			jndiContext = new InitialContext(env);
		} catch (NamingException e) {
			throw new ConnectionException(e);
		}
	}

	private String getClusterUrls() {
		// Build up URL string
		StringBuilder urls = new StringBuilder();
		for (int i = 0; i < connection.getRealmURLs().length; i++) {
			urls.append(connection.getRealmURLs()[i]);
			if (i < connection.getRealmURLs().length - 1) {
				urls.append(",");
			}
		}
		return urls.toString();
	}

	/* (non-Javadoc)
	 * @see com.zallador.gcs.um.api.JNDI#bindToJNDI(com.zallador.gcs.um.api.JNDIAsset)
	 */
	@Override
	public void bindToJNDI(JNDIAsset asset) throws ConnectionException {
		asset.bindToJNDI(this);
	}

	/* (non-Javadoc)
	 * @see com.zallador.gcs.um.api.JNDI#unbindFromJNDI(com.zallador.gcs.um.api.JNDIAsset)
	 */
	@Override
	public void unbindFromJNDI(JNDIAsset asset) throws ConnectionException {
		asset.unbindFromJNDI(this);
	}

	/* (non-Javadoc)
	 * @see com.zallador.gcs.um.api.JNDI#isAssetBoundToJNDI(com.zallador.gcs.um.api.JNDIAsset)
	 */
	@Override
	public boolean isAssetBoundToJNDI(JNDIAsset asset) throws ConnectionException {
		try {
			// Lists only the root of the context, so just top-level bindings are compared by name.
			NamingEnumeration<NameClassPair> ne = jndiContext.list("");
			NameClassPair pair;
			try {
				while (ne.hasMoreElements()) {
					pair = ne.next();
					if (asset.getName().equals(pair.getName())) {
						return true;
					}
				}
			} finally {
				ne.close();
			}
			return false;
		} catch (NamingException e) {
			throw new ConnectionException("JNDI naming problem.", e);
		}
	}

	/* (non-Javadoc)
	 * @see com.zallador.gcs.um.api.JNDI#getURL()
	 */
	@Override
	public String getURL() {
		return url;
	}

	/**
	 * Nulling the context makes a second call do nothing and makes getJNDIContext throw
	 * afterwards.
	 */
	public void disconnect() throws NamingException {
		if (jndiContext != null) {
			jndiContext.close();
			jndiContext = null;
		}
	}

	/**
	 * @see com.zallador.gcs.um.api.JNDI#addJNDIACL(List)
	 */
	@Override
	public void addJNDIACL(List<TopicACLEntry> entries) throws ConnectionException {
		try {
			// The JNDI store is kept as a topic, so its access list is changed by editing that
			// topic's ACL.
			Topic jndiTopic = connection.findTopic(Constants.JNDI_TOPIC_NAME);
			if (jndiTopic == null) {
				throw new ConnectionException("JNDI topic does not exists");
			}
			for (TopicACLEntry aclEntry : entries) {
				// Entries are only added to the local topic copy; the realm sees nothing until the
				// update below.
				jndiTopic.addACLEntry(aclEntry);
			}
			// Update UM with new ACL Entry
			jndiTopic.updateACLofExistingTopic(connection);
		} catch (AssetNotFoundException e) {
			throw new ConnectionException("Connection with JNDI not created or JNDI itself can not be created.", e);
		}
	}

	/**
	 * @see com.zallador.gcs.um.api.JNDI#updateJNDIACL(List)
	 */
	@Override
	public void updateJNDIACL(List<TopicACLEntry> entries) throws ConnectionException {
		// Updating is the same as adding; entries are not replaced or removed first.
		addJNDIACL(entries);
	}

	/**
	 * @see com.zallador.gcs.um.api.JNDI#getJNDIACL()
	 */
	@Override
	public List<TopicACLEntry> getJNDIACL() throws ConnectionException {
		Topic jndiTopic = connection.findTopic(Constants.JNDI_TOPIC_NAME);
		if (jndiTopic == null) {
			throw new ConnectionException("JNDI topic does not exists");
		}
		List<TopicACLEntry> returnList = new ArrayList<TopicACLEntry>();
		// Copied into a new list so callers can change the result without touching the topic's
		// collection.
		returnList.addAll(jndiTopic.getACLEntries());
		return returnList;
	}

	/**
	 * @see com.zallador.gcs.um.api.JNDI#deleteJNDIACL(List)
	 */
	@Override
	public void deleteJNDIACL(List<TopicACLEntry> entries) throws ConnectionException {
		try {
			Topic jndiTopic = this.connection.findTopic(Constants.JNDI_TOPIC_NAME);
			if (jndiTopic == null) {
				throw new ConnectionException("JNDI topic does not exists");
			}
			// Removal works on the collection the topic returns and matches by ACLEntry.equals, so
			// an entry is removed only if its principal and every privilege flag match.
			Collection<TopicACLEntry> resolvedACLs = jndiTopic.getACLEntries();
			for (TopicACLEntry aclEntry : entries) {
				resolvedACLs.remove(aclEntry);
			}
			// Update UM to delete ACL Entry
			jndiTopic.updateACLofExistingTopic(connection);
		} catch (AssetNotFoundException e) {
			throw new ConnectionException("Connection with JNDI not created or JNDI itself can not be created.", e);
		}
	}

	/**
	 * Gets the jndi context.
	 * 
	 * @return the jndi context.
	 * @throws ConnectionException if not connected to the realm.
	 */
	public Context getJNDIContext() throws ConnectionException {
		if (this.jndiContext == null) {
			throw new ConnectionException("Not connected to the realm");
		}
		return this.jndiContext;
	}

}
