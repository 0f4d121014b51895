// Stand-in for the UM realm client (com.pcbsys.nirvana): an entry of the realm's own ACL.
package com.pcbsys.nirvana.nAdminAPI;

public class nRealmACLEntry extends nACLEntry {

	public nRealmACLEntry(String name) throws nAdminIllegalArgumentException {
		super(name, "*");
	}

	public nRealmACLEntry(nSecurityGroup group) throws nAdminIllegalArgumentException {
		super(group);
	}

	public void setModify(boolean value) {
		set("modify", value);
	}

	public void setAccessTheRealm(boolean value) {
		set("access", value);
	}

	public void setFullPrivileges(boolean value) {
		set("full", value);
	}

	public void setUseAdminAPI(boolean value) {
		set("adminAPI", value);
	}

	public void setConfigureRealm(boolean value) {
		set("configure", value);
	}

	public void setManageChannels(boolean value) {
		set("channels", value);
	}

	public void setManageDataGroups(boolean value) {
		set("dataGroups", value);
	}

	public void setManageP2PServices(boolean value) {
		set("p2p", value);
	}

	public void setManageRealm(boolean value) {
		set("realm", value);
	}

	public void setPublishToGlobalDataGroup(boolean value) {
		set("publishGlobal", value);
	}

	public void setTakeOwnershipOfDataGroup(boolean value) {
		set("ownDataGroup", value);
	}
}
