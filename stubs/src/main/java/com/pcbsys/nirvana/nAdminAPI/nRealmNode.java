// Stand-in for the UM realm client (com.pcbsys.nirvana): a connection to a realm, through which its
// channels, queues, ACL and security groups are administered.
package com.pcbsys.nirvana.nAdminAPI;

import com.pcbsys.nirvana.client.nChannelAlreadyExistsException;
import com.pcbsys.nirvana.client.nChannelAttributes;
import com.pcbsys.nirvana.client.nChannelNotFoundException;
import com.pcbsys.nirvana.client.nRequestTimedOutException;
import com.pcbsys.nirvana.client.nSecurityException;
import com.pcbsys.nirvana.client.nSessionAttributes;
import com.pcbsys.nirvana.client.nSessionNotConnectedException;
import com.pcbsys.nirvana.client.nSessionPausedException;
import com.pcbsys.nirvana.client.nUnexpectedResponseException;
import com.pcbsys.nirvana.client.nUnknownRemoteRealmException;

public class nRealmNode extends nNode {

	private Realm realm;
	private boolean closed = false;

	public nRealmNode(nSessionAttributes attributes) throws nBaseAdminException {
		super(attributes.getRealmURLs()[0]);
		realm = Realm.get(getName());
	}

	/**
	 * The user name is ignored in this stub, which joins the in-memory realm for the first URL
	 * without a session, unlike the UM client, which connects to the realm as that user.
	 */
	public nRealmNode(nSessionAttributes attributes, String username) throws nBaseAdminException {
		this(attributes);
	}

	/**
	 * Both user name and password are ignored here, unlike the UM client, which uses them to
	 * authenticate the session it opens to the realm.
	 */
	public nRealmNode(nSessionAttributes attributes, String username, String password) throws nBaseAdminException {
		this(attributes);
	}

	/**
	 * The channel or queue of that name, or <code>null</code>.
	 */
	public nNode findNode(String name) throws nAdminIllegalArgumentException {
		if (name == null || name.length() == 0) {
			throw new nAdminIllegalArgumentException("No node name given");
		}
		synchronized (realm) {
			return realm.nodes.get(name);
		}
	}

	public void createChannel(nChannelAttributes attributes, long eventId, nACL acl) throws nChannelAlreadyExistsException,
			nUnknownRemoteRealmException, nSessionPausedException, nSecurityException, nSessionNotConnectedException,
			nUnexpectedResponseException, nRequestTimedOutException {
		create(attributes, acl);
	}

	public void createQueue(nChannelAttributes attributes, nACL acl) throws nChannelAlreadyExistsException, nSecurityException,
			nSessionNotConnectedException {
		attributes.setChannelMode(101);
		create(attributes, acl);
	}

	private void create(nChannelAttributes attributes, nACL acl) throws nChannelAlreadyExistsException, nSessionNotConnectedException {
		connected();
		synchronized (realm) {
			if (realm.nodes.containsKey(attributes.getName())) {
				throw new nChannelAlreadyExistsException(attributes.getName() + " exists already");
			}
			realm.nodes.put(attributes.getName(), new nLeafNode(attributes, acl));
		}
	}

	public void delLeafNode(nLeafNode node) throws nChannelNotFoundException, nUnknownRemoteRealmException, nSecurityException,
			nSessionNotConnectedException, nUnexpectedResponseException, nSessionPausedException, nRequestTimedOutException {
		connected();
		synchronized (realm) {
			if (realm.nodes.remove(node.getName()) == null) {
				throw new nChannelNotFoundException(node.getName() + " does not exist");
			}
		}
	}

	/**
	 * A copy of the realm's own ACL; it changes only through the calls below.
	 */
	public nACL getACLs() {
		synchronized (realm) {
			return realm.acl.copy();
		}
	}

	public void addRealmACLEntry(nRealmACLEntry entry) throws nDuplicateACLEntryException {
		synchronized (realm) {
			realm.acl.add(entry.copy());
		}
	}

	public void modRealmACLEntry(nRealmACLEntry entry) throws nACLEntryNotFoundException {
		synchronized (realm) {
			realm.acl.replace(entry.copy());
		}
	}

	public void removeRealmACLEntry(nRealmACLEntry entry) throws nACLEntryNotFoundException {
		synchronized (realm) {
			realm.acl.remove(entry);
		}
	}

	public nSecurityGroupManager getSecurityGroupManager() {
		return new nSecurityGroupManager(realm);
	}

	public void close() {
		closed = true;
	}

	private void connected() throws nSessionNotConnectedException {
		if (closed) {
			throw new nSessionNotConnectedException("The realm node was closed");
		}
	}
}
