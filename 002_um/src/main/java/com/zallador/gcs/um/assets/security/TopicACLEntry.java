package com.zallador.gcs.um.assets.security;

/**
 * Topic ACL entry describing permissions on topics.
 */
public class TopicACLEntry extends ACLEntry {

	private boolean subsribePrivilege;
	private boolean publishPrivilege;
	private boolean namedPrivilege;

	/**
	 * Creates an ACL Entry for a specific user.
	 * 
	 * @param username
	 *            the username
	 * @param host
	 *            the host
	 */
	public TopicACLEntry(String username, String host) {
		super(username, host);
	}

	/**
	 * Creates an ACL Entry for a group of users.
	 * 
	 * @param groupName
	 *            the reference to the security group.
	 */
	public TopicACLEntry(SecurityGroupReference groupName) {
		super(groupName);
	}

	/**
	 * Set whether the principal has permission to subscribe on a channel.
	 * 
	 * @param subscribePriviledge
	 *            The subscribed privilege status of the channel.
	 */
	public void setSubsribePrivilege(boolean subscribePriviledge) {
		this.subsribePrivilege = subscribePriviledge;
	}

	/**
	 * 
	 * @return whether the user can subscribe on a channel.
	 */
	public boolean isSubsribePrivilege() {
		return subsribePrivilege;
	}

	/**
	 * Sets whether the ACLEntry has the right to publish on a channel.
	 * 
	 * @param publishPriviledge
	 *            The publish privelege of the channel.
	 */
	public void setPublishPrivilege(boolean publishPriviledge) {
		this.publishPrivilege = publishPriviledge;
	}

	/**
	 * Does the principal have publish privilege on this channel?
	 * 
	 * @return boolean
	 */
	public boolean isPublishPriviledge() {
		return publishPrivilege;
	}

	/**
	 * Does the user have permission to uses named subscription expressions?
	 * 
	 * @param namedPriviledge
	 *            the named privilege.
	 */
	public void setNamedPrivilege(boolean namedPriviledge) {
		this.namedPrivilege = namedPriviledge;
	}

	/**
	 * Is the principal allowed to subscribe using named?
	 * 
	 * @return boolean
	 */
	public boolean isNamedPrivilege() {
		return namedPrivilege;
	}

	/**
	 * @see com.zallador.gcs.um.assets.security.ACLEntry#setFullPrivilege(boolean)
	 */
	@Override
	public void setFullPrivilege(boolean fullPriviledge) {
		super.setFullPrivilege(fullPriviledge);
		if (fullPriviledge) {
			// Runs after super so that full privilege also grants the topic privileges; passing
			// false revokes none of them.
			setSubsribePrivilege(true);
			setPublishPrivilege(true);
			setNamedPrivilege(true);
		}
	}

	/**
	 * @see com.zallador.gcs.um.assets.security.ACLEntry#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// The check on the subclass type means a topic entry never equals a queue entry.
		if (obj instanceof TopicACLEntry) {
			TopicACLEntry compare = (TopicACLEntry) obj;
			if (this.subsribePrivilege == compare.subsribePrivilege && this.publishPrivilege == compare.publishPrivilege
					&& this.namedPrivilege == compare.namedPrivilege) {
				return super.equals(compare);
			}
			return false;
		}
		return false;
	}
}
