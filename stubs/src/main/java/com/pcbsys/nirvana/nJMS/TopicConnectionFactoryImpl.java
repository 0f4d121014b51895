// Stand-in for the UM realm client (com.pcbsys.nirvana): a JMS TopicConnectionFactory bound into JNDI.
package com.pcbsys.nirvana.nJMS;

public class TopicConnectionFactoryImpl extends ConnectionFactoryImpl {

	public TopicConnectionFactoryImpl(DestinationImpl destination) {
		super(destination);
	}
}
