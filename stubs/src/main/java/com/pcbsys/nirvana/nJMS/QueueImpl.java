// Stand-in for the UM realm client (com.pcbsys.nirvana): the JMS destination bound into JNDI for a Queue.
package com.pcbsys.nirvana.nJMS;

public class QueueImpl extends DestinationImpl {

	public QueueImpl(String name) {
		super(name);
	}
}
