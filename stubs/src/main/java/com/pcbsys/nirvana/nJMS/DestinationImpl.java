// Stand-in for the UM realm client (com.pcbsys.nirvana): a JMS destination, known by its name or realm URL.
package com.pcbsys.nirvana.nJMS;

public class DestinationImpl {

	private String name;

	public DestinationImpl(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + name + "]";
	}
}
