package com.zallador.gcs.um.assets.security;

/**
 * Abstract super type for access control on Universal Messaging assets.
 */
abstract class ACLEntry {

	/**
	 * Set only by the user constructor, so it is null for group entries; equals and getIdentifier
	 * rely on that to pick the user or group branch.
	 */
	private String username;
	private String host;
	private SecurityGroupReference groupReference;
	private boolean manageACLPrivilege;
	private boolean fullPrivilege;
	private boolean purgePrivilege;

	/**
	 * Creates an ACL Entry for a specific user.
	 * 
	 * @param username
	 *            the username
	 * @param host
	 *            the host
	 */
	protected ACLEntry(String username, String host) {
		// Rejects null and empty values before lowercasing, so a user entry never holds a null
		// username or host.
		if (username == null || "".equals(username) || host == null || "".equals(host)) {
			throw new IllegalArgumentException("Username and host can not be empty");
		}
		// Lowercased so that entries for "Bob"/"HOST" and "bob"/"host" compare equal and share one
		// identifier.
		this.username = username.toLowerCase();
		this.host = host.toLowerCase();
	}

	/**
	 * Creates an ACL Entry for a group of users.
	 * 
	 * @param groupReference the reference to the security group.
	 */
	protected ACLEntry(SecurityGroupReference groupReference) {
		// A null reference makes isGroupACL false while username stays null, so equals and
		// getIdentifier would then fail with a NullPointerException.
		this.groupReference = groupReference;
	}

	/**
	 * Gets the username.
	 * 
	 * @return the username.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Gets the host.
	 * 
	 * @return the host
	 */
	public String getHost() {
		return host;
	}


	/**
	 * When set this grants full privilege to the principal on the asset.
	 * 
	 * @param fullPrivilege the privileges to grant.
	 */
	public void setFullPrivilege(boolean fullPrivilege) {
		// Passing false clears only the full flag; the manage and purge flags granted earlier stay
		// set.
		this.fullPrivilege = fullPrivilege;
		if (fullPrivilege) {
			setManageACLPrivilege(true);
			setPurgePriviledge(true);
		}
	}

	/**
	 * Returns true if the principal has full privilege.
	 * 
	 * @return true if the principal has the right to perform all operations
	 *         on the asset.
	 */
	public boolean isFullPrivilege() {
		return fullPrivilege;
	}

	/**
	 * This method grants or denies management of the asset's ACL
	 * 
	 * @param manageACLPriviledge the privileges to grant.
	 */
	public void setManageACLPrivilege(boolean manageACLPriviledge) {
		this.manageACLPrivilege = manageACLPriviledge;
	}

	/**
	 * Does this ACLEntry have management right for the asset?
	 * 
	 * @return True if the user can manage the asset's ACL, false otherwise
	 */
	public boolean isManageACLPriviledge() {
		return manageACLPrivilege;
	}

	/**
	 * This method grants or denies purging of the asset
	 * 
	 * @param purgePriviledge the privileges to grant.
	 */
	public void setPurgePriviledge(boolean purgePriviledge) {
		this.purgePrivilege = purgePriviledge;
	}

	/**
	 * Does this ACLEntry have purge right for the asset?
	 * 
	 * @return True if the user can purge the asset, false otherwise
	 */
	public boolean isPurgePriviledge() {
		return purgePrivilege;
	}

	/**
	 * Returns whether this ACLEntry is for a group of users instead of a
	 * specific user.
	 * 
	 * @return <code>true</code> if this entry for a group of users.
	 */
	public boolean isGroupACL() {
		return groupReference != null;
	}

	/**
	 * Gets the groupname for a group ACL entry.
	 * 
	 * @return the group name or <code>null</code> if not a group entry.
	 */
	public String getGroupName() {
		if (groupReference != null) {
			return groupReference.getGroupName();
		}
		return null;

	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// hashCode is not overridden, so equal entries can still land in different hash buckets.
		if (obj instanceof ACLEntry) {
			ACLEntry compare = (ACLEntry) obj;
			if (this.manageACLPrivilege == compare.manageACLPrivilege && this.fullPrivilege == compare.fullPrivilege
					&& this.purgePrivilege == compare.purgePrivilege) {
				// A group entry never equals a user entry, even when both carry the same privilege
				// flags.
				if (isGroupACL()) {
					if (compare.isGroupACL() && this.groupReference.equals(compare.groupReference)) {
						return true;
					}
					return false;
				} else if (this.username.equals(compare.username) && this.host.equals(compare.host)) {
					return true;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	/**
	 * Gets a (unique in the ACL) identifier for this entry.
	 * 
	 * @return the identifier for the entry.
	 */
	public String getIdentifier() {
		// Group entries return the bare group name and user entries "user@host", e.g. "bob@host1".
		if (isGroupACL()) {
			return getGroupName();
		}
		StringBuilder builder = new StringBuilder(this.getUsername());
		builder.append("@");
		builder.append(this.getHost());
		return builder.toString();
	}

}
