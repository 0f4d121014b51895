// Stand-in for the UM realm client (com.pcbsys.nirvana): the ACL holds an entry for that principal already.
package com.pcbsys.nirvana.nAdminAPI;

public class nDuplicateACLEntryException extends nBaseAdminException {

	public nDuplicateACLEntryException(String message) {
		super(message);
	}
}
