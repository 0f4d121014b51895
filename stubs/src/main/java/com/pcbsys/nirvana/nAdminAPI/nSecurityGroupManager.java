// Stand-in for the UM realm client (com.pcbsys.nirvana): the security groups of a realm.
package com.pcbsys.nirvana.nAdminAPI;

import com.pcbsys.nirvana.client.nSubject;

public class nSecurityGroupManager {

	private Realm realm;

	nSecurityGroupManager(Realm realm) {
		this.realm = realm;
	}

	/**
	 * A copy of the registered group of that name, or <code>null</code>.
	 */
	public nSecurityGroup getGroup(String name) {
		synchronized (realm) {
			nSecurityGroup group = realm.groups.get(name);
			return group == null ? null : group.copy();
		}
	}

	public void registerSecurityGroup(nSecurityGroup group) throws nBaseAdminException {
		synchronized (realm) {
			if (realm.groups.containsKey(group.getSubject())) {
				throw new nBaseAdminException("Security group " + group.getSubject() + " exists already");
			}
			realm.groups.put(group.getSubject(), group.copy());
		}
	}

	public void deregisterSecurityGroup(nSecurityGroup group) throws nBaseAdminException {
		synchronized (realm) {
			if (realm.groups.remove(group.getSubject()) == null) {
				throw new nBaseAdminException("No security group " + group.getSubject());
			}
		}
	}

	public void registerGroupMember(nSecurityGroup group, nSubject member) throws nBaseAdminException {
		synchronized (realm) {
			nSecurityGroup registered = realm.groups.get(group.getSubject());
			if (registered == null) {
				throw new nBaseAdminException("No security group " + group.getSubject());
			}
			registered.add(member);
		}
	}
}
