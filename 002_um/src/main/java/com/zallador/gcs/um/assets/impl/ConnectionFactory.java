/*
 * Describes a JMS connection factory by name, with an optional provider URL and two optional
 * flags, and binds it into or removes it from the JNDI context held by a JNDIImpl. Binding builds
 * a destination from the URL, wraps it in the messaging library's factory, applies the flags and
 * rebinds it under the asset name.
 */
package com.zallador.gcs.um.assets.impl;

import com.pcbsys.nirvana.nJMS.ConnectionFactoryImpl;
import com.pcbsys.nirvana.nJMS.DestinationImpl;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.api.JNDI;
import com.zallador.gcs.um.api.JNDIAsset;
import com.zallador.gcs.um.connection.JNDIImpl;

/**
 * Representation of a JMS connection factory that can be bound to JNDI.
 */
public class ConnectionFactory extends BaseAsset implements JNDIAsset {

	private String jndiUrl;

	private String syncSendPersistent;
	
	private String autoCreateResource;

	public ConnectionFactory(final String name) {
		super(name);
	}

	public ConnectionFactory(final String name, String jndiUrl) {
		super(name);
		this.jndiUrl = jndiUrl;
	}

	public ConnectionFactory(final String name, final String jndiUrl, final String syncSendPersistent, final String autoCreateResource) {
		super(name);
		this.jndiUrl = jndiUrl;
		this.syncSendPersistent = syncSendPersistent;
		this.autoCreateResource = autoCreateResource;
	}

	/** {@inheritDoc} */
	@Override
	public void bindToJNDI(JNDI jndi) throws ConnectionException {
		try {
			DestinationImpl di = null;
    		// A URL given at construction wins; otherwise the URL of the JNDI context passed in is
    		// used.
    		if (jndiUrl != null) {
    			di = new DestinationImpl(jndiUrl);
    		} else {
    			di = new DestinationImpl(jndi.getURL());
    		}
    		
    		ConnectionFactoryImpl cf = new ConnectionFactoryImpl(di);
    		// A null flag leaves the library default in place; any non-null value other than
    		// "true" in any letter case sets the flag to false.
    		if (syncSendPersistent != null) {
    		    cf.setSyncSendPersistent("true".equalsIgnoreCase(syncSendPersistent));
    		}
    		if (autoCreateResource != null) {
    		    cf.setAutoCreateResource("true".equalsIgnoreCase(autoCreateResource));
    		}
    		
			// The cast requires the JNDI argument to be a JNDIImpl, and rebind replaces any object
			// already bound under this name.
			JNDIImpl jndiImpl = (JNDIImpl)jndi;
			jndiImpl.getJNDIContext().rebind(name, cf);
			
		} catch (final Exception e) {
			throw new RuntimeException("Could not create ConnectionFactory in UM.", e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void unbindFromJNDI(JNDI jndi) throws ConnectionException {
		try {
			JNDIImpl jndiImpl = (JNDIImpl)jndi;
			jndiImpl.getJNDIContext().unbind(name);
		} catch (final Exception e) {
			throw new RuntimeException("Could not delete ConnectionFactory from UM.", e);
		}
	}
}
