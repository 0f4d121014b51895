package com.zallador.gcs.um.assets.security;

/**
 * Refers to a security group of the realm by its name.
 */
public class SecurityGroupReference {

	private String groupName;

	public SecurityGroupReference(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * References are equal when they name the same group.
	 */
	@Override
	public boolean equals(Object obj) {
		// Only the group name counts, and two null names are equal. A subclass instance with the
		// same name is equal too.
		if (obj instanceof SecurityGroupReference) {
			SecurityGroupReference compare = (SecurityGroupReference) obj;
			return groupName == null ? compare.groupName == null : groupName.equals(compare.groupName);
		}
		return false;
	}
}
