// Stand-in for the UM realm client (com.pcbsys.nirvana): an argument the admin API refuses.
package com.pcbsys.nirvana.nAdminAPI;

public class nAdminIllegalArgumentException extends nBaseAdminException {

	public nAdminIllegalArgumentException(String message) {
		super(message);
	}
}
