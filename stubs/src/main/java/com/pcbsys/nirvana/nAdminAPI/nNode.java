// Stand-in for the UM realm client (com.pcbsys.nirvana): a node of the realm's namespace.
package com.pcbsys.nirvana.nAdminAPI;

public abstract class nNode {

	private String name;

	nNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
