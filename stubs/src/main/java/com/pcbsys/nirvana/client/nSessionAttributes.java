// Stand-in for the UM realm client (com.pcbsys.nirvana): the realm URLs a session connects to.
package com.pcbsys.nirvana.client;

public class nSessionAttributes {

	private String[] realmURLs;

	public nSessionAttributes(String[] realmURLs) throws nIllegalArgumentException {
		if (realmURLs == null || realmURLs.length == 0) {
			throw new nIllegalArgumentException("At least one realm URL is needed");
		}
		this.realmURLs = realmURLs;
	}

	/**
	 * Stand-in only: the realm node connects to the realm of the first URL.
	 */
	public String[] getRealmURLs() {
		return realmURLs;
	}
}
