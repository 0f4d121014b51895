// Stand-in for the UM realm client (com.pcbsys.nirvana): the ACL holds no entry for that name.
package com.pcbsys.nirvana.nAdminAPI;

public class nACLEntryNotFoundException extends nBaseAdminException {

	public nACLEntryNotFoundException(String message) {
		super(message);
	}
}
