// Stand-in for the UM realm client (com.pcbsys.nirvana): one principal of an ACL, a user at a host or a group, and its privileges.
package com.pcbsys.nirvana.nAdminAPI;

import java.util.TreeMap;

public abstract class nACLEntry implements Cloneable {

	private String name;
	private String host;
	private boolean group;
	private TreeMap<String, Boolean> privileges = new TreeMap<String, Boolean>();

	nACLEntry(String name, String host) throws nAdminIllegalArgumentException {
		if (name == null || name.length() == 0 || host == null || host.length() == 0) {
			throw new nAdminIllegalArgumentException("An ACL entry needs a user and a host");
		}
		this.name = name;
		this.host = host;
	}

	nACLEntry(nSecurityGroup group) throws nAdminIllegalArgumentException {
		if (group == null) {
			throw new nAdminIllegalArgumentException("An ACL entry needs a security group");
		}
		this.name = group.getSubject();
		this.group = true;
	}

	public String getName() {
		return name;
	}

	public String getHost() {
		return host;
	}

	public boolean isGroup() {
		return group;
	}

	String principal() {
		return group ? "group " + name : name + "@" + host;
	}

	void set(String privilege, boolean value) {
		privileges.put(privilege, value);
	}

	boolean is(String privilege) {
		return Boolean.TRUE.equals(privileges.get(privilege));
	}

	/**
	 * A copy, as a client receives an entry from the server and the server one from a client.
	 */
	nACLEntry copy() {
		try {
			nACLEntry copy = (nACLEntry) clone();
			copy.privileges = new TreeMap<String, Boolean>(privileges);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return principal() + " " + privileges;
	}
}
