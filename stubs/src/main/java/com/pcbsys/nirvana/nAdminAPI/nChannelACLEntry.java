// Stand-in for the UM realm client (com.pcbsys.nirvana): an ACL entry of a channel or queue.
package com.pcbsys.nirvana.nAdminAPI;

public class nChannelACLEntry extends nACLEntry {

	public nChannelACLEntry(String name, String host) throws nAdminIllegalArgumentException {
		super(name, host);
	}

	public nChannelACLEntry(nSecurityGroup group) throws nAdminIllegalArgumentException {
		super(group);
	}

	public void setModify(boolean value) {
		set("modify", value);
	}

	public boolean canModify() {
		return is("modify");
	}

	public void setRead(boolean value) {
		set("read", value);
	}

	public boolean canRead() {
		return is("read");
	}

	public void setWrite(boolean value) {
		set("write", value);
	}

	public boolean canWrite() {
		return is("write");
	}

	public void setPurge(boolean value) {
		set("purge", value);
	}

	public boolean canPurge() {
		return is("purge");
	}

	public void setPop(boolean value) {
		set("pop", value);
	}

	public boolean canPop() {
		return is("pop");
	}

	public void setUseNamedSubscription(boolean value) {
		set("named", value);
	}

	public boolean canUseNamedSubscription() {
		return is("named");
	}

	public void setFullPrivileges(boolean value) {
		set("full", value);
	}

	public boolean hasFullPrivileges() {
		return is("full");
	}
}
