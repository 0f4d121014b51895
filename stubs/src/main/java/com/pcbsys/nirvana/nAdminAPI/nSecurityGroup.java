// Stand-in for the UM realm client (com.pcbsys.nirvana): a named group of subjects.
package com.pcbsys.nirvana.nAdminAPI;

import com.pcbsys.nirvana.client.nSubject;

import java.util.LinkedHashSet;
import java.util.Set;

public class nSecurityGroup extends nSubject {

	private Set<String> members = new LinkedHashSet<String>();

	public nSecurityGroup(String name) {
		super(name);
	}

	public void add(nSubject member) {
		members.add(member.getSubject());
	}

	nSecurityGroup copy() {
		nSecurityGroup copy = new nSecurityGroup(getSubject());
		copy.members.addAll(members);
		return copy;
	}

	@Override
	public String toString() {
		return getSubject() + members;
	}
}
