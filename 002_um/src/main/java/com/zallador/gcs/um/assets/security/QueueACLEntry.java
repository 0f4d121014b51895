package com.zallador.gcs.um.assets.security;

/**
 * Queue ACL entry describing permissions on queues.
 */
public class QueueACLEntry extends ACLEntry {

	private boolean peekPrivilege;
	private boolean pushPrivilege;
	private boolean popPrivilege;

	/**
	 * Creates an ACL Entry for a specific user.
	 * 
	 * @param username
	 *            the username
	 * @param host
	 *            the host
	 */
	public QueueACLEntry(String username, String host) {
		super(username, host);
	}

	/**
	 * Creates an ACL Entry for a group of users.
	 * 
	 * @param groupName
	 *            the reference to the security group.
	 */
	public QueueACLEntry(SecurityGroupReference groupName) {
		super(groupName);
	}
	
	/**
	 * Set whether the principal has permission to peek.
	 *
	 * @param peekPriviledge
	 *            The peek privileged flag.
	 */
	public void setPeekPrivilege(boolean peekPriviledge) {
		this.peekPrivilege = peekPriviledge;
	}

	/**
	 * Returns true if the principal has peek privilege on this queue.
	 * 
	 * @return boolean
	 */
	public boolean isPeekPrivilege() {
		return peekPrivilege;
	}

	/**
	 * This method sets the push privilege of the owner
	 * 
	 * @param pushPriviledge permission to push messages.
	 */
	public void setPushPrivilege(boolean pushPriviledge) {
		this.pushPrivilege = pushPriviledge;
	}

	/**
	 * Return true if the account has push privilege
	 * 
	 * @return The push account priviledge
	 */
	public boolean isPushPrivilege() {
		return (pushPrivilege);
	}

	/**
	 * Sets the pop privilege of the owner
	 * 
	 * @param popPriviledge permission to pop messages.
	 */
	public void setPopPrivilege(boolean popPriviledge) {
		this.popPrivilege = popPriviledge;
	}

	/**
	 * Return true if the account has pop privilege
	 * 
	 * @return The pop account priviledge
	 */
	public boolean isPopPrivilege() {
		return (popPrivilege);
	}

	/**
	 * @see com.zallador.gcs.um.assets.security.ACLEntry#setFullPrivilege(boolean)
	 */
	@Override
	public void setFullPrivilege(boolean fullPriviledge) {
		super.setFullPrivilege(fullPriviledge);
		if (fullPriviledge) {
			// Runs after super so that one call grants both the base privileges and the queue
			// ones; false leaves all of them unchanged.
			setPeekPrivilege(true);
			setPushPrivilege(true);
			setPopPrivilege(true);
		}
	}

	/**
	 * @see com.zallador.gcs.um.assets.security.ACLEntry#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// The check on the subclass type means a queue entry never equals a topic entry with the
		// same principal.
		if (obj instanceof QueueACLEntry) {
			QueueACLEntry compare = (QueueACLEntry) obj;
			if (this.peekPrivilege == compare.peekPrivilege && this.pushPrivilege == compare.pushPrivilege
					&& this.popPrivilege == compare.popPrivilege) {
				// Privileges are compared here first, and the base class then checks the shared
				// flags and the principal.
				return super.equals(compare);
			}
			return false;
		}
		return false;
	}
}
