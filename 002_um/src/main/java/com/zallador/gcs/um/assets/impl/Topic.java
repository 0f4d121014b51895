/*
 * Models a topic, a channel on the realm, together with its engine flags and a map of ACL entries,
 * and moves it between this object, the server and a JNDI context. The nLeafNode constructor uses
 * aclToObject and attributesToObject to read server state in; objectToAttributes and objectToACL
 * build the server forms that bind passes to createChannel. update recreates the whole channel by
 * unbind then bind, while updateACLofExistingTopic replaces only the ACL of a channel that exists.
 * bindToJNDI and unbindFromJNDI work on the JNDI name alone and never touch the channel.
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
import com.pcbsys.nirvana.nJMS.TopicImpl;
import com.zallador.gcs.um.AssetNotFoundException;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.DuplicateAssetException;
import com.zallador.gcs.um.api.JNDI;
import com.zallador.gcs.um.api.JNDIAsset;
import com.zallador.gcs.um.api.UMAsset;
import com.zallador.gcs.um.api.UMConnection;
import com.zallador.gcs.um.assets.security.SecurityGroupReference;
import com.zallador.gcs.um.assets.security.TopicACLEntry;
import com.zallador.gcs.um.connection.JNDIImpl;
import com.zallador.gcs.um.connection.UMConnectionImpl;
import com.zallador.gcs.um.util.SecurityUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

public class Topic extends UMCommunicationChannel implements UMAsset, JNDIAsset {

    /**
     * Both engine flags are copied to and from the channel attributes by objectToAttributes and
     * attributesToObject, and both take part in equals.
     */
    private boolean useJMSEngine = false;
    private boolean useMergeEngine = false;

    /**
     * Keyed by each entry's identifier, so adding an entry whose identifier is already present
     * replaces the old entry instead of adding a second.
     */
    private Map<String, TopicACLEntry> aclEntries = new HashMap<>();
    /**
     * While false, which is the default, objectToACL merges the default topic entries from
     * SecurityUtil into aclEntries before building the list.
     */
    private boolean suppressDefaultAcls;

    public Topic(String name) {
        super(name);
    }

    /**
     * Fills this object from an existing channel, ACL entries first and attributes second; an
     * admin exception while reading the ACLs is rethrown unchecked.
     */
    public Topic(String name, nLeafNode channel) {
        super(name);
        try {
            aclToObject(channel.getACLs());
        } catch (nBaseAdminException e) {
            throw new RuntimeException(e);
        }
        attributesToObject(channel.getAttributes());
    }

    public void setUseJMSEngine(boolean useJMSEngine) {
        this.useJMSEngine = useJMSEngine;
    }

    public boolean isUseJMSEngine() {
        return useJMSEngine;
    }

    public void setUseMergeEngine(boolean useMergeEngine) {
        this.useMergeEngine = useMergeEngine;
    }

    public boolean isUseMergeEngine() {
        return useMergeEngine;
    }

    public void addACLEntry(TopicACLEntry aclEntry) {
        aclEntries.put(aclEntry.getIdentifier(), aclEntry);
    }

    /**
     * Returns the map's live values view, so removals through it change this topic's ACL, and
     * later reads also show any defaults that objectToACL merged in.
     */
    public Collection<TopicACLEntry> getACLEntries() {
        return aclEntries.values();
    }

    public void updateACLofExistingTopic(UMConnection umConnection) throws AssetNotFoundException {
        try {
            UMConnectionImpl connection = (UMConnectionImpl) umConnection;
            nChannelAttributes nca = new nChannelAttributes();
            nca.setName(name);
            // Only a leaf node counts as the topic; null or any other node type is reported as a
            // missing topic.
            nNode node = connection.getRealmNode().findNode(name);
            if (node != null && node instanceof nLeafNode) {
                nLeafNode topicToUpdate = (nLeafNode) node;
                // With default ACLs not suppressed, this call also adds the default entries that
                // are missing to aclEntries for good, so they appear in later reads and in equals.
                nACL aclList = objectToACL(connection);
                topicToUpdate.setACLs(aclList);
            } else {
                throw new AssetNotFoundException(name + " does not exists in UM");
            }
        } catch (AssetNotFoundException e) {
            // Rethrown unchanged so the checked not-found signal is not turned into the generic
            // RuntimeException below.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Asset " + name + " can not be deleted.", e);
        }
    }

    @Override
    protected void attributesToObject(nChannelAttributes nca) {
        super.attributesToObject(nca);
        // Reads the two engine flags back after the superclass has taken its own attributes;
        // objectToAttributes writes the same flags the other way.
        useJMSEngine = nca.isJMSEngine();
        useMergeEngine = nca.isMergeEngine();
    }

    @Override
    protected nChannelAttributes objectToAttributes() throws nIllegalArgumentException {
        nChannelAttributes nca = super.objectToAttributes();
        nca.useJMSEngine(useJMSEngine);
        nca.useMergeEngine(useMergeEngine);
        return nca;
    }

    @Override
    protected void aclToObject(nACL nACLList) {
        try {
            for (int i = 0; i < nACLList.size(); i++) {
                nChannelACLEntry nACLEntry = (nChannelACLEntry) nACLList.get(i);
                TopicACLEntry entry = null;
                // Group entries are keyed through a SecurityGroupReference holding just the group
                // name and keep no host; user entries keep both name and host.
                if (nACLEntry.isGroup()) {
                    entry = new TopicACLEntry(new SecurityGroupReference(nACLEntry.getName()));
                } else {
                    entry = new TopicACLEntry(nACLEntry.getName(), nACLEntry.getHost());
                }

                // Server names map to local ones as modify to manage-ACL, write to publish and
                // read to subscribe; objectToACL applies the reverse mapping.
                entry.setManageACLPrivilege(nACLEntry.canModify());
                entry.setPublishPrivilege(nACLEntry.canWrite());
                entry.setSubsribePrivilege(nACLEntry.canRead());
                entry.setNamedPrivilege(nACLEntry.canUseNamedSubscription());
                entry.setPurgePriviledge(nACLEntry.canPurge());
                entry.setFullPrivilege(nACLEntry.hasFullPrivileges());

                // Server entries are merged into whatever the map already holds, and one with the
                // same identifier as a local entry overwrites it.
                aclEntries.put(entry.getIdentifier(), entry);

            }
        } catch (nAdminIllegalArgumentException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected nACL objectToACL(UMConnectionImpl connection) throws ConnectionException {
        nACL aclList = nLeafNode.createACL();
        try {
            // The defaults go into aclEntries before the loop, except where an explicit entry is
            // already stored under the same identifier.
            if (!isSuppressDefaultAcls()) {
                initDefaultACLs(connection);
            }
            for (TopicACLEntry entry : aclEntries.values()) {
                nChannelACLEntry nACLEntry = null;

                if (entry.isGroupACL()) {
                    // Group entries are built by SecurityUtil from the connection and the group
                    // name, while user entries are built here from user name and host.
                    nACLEntry = SecurityUtil.createGroupNACL(connection, entry.getGroupName());

                } else {
                    nACLEntry = new nChannelACLEntry(entry.getUsername(), entry.getHost());
                }
                nACLEntry.setModify(entry.isManageACLPriviledge());
                nACLEntry.setRead(entry.isSubsribePrivilege());
                nACLEntry.setPurge(entry.isPurgePriviledge());
                nACLEntry.setWrite(entry.isPublishPriviledge());
                nACLEntry.setUseNamedSubscription(entry.isNamedPrivilege());
                nACLEntry.setFullPrivileges(entry.isFullPrivilege());

                // If add reports a duplicate, the nDuplicateACLEntryException catch below turns it
                // into a RuntimeException.
                aclList.add(nACLEntry);
            }

            return aclList;
        } catch (nDuplicateACLEntryException e) {
            throw new RuntimeException(e);
        } catch (nAdminIllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (nBaseAdminException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the defaults into this topic's own map, not a copy, so they remain after the call; a
     * second call adds nothing whose identifier is already present.
     */
    private void initDefaultACLs(UMConnectionImpl connection) throws ConnectionException {
        List<TopicACLEntry> defaultACL = SecurityUtil.createTopicDefaultACL(connection);
        for (TopicACLEntry entry : defaultACL) {
            aclEntries.putIfAbsent(entry.getIdentifier(), entry);
        }
    }

    @Override
    public void bind(UMConnection umConnection) throws DuplicateAssetException, ConnectionException {
        UMConnectionImpl connection = null;
        try {
            connection = (UMConnectionImpl) umConnection;
            // Both server forms are built before any create attempt, so a failure while building
            // them skips createChannel entirely.
            nChannelAttributes nca = objectToAttributes();
            nACL aclList = objectToACL(connection);
            try {

                // Creation is tried cluster-wide first; only an nSecurityException triggers one
                // retry as a non-cluster channel, and if the retry also throws nSecurityException
                // it reaches the outer catch and becomes a ConnectionException.
                nca.setClusterWide(true);
                connection.getRealmNode().createChannel(nca, 0L, aclList);
            } catch (nSecurityException e) {
                // try again without the cluster wide setting
                nca.setClusterWide(false);
                connection.getRealmNode().createChannel(nca, 0L, aclList);
            }

        } catch (nChannelAlreadyExistsException e) {
            // An existing channel becomes DuplicateAssetException; session, remote-realm, security
            // and timeout problems become ConnectionException; argument and unexpected-response
            // errors become RuntimeException.
            throw new DuplicateAssetException("Asset already exists.", e);
        } catch (nIllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (nUnknownRemoteRealmException e) {
            throw new ConnectionException(e);
        } catch (nSessionPausedException e) {
            throw new ConnectionException(e);
        } catch (nSecurityException e) {
            throw new ConnectionException(e);
        } catch (nSessionNotConnectedException e) {
            throw new ConnectionException(e);
        } catch (nUnexpectedResponseException e) {
            throw new RuntimeException(e);
        } catch (nRequestTimedOutException e) {
            throw new ConnectionException(e);
        }

    }

    @Override
    public void unbind(UMConnection umConnection) throws AssetNotFoundException {
        UMConnectionImpl connection = null;
        try {
            connection = (UMConnectionImpl) umConnection;
            nChannelAttributes nca = new nChannelAttributes();
            nca.setName(name);
            nNode node = connection.getRealmNode().findNode(name);
            if (node != null && node instanceof nLeafNode) {
                connection.getRealmNode().delLeafNode((nLeafNode) node);
            } else {
                throw new AssetNotFoundException(name + " does not exists in UM");
            }
        } catch (AssetNotFoundException e) {
            throw e;
        } catch (nChannelNotFoundException e) {
            throw new AssetNotFoundException(name + " does not exists in UM", e);
        } catch (Exception e) {
            throw new RuntimeException("Asset " + name + " can not be deleted.", e);
        }
    }

    @Override
    public void update(UMConnection umConnection) throws AssetNotFoundException, ConnectionException {
        // The channel is deleted first, so updating a topic that is absent fails with
        // AssetNotFoundException from unbind before anything is created. If bind still finds a
        // channel with this name, the delete and create are tried once more before giving up.
        unbind(umConnection);
        try {
            bind(umConnection);
        } catch (DuplicateAssetException e) {
            unbind(umConnection);
            try {
                bind(umConnection);
            } catch (DuplicateAssetException e1) {
                throw new RuntimeException("Asset " + name + " can not be created.", e1);
            }
        }

    }

    @Override
    public void bindToJNDI(JNDI jndi) throws ConnectionException {
        try {
            // Only the topic name goes into the JNDI object, and rebind replaces any object
            // already bound under that name.
            TopicImpl topic = new TopicImpl(this.name);
            JNDIImpl jndiImpl = (JNDIImpl) jndi;
            jndiImpl.getJNDIContext().rebind(name, topic);
        } catch (NamingException e) {
            throw new ConnectionException(e);
        }

    }

    @Override
    public void unbindFromJNDI(JNDI jndi) throws ConnectionException {
        try {
            JNDIImpl jndiImpl = (JNDIImpl) jndi;
            // Removes the JNDI binding only; the channel on the realm is kept.
            jndiImpl.getJNDIContext().unbind(name);

        } catch (NamingException e) {
            throw new ConnectionException(e);
        }

    }

    @Override
    public boolean equals(Object obj) {
        // Compares the engine flags, then the ACL maps (same identifiers with equal entries), then
        // the superclass state; an object of any other type, or null, is never equal.
        if (obj instanceof Topic) {
            Topic compare = (Topic) obj;

            if (useJMSEngine != compare.useJMSEngine) {
                return false;
            }

            if (useMergeEngine != compare.useMergeEngine) {
                return false;
            }

            if (!aclEntries.equals(compare.aclEntries)) {
                return false;
            }

            if (!super.equals(compare)) {
                return false;
            }

            return true;

        }
        return false;
    }

    public boolean isSuppressDefaultAcls() {
        return suppressDefaultAcls;
    }

    public void setSuppressDefaultAcls(boolean suppressDefaultAcls) {
        this.suppressDefaultAcls = suppressDefaultAcls;
    }

}
