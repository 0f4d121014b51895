/*
 * Holds the realm-level permission flags for one user name or security group and writes them to
 * the realm's ACL through the connection's realm node. The setters only change local fields, and
 * nothing reaches the server until bind or update copies the flags onto an nRealmACLEntry and
 * submits it. bind modifies the entry that find returns for this name or else adds a new one,
 * update only modifies an entry that find returns, and unbind removes it. Each of the three casts
 * the connection to UMConnectionImpl and wraps any failure, including a failed cast, in a
 * RuntimeException.
 */
package com.zallador.gcs.um.assets.impl;

import com.pcbsys.nirvana.nAdminAPI.nACL;
import com.pcbsys.nirvana.nAdminAPI.nACLEntryNotFoundException;
import com.pcbsys.nirvana.nAdminAPI.nRealmACLEntry;
import com.pcbsys.nirvana.nAdminAPI.nSecurityGroup;
import com.zallador.gcs.um.AssetNotFoundException;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.DuplicateAssetException;
import com.zallador.gcs.um.api.UMAsset;
import com.zallador.gcs.um.api.UMConnection;
import com.zallador.gcs.um.connection.UMConnectionImpl;

public class RealmACLEntry extends BaseAsset implements UMAsset {

    /**
     * Permission flags start false, so a new instance grants nothing until setters are called;
     * isManageAcl below gets the same false as the Java default for an uninitialised boolean
     * field.
     */
    private boolean isAccessTheRealm = false;
    private boolean isFullPrivileges = false;
    private boolean isConfigureRealm = false;
    private boolean isManageDataGroups = false;
    private boolean isManageChannels = false;
    private boolean isManageP2PServices = false;
    private boolean isManageRealm = false;
    private boolean isUseAdminApi = false;
    private boolean isPublishToGlobalDataGroup = false;
    private boolean isTakeOwnershipOfDataGroup = false;
    /**
     * Read only by bind when no entry exists yet: true builds the new entry from an existing
     * security group, false builds a plain user-name entry. An entry that find returns is modified
     * whatever this flag says.
     */
    private boolean isGroup = false;
    /**
     * Sent to the server through setModify in bind and update.
     */
    private boolean isManageAcl;

    public RealmACLEntry(String name) {
        super(name);
    }

    /**
     * Use this form with isGroup true for a group entry; the one-argument constructor always
     * yields a user-name entry.
     */
    public RealmACLEntry(String name, boolean isGroup) {
        super(name);
        this.isGroup = isGroup;
    }

    @Override
    public void bind(UMConnection umConnection) throws DuplicateAssetException, ConnectionException {
        UMConnectionImpl connection = null;

        try {
            connection = (UMConnectionImpl) umConnection;
            // The ACL list is fetched on every call, so the choice between modifying and adding
            // follows the server state at that moment.
            nACL acls = connection.getRealmNode().getACLs();
            nRealmACLEntry realmAcl = null;
            try {
                realmAcl = (nRealmACLEntry) acls.find(name);
            } catch (nACLEntryNotFoundException e) {
                // no entry yet, a new one is created below
            }

            // An existing entry is modified in place, so bind acts as an upsert.
            if (realmAcl != null) {
                // All eleven permission flags (everything except isGroup) are copied, so any flag
                // left false here turns that permission off on the existing entry.
                realmAcl.setModify(isManageAcl);
                realmAcl.setAccessTheRealm(isAccessTheRealm);
                realmAcl.setFullPrivileges(isFullPrivileges);
                realmAcl.setUseAdminAPI(isUseAdminApi);

                realmAcl.setConfigureRealm(isConfigureRealm);
                realmAcl.setManageChannels(isManageChannels);
                realmAcl.setManageDataGroups(isManageDataGroups);
                realmAcl.setPublishToGlobalDataGroup(isPublishToGlobalDataGroup);
                realmAcl.setTakeOwnershipOfDataGroup(isTakeOwnershipOfDataGroup);
                realmAcl.setManageP2PServices(isManageP2PServices);
                realmAcl.setManageRealm(isManageRealm);
                connection.getRealmNode().modRealmACLEntry(realmAcl);
            } else {
                if (isGroup) {

                    // A group entry is built from the nSecurityGroup object the server already
                    // holds, so the group must be registered first, for example by binding a
                    // SecurityGroup asset.
                    nSecurityGroup nsg = connection.getRealmNode().getSecurityGroupManager().getGroup(name);
                    if (nsg == null) {
                        // Caught by the outer catch and rethrown inside a second RuntimeException
                        // carrying the generic message, with this one as its cause.
                        throw new RuntimeException("RealmAcl for group " + name
                                + " can not be created. Security group does not exist.");
                    }
                    realmAcl = new nRealmACLEntry(nsg);
                } else {
                    realmAcl = new nRealmACLEntry(name);
                }

                realmAcl.setModify(isManageAcl);
                realmAcl.setAccessTheRealm(isAccessTheRealm);
                realmAcl.setFullPrivileges(isFullPrivileges);
                realmAcl.setUseAdminAPI(isUseAdminApi);
                realmAcl.setConfigureRealm(isConfigureRealm);
                realmAcl.setManageChannels(isManageChannels);
                realmAcl.setManageDataGroups(isManageDataGroups);
                realmAcl.setPublishToGlobalDataGroup(isPublishToGlobalDataGroup);
                realmAcl.setTakeOwnershipOfDataGroup(isTakeOwnershipOfDataGroup);
                realmAcl.setManageP2PServices(isManageP2PServices);
                realmAcl.setManageRealm(isManageRealm);
                connection.getRealmNode().addRealmACLEntry(realmAcl);
            }
        } catch (Exception e) {
            // Every failure leaves as an unchecked RuntimeException; the declared
            // DuplicateAssetException and ConnectionException are never thrown by this method.
            throw new RuntimeException("Asset " + name + " can not be created.", e);
        }
    }

    @Override
    public void unbind(UMConnection umConnection) throws AssetNotFoundException, ConnectionException {
        UMConnectionImpl connection = null;
        try {
            connection = (UMConnectionImpl) umConnection;
            nACL acls = connection.getRealmNode().getACLs();
            // Unlike bind, a not-found exception from find is not caught on its own here, so it
            // ends in the RuntimeException below; the null check covers a find that returns null.
            nRealmACLEntry realmAcl = (nRealmACLEntry) acls.find(name);

            if (realmAcl != null) {
                connection.getRealmNode().removeRealmACLEntry(realmAcl);
            }
        } catch (Exception e) {
            throw new RuntimeException("Asset " + name + " can not be created.", e);
        }

    }

    @Override
    public void update(UMConnection umConnection) throws AssetNotFoundException, ConnectionException {

        UMConnectionImpl connection = null;

        try {
            connection = (UMConnectionImpl) umConnection;
            nACL acls = connection.getRealmNode().getACLs();
            nRealmACLEntry realmAcl = null;
            // Only modifies: if find returns null, nothing is created and the call returns
            // normally, and a not-found exception from find ends in the RuntimeException below.
            // Use bind to create the entry.
            realmAcl = (nRealmACLEntry) acls.find(name);
            if (realmAcl != null) {
                realmAcl.setModify(isManageAcl);
                realmAcl.setAccessTheRealm(isAccessTheRealm);
                realmAcl.setFullPrivileges(isFullPrivileges);
                realmAcl.setUseAdminAPI(isUseAdminApi);
                realmAcl.setConfigureRealm(isConfigureRealm);
                realmAcl.setManageChannels(isManageChannels);
                realmAcl.setManageDataGroups(isManageDataGroups);
                realmAcl.setPublishToGlobalDataGroup(isPublishToGlobalDataGroup);
                realmAcl.setTakeOwnershipOfDataGroup(isTakeOwnershipOfDataGroup);
                realmAcl.setManageP2PServices(isManageP2PServices);
                realmAcl.setManageRealm(isManageRealm);
                connection.getRealmNode().modRealmACLEntry(realmAcl);
            }
        } catch (Exception e) {
            throw new RuntimeException("Asset " + name + " can not be created.", e);
        }
    }

    public boolean isAccessTheRealm() {
        return isAccessTheRealm;
    }

    /**
     * Like every setter here, this only changes the local field; call bind or update to push it to
     * the server.
     */
    public void setAccessTheRealm(boolean isAccessTheRealm) {
        this.isAccessTheRealm = isAccessTheRealm;
    }

    public boolean isFullPrivileges() {
        return isFullPrivileges;
    }

    public void setFullPrivileges(boolean isFullPrivileges) {
        this.isFullPrivileges = isFullPrivileges;
    }

    public boolean isConfigureRealm() {
        return isConfigureRealm;
    }

    public void setConfigureRealm(boolean isConfigureRealm) {
        this.isConfigureRealm = isConfigureRealm;
    }

    public boolean isManageDataGroups() {
        return isManageDataGroups;
    }

    public void setManageDataGroups(boolean isManageDataGroups) {
        this.isManageDataGroups = isManageDataGroups;
    }

    public boolean isManageChannels() {
        return isManageChannels;
    }

    public void setManageChannels(boolean isManageChannels) {
        this.isManageChannels = isManageChannels;
    }

    public boolean isManageP2PServices() {
        return isManageP2PServices;
    }

    public void setManageP2PServices(boolean isManageP2PServices) {
        this.isManageP2PServices = isManageP2PServices;
    }

    public boolean isManageRealm() {
        return isManageRealm;
    }

    public void setManageRealm(boolean isManageRealm) {
        this.isManageRealm = isManageRealm;
    }

    public boolean isUseAdminApi() {
        return isUseAdminApi;
    }

    public void setUseAdminApi(boolean isUseAdminApi) {
        this.isUseAdminApi = isUseAdminApi;
    }

    public boolean isPublishToGlobalDataGroup() {
        return isPublishToGlobalDataGroup;
    }

    public void setPublishToGlobalDataGroup(boolean isPublishToGlobalDataGroup) {
        this.isPublishToGlobalDataGroup = isPublishToGlobalDataGroup;
    }

    public boolean isTakeOwnershipOfDataGroup() {
        return isTakeOwnershipOfDataGroup;
    }

    public void setTakeOwnershipOfDataGroup(boolean isTakeOwnershipOfDataGroup) {
        this.isTakeOwnershipOfDataGroup = isTakeOwnershipOfDataGroup;
    }

    public boolean isManageAcl() {
        return isManageAcl;
    }

    /**
     * Maps to the entry's modify permission, not to a setter of the same name.
     */
    public void setManageAcl(boolean isManageAcl) {
        this.isManageAcl = isManageAcl;
    }

}
