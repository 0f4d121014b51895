/*
 * Models a message queue with a name, channel attributes handled by the base class, and ACL
 * entries keyed by identifier. It creates, deletes, recreates and JNDI-binds that queue in the
 * messaging realm. It can be filled from an existing admin leaf node, whose ACL is converted entry
 * by entry into QueueACLEntry objects. bind converts the entries back into an admin ACL, merging
 * in the default ACL unless that is suppressed, and creates the queue; update deletes the queue
 * and then binds it again. The connection and JNDI arguments must be the UMConnectionImpl and
 * JNDIImpl types, because the code casts to them.
 */
package com.zallador.gcs.um.assets.impl;

import com.pcbsys.nirvana.client.nChannelAlreadyExistsException;
import com.pcbsys.nirvana.client.nChannelAttributes;
import com.pcbsys.nirvana.client.nChannelNotFoundException;
import com.pcbsys.nirvana.client.nIllegalArgumentException;
import com.pcbsys.nirvana.client.nRequestTimedOutException;
import com.pcbsys.nirvana.client.nSecurityException;
import com.pcbsys.nirvana.client.nSessionNotConnectedException;
import com.pcbsys.nirvana.client.nSessionPausedException;
import com.pcbsys.nirvana.client.nUnexpectedResponseException;
import com.pcbsys.nirvana.client.nUnknownRemoteRealmException;
import com.pcbsys.nirvana.nAdminAPI.nACL;
import com.pcbsys.nirvana.nAdminAPI.nAdminIllegalArgumentException;
import com.pcbsys.nirvana.nAdminAPI.nBaseAdminException;
import com.pcbsys.nirvana.nAdminAPI.nChannelACLEntry;
import com.pcbsys.nirvana.nAdminAPI.nDuplicateACLEntryException;
import com.pcbsys.nirvana.nAdminAPI.nLeafNode;
import com.pcbsys.nirvana.nAdminAPI.nNode;
import com.pcbsys.nirvana.nJMS.QueueImpl;
import com.zallador.gcs.um.AssetNotFoundException;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.DuplicateAssetException;
import com.zallador.gcs.um.api.JNDI;
import com.zallador.gcs.um.api.JNDIAsset;
import com.zallador.gcs.um.api.UMAsset;
import com.zallador.gcs.um.api.UMConnection;
import com.zallador.gcs.um.assets.security.QueueACLEntry;
import com.zallador.gcs.um.assets.security.SecurityGroupReference;
import com.zallador.gcs.um.connection.JNDIImpl;
import com.zallador.gcs.um.connection.UMConnectionImpl;
import com.zallador.gcs.um.util.SecurityUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

/**
 * Representation of an UM node that is a queue.
 *
 */
public class Queue extends UMCommunicationChannel implements UMAsset, JNDIAsset {

	/**
	 * Keyed by each entry's identifier, so adding an entry whose identifier is already present
	 * replaces the earlier one.
	 */
	private Map<String, QueueACLEntry> aclEntries = new HashMap<String, QueueACLEntry>();
	
	/**
	 * When true, objectToACL sends only the entries held here, without merging in the defaults
	 * from SecurityUtil.
	 */
	private boolean suppressDefaultAcls;
	
	public Queue(final String name) {
		super(name);
	}
	
	/**
	 * Copies the ACL and attributes of an existing admin node; an admin error while reading the
	 * ACL is rethrown unchecked.
	 */
	public Queue(final String name, final nLeafNode nQueue) {
		super(name);
		
		if (nQueue == null) {
		    throw new IllegalArgumentException("nQueue must not be null");
		}
		
		try {
			aclToObject(nQueue.getACLs());
		} catch (nBaseAdminException e) {
			throw new RuntimeException(e);
		}
		
		attributesToObject(nQueue.getAttributes());
	}
	
	public void addACLEntry(final QueueACLEntry aclEntry) {
		aclEntries.put(aclEntry.getIdentifier(), aclEntry);
	}
	
	/**
	 * Returns the map's live values view, so removing through it changes this queue's ACL.
	 */
	public Collection<QueueACLEntry> getACLEntries() {
		return aclEntries.values();
	}
	
	@Override
	protected void aclToObject(nACL nACLList) {
		try {
			for (int i=0; i<nACLList.size(); i++) {
				nChannelACLEntry nACLEntry = (nChannelACLEntry)nACLList.get(i);
				QueueACLEntry entry = null;
				
				// Group entries carry only the group name; user entries carry the user name and
				// host.
				if (nACLEntry.isGroup()) {
					entry = new QueueACLEntry(new SecurityGroupReference(nACLEntry.getName()));
				} else {
					entry = new QueueACLEntry(nACLEntry.getName(), nACLEntry.getHost());
				}
				entry.setManageACLPrivilege(nACLEntry.canModify());
				entry.setPeekPrivilege(nACLEntry.canRead());
				entry.setPopPrivilege(nACLEntry.canPop());
				entry.setPurgePriviledge(nACLEntry.canPurge());
				entry.setPushPrivilege(nACLEntry.canWrite());
				entry.setFullPrivilege(nACLEntry.hasFullPrivileges());
				// If two admin entries give the same identifier, the later one overwrites the
				// earlier.
				aclEntries.put(entry.getIdentifier(), entry);
			}
		} catch (final nAdminIllegalArgumentException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	protected nACL objectToACL(final UMConnectionImpl connection) throws ConnectionException {
		nACL aclList = nLeafNode.createACL();
		
		try {
			
			// Default entries are merged into aclEntries itself, so they remain after this call;
			// local entries with the same identifier are kept.
			if (!isSuppressDefaultAcls()) {
    			// Add the default ACLs to the queue if we need to
    			initDefaultACLs(connection);
			}
			
			// Flags are written back the same way aclToObject reads them: manage-ACL to modify,
			// peek to read, push to write, plus pop, purge and full.
			for (QueueACLEntry entry : aclEntries.values()) {
				nChannelACLEntry nACLEntry = null;
				
				if (entry.isGroupACL()) {
					// Group entries are resolved through the connection by SecurityUtil; user
					// entries are built directly from name and host.
					nACLEntry = SecurityUtil.createGroupNACL(connection, entry.getGroupName());
				} else {
					nACLEntry = new nChannelACLEntry(entry.getUsername(), entry.getHost());
				}
				
				nACLEntry.setModify(entry.isManageACLPriviledge());
				nACLEntry.setRead(entry.isPeekPrivilege());
				nACLEntry.setPop(entry.isPopPrivilege());
				nACLEntry.setPurge(entry.isPurgePriviledge());
				nACLEntry.setWrite(entry.isPushPrivilege());
				nACLEntry.setFullPrivileges(entry.isFullPrivilege());
				
				aclList.add(nACLEntry);
			}
			
		} catch (final nDuplicateACLEntryException e) {
			throw new RuntimeException(e);
		} catch (final nAdminIllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (final nBaseAdminException e) {
			throw new RuntimeException(e);
		}
		
		return aclList;
	}
	
	/**
	 * Because the merge writes into the identifier-keyed map, calling bind twice adds no duplicate
	 * defaults.
	 */
	private void initDefaultACLs(final UMConnectionImpl connection) throws ConnectionException {
		List<QueueACLEntry> defaultACL = SecurityUtil.createQueueDefaultACL(connection);
		for (QueueACLEntry entry : defaultACL) {
			aclEntries.putIfAbsent(entry.getIdentifier(), entry);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void bind(final UMConnection umConnection) throws DuplicateAssetException {
		UMConnectionImpl connection = null;
		try {
			connection = (UMConnectionImpl) umConnection;
			nChannelAttributes nca = objectToAttributes();
			nACL aclList = objectToACL(connection);
			
			// Creation is tried cluster-wide first; if the realm refuses that with a security
			// exception, the same attributes and ACL are retried as a local queue.
			try {
				nca.setClusterWide(true);
				connection.getRealmNode().createQueue(nca, aclList);
			} catch (nSecurityException e) {
				nca.setClusterWide(false);
				connection.getRealmNode().createQueue(nca, aclList);
			}
			
		} catch (final nChannelAlreadyExistsException e) {
			// An existing queue of that name becomes the checked DuplicateAssetException; any
			// other failure, including a failed cast or a second security refusal, is wrapped
			// unchecked below.
			throw new DuplicateAssetException("Asset already exists.", e);
		} catch (final Exception e) {
			throw new RuntimeException("Asset " + name + " can not be created.", e);
		} 

	}

	/** {@inheritDoc} */
	@Override
	public void unbind(final UMConnection umConnection) throws AssetNotFoundException, ConnectionException {
		try {
			UMConnectionImpl connection = (UMConnectionImpl) umConnection;
			nChannelAttributes nca = new nChannelAttributes();
			nca.setName(name);
			// The queue is looked up by name first; a missing node, or one that is not a leaf, is
			// reported as AssetNotFoundException with no delete attempted.
			nNode node = connection.getRealmNode().findNode(name);
			if (node == null || !(node instanceof nLeafNode)) {
				throw new AssetNotFoundException(name + " does not exists in UM");
			}
			connection.getRealmNode().delLeafNode((nLeafNode)node);

		} catch (final nChannelNotFoundException e) {
			throw new AssetNotFoundException(name + " does not exists in UM", e);
		} catch (nUnknownRemoteRealmException e) {
			// Session, security, timeout, unexpected-response and remote realm failures map to
			// ConnectionException, while illegal-argument errors become unchecked.
			throw new ConnectionException(e);
		} catch (nSecurityException e) {
			throw new ConnectionException(e);
		} catch (nSessionNotConnectedException e) {
			throw new ConnectionException(e);
		} catch (nUnexpectedResponseException e) {
			throw new ConnectionException(e);
		} catch (nSessionPausedException e) {
			throw new ConnectionException(e);
		} catch (nRequestTimedOutException e) {
			throw new ConnectionException(e);
		} catch (final nIllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (final nAdminIllegalArgumentException e) {
			throw new RuntimeException(e);
		}

	}

	/** {@inheritDoc} */
	@Override
	public void update(final UMConnection umConnection) throws AssetNotFoundException, ConnectionException {
		// Update is delete then create, so a queue that does not exist yet fails with
		// AssetNotFoundException and is not created.
		unbind(umConnection);
		
		try {
			bind(umConnection);
		} catch (final DuplicateAssetException e) { // try one more time
			// If the create still meets a duplicate, the delete and create are repeated once; a
			// second duplicate is rethrown unchecked.
			unbind(umConnection);
			try {
				bind(umConnection);
			} catch (final DuplicateAssetException e1) {
				throw new RuntimeException("Asset " + name + " can not be created.", e1);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void bindToJNDI(JNDI jndi) throws ConnectionException {
		try {
    		// Binds a JMS queue object carrying this name under the same name; rebind replaces an
    		// existing binding.
    		QueueImpl queue = new QueueImpl(name);
			JNDIImpl jndiImpl = (JNDIImpl)jndi;
			jndiImpl.getJNDIContext().rebind(name, queue);
    		
		} catch (NamingException e) {
			throw new ConnectionException(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void unbindFromJNDI(JNDI jndi) throws ConnectionException {
		try {
			JNDIImpl jndiImpl = (JNDIImpl)jndi;
			jndiImpl.getJNDIContext().unbind(name);
		} catch (NamingException e) {
			throw new ConnectionException(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Queues are equal only when their ACL maps hold equal entries under the same identifiers
		// and the base class comparison also agrees.
		if (obj instanceof Queue) {
			final Queue compareQueue = (Queue) obj;
			if (aclEntries.equals(compareQueue.aclEntries)) {
				return super.equals(obj);
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isSuppressDefaultAcls() {
		return suppressDefaultAcls;
	}

	public void setSuppressDefaultAcls(boolean suppressDefaultAcls) {
		this.suppressDefaultAcls = suppressDefaultAcls;
	}
}
