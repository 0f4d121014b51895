// Stand-in for the UM realm client (com.pcbsys.nirvana): a JMS connection factory bound into JNDI.
package com.pcbsys.nirvana.nJMS;

/**
 * Unlike the UM class, no javax.jms.ConnectionFactory is implemented.
 */
public class ConnectionFactoryImpl {

	private DestinationImpl destination;
	private boolean syncSendPersistent;
	private boolean autoCreateResource;

	public ConnectionFactoryImpl(DestinationImpl destination) {
		this.destination = destination;
	}

	public void setSyncSendPersistent(boolean syncSendPersistent) {
		this.syncSendPersistent = syncSendPersistent;
	}

	public void setAutoCreateResource(boolean autoCreateResource) {
		this.autoCreateResource = autoCreateResource;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + destination + ", syncSendPersistent=" + syncSendPersistent + ", autoCreateResource="
				+ autoCreateResource + "]";
	}
}
