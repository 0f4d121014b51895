// Stand-in for the UM realm client (com.pcbsys.nirvana): a user or group known by name.
package com.pcbsys.nirvana.client;

public class nSubject {

	private String subject;

	public nSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}
}
