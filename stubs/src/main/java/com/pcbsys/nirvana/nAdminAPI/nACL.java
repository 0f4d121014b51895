// Stand-in for the UM realm client (com.pcbsys.nirvana): an access control list, one entry a principal, in order.
package com.pcbsys.nirvana.nAdminAPI;

import java.util.ArrayList;
import java.util.List;

public class nACL {

	private List<nACLEntry> entries = new ArrayList<nACLEntry>();

	public int size() {
		return entries.size();
	}

	public nACLEntry get(int index) throws nAdminIllegalArgumentException {
		if (index < 0 || index >= entries.size()) {
			throw new nAdminIllegalArgumentException("No ACL entry at " + index);
		}
		return entries.get(index);
	}

	public void add(nACLEntry entry) throws nDuplicateACLEntryException {
		if (indexOf(entry) >= 0) {
			throw new nDuplicateACLEntryException("ACL entry exists already for " + entry.principal());
		}
		entries.add(entry);
	}

	/**
	 * The first entry for that user or group name.
	 */
	public nACLEntry find(String name) throws nACLEntryNotFoundException {
		for (nACLEntry entry : entries) {
			if (entry.getName().equals(name)) {
				return entry;
			}
		}
		throw new nACLEntryNotFoundException("No ACL entry for " + name);
	}

	nACL copy() {
		nACL copy = new nACL();
		for (nACLEntry entry : entries) {
			copy.entries.add(entry.copy());
		}
		return copy;
	}

	void replace(nACLEntry entry) throws nACLEntryNotFoundException {
		entries.set(existing(entry), entry);
	}

	void remove(nACLEntry entry) throws nACLEntryNotFoundException {
		entries.remove(existing(entry));
	}

	private int existing(nACLEntry entry) throws nACLEntryNotFoundException {
		int index = indexOf(entry);
		if (index < 0) {
			throw new nACLEntryNotFoundException("No ACL entry for " + entry.principal());
		}
		return index;
	}

	private int indexOf(nACLEntry entry) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).principal().equals(entry.principal())) {
				return i;
			}
		}
		return -1;
	}
}
