// Stand-in for the UM realm client (com.pcbsys.nirvana): a JMS QueueConnectionFactory bound into JNDI.
package com.pcbsys.nirvana.nJMS;

public class QueueConnectionFactoryImpl extends ConnectionFactoryImpl {

	public QueueConnectionFactoryImpl(DestinationImpl destination) {
		super(destination);
	}
}
