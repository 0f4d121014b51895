/*
 * Describes a JMS queue connection factory by name, with an optional provider URL and two optional
 * flags, and binds it into or removes it from the JNDI context of a JNDIImpl. The URL given at
 * construction is used if set, otherwise the context's own URL; the flags are applied only when
 * they are non-null.
 */
package com.zallador.gcs.um.assets.impl;

import com.pcbsys.nirvana.nJMS.DestinationImpl;
import com.pcbsys.nirvana.nJMS.QueueConnectionFactoryImpl;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.api.JNDI;
import com.zallador.gcs.um.api.JNDIAsset;
import com.zallador.gcs.um.connection.JNDIImpl;

import javax.naming.NamingException;

public class QueueConnectionFactory extends BaseAsset implements JNDIAsset {

	private String jndiUrl;

	private String syncSendPersistent;
	
	private String autoCreateResource;

	public QueueConnectionFactory(final String name) {
		super(name);
	}

	public QueueConnectionFactory(final String name, String jndiUrl) {
		super(name);
		this.jndiUrl = jndiUrl;
	}

	public QueueConnectionFactory(final String name, final String jndiUrl, final String syncSendPersistent, final String autoCreateResource) {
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
    		if (jndiUrl != null) {
    			di = new DestinationImpl(jndiUrl);
    		} else {
    			di = new DestinationImpl(jndi.getURL());
    		}
    		
    		QueueConnectionFactoryImpl qcf = new QueueConnectionFactoryImpl(di);
    		// Only the word "true", ignoring case, enables a flag; any other non-null text
    		// disables it.
    		if (syncSendPersistent != null) {
    		    qcf.setSyncSendPersistent("true".equalsIgnoreCase(syncSendPersistent));
    		}
    		if (autoCreateResource != null) {
    		    qcf.setAutoCreateResource("true".equalsIgnoreCase(autoCreateResource));
    		}
    		
			// Rebind overwrites any object already bound under this name, so binding again can be
			// repeated.
			JNDIImpl jndiImpl = (JNDIImpl)jndi;
			jndiImpl.getJNDIContext().rebind(name, qcf);
			
		} catch (final NamingException e) {
			// Naming failures become ConnectionException; a JNDI argument that is not a JNDIImpl
			// fails the cast with an unchecked exception.
			throw new ConnectionException(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void unbindFromJNDI(JNDI jndi) throws ConnectionException {
		try {
			JNDIImpl jndiImpl = (JNDIImpl)jndi;
			jndiImpl.getJNDIContext().unbind(name);
		} catch (final NamingException e) {
			throw new ConnectionException(e);
		}
	}
}
