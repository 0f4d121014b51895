// Stand-in for the UM realm client (com.pcbsys.nirvana): a JMS XA connection factory bound into JNDI, built from a realm URL.
package com.pcbsys.nirvana.nJMS;

public class XAConnectionFactoryImpl extends ConnectionFactoryImpl {

	public XAConnectionFactoryImpl(String url) {
		super(new DestinationImpl(url));
	}
}
