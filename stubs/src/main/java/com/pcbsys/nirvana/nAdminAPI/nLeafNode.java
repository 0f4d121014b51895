// Stand-in for the UM realm client (com.pcbsys.nirvana): a channel or queue held by the realm.
package com.pcbsys.nirvana.nAdminAPI;

import com.pcbsys.nirvana.client.nChannelAttributes;

public class nLeafNode extends nNode {

	private nChannelAttributes attributes;
	private nACL acl;

	nLeafNode(nChannelAttributes attributes, nACL acl) {
		super(attributes.getName());
		this.attributes = attributes;
		this.acl = acl;
	}

	public static nACL createACL() {
		return new nACL();
	}

	public nChannelAttributes getAttributes() {
		return attributes;
	}

	public nACL getACLs() throws nBaseAdminException {
		return acl;
	}

	public void setACLs(nACL acl) {
		this.acl = acl;
	}
}
