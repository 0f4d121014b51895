// Stand-in for the UM realm client (com.pcbsys.nirvana): the JMS destination bound into JNDI for a Topic.
package com.pcbsys.nirvana.nJMS;

public class TopicImpl extends DestinationImpl {

	public TopicImpl(String name) {
		super(name);
	}
}
