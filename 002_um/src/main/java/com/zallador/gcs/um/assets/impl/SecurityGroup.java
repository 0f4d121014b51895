/*
 * Describes a security group by name plus member user names and registers it with the realm's
 * security group manager. bind registers a new group already carrying every listed member, or,
 * when the manager returns the group with a subject, hands over to update, which registers each
 * listed member with that group. Members missing from the list stay in the group, since only
 * registration calls are made. All three methods wrap any failure in a RuntimeException.
 */
package com.zallador.gcs.um.assets.impl;

import com.pcbsys.nirvana.client.nSubject;
import com.pcbsys.nirvana.nAdminAPI.nSecurityGroup;
import com.pcbsys.nirvana.nAdminAPI.nSecurityGroupManager;
import com.zallador.gcs.um.AssetNotFoundException;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.DuplicateAssetException;
import com.zallador.gcs.um.api.UMAsset;
import com.zallador.gcs.um.api.UMConnection;
import com.zallador.gcs.um.connection.UMConnectionImpl;

import java.util.ArrayList;
import java.util.List;

public class SecurityGroup extends BaseAsset implements UMAsset {

    /**
     * The constructor sets an empty ArrayList, and getMemberList returns this same list, so
     * callers can add names to it directly. A null list set through setMemberList makes the loops
     * in bind and update throw, and their catch wraps it.
     */
    private List<String> memberList = null;

    public SecurityGroup(String pSecurityGroupName) {
        super(pSecurityGroupName);
        setMemberList(new ArrayList<String>());
    }

    @Override
    public void bind(UMConnection umConnection) throws DuplicateAssetException, ConnectionException {
        UMConnectionImpl connection = null;
        try {
            connection = (UMConnectionImpl) umConnection;
            nSecurityGroup grp = new nSecurityGroup(getName());
            nSecurityGroup exists = connection.getRealmNode().getSecurityGroupManager().getGroup(getName());
            // A group returned without a subject counts as absent, the same test update uses to
            // decide the group exists.
            if (exists == null || exists.getSubject() == null) {

                for (String member : memberList) {
                    grp.add(new nSubject(member));
                }
                connection.getRealmNode().getSecurityGroupManager().registerSecurityGroup(grp);
            } else {
                update(umConnection);
            }
        } catch (Exception e) {
            throw new RuntimeException("Asset " + name + " can not be created.", e);
        }

    }

    @Override
    public void unbind(UMConnection umConnection) throws AssetNotFoundException, ConnectionException {
        UMConnectionImpl connection = null;
        try {
            connection = (UMConnectionImpl) umConnection;
            // No lookup is done first; a fresh object carrying only the name is handed to the
            // manager to deregister.
            nSecurityGroup grp = new nSecurityGroup(getName());
            connection.getRealmNode().getSecurityGroupManager().deregisterSecurityGroup(grp);
        } catch (Exception e) {
            throw new RuntimeException("Asset " + name + " can not be deleted.", e);
        }
    }

    @Override
    public void update(UMConnection umConnection) throws AssetNotFoundException, ConnectionException {
        UMConnectionImpl connection = null;
        try {
            connection = (UMConnectionImpl) umConnection;
            nSecurityGroupManager securityGroupManager = connection.getRealmNode().getSecurityGroupManager();
            nSecurityGroup exists = securityGroupManager.getGroup(getName());
            if (exists != null && exists.getSubject() != null) {
                for (String member : memberList) {
                    securityGroupManager.registerGroupMember(exists, new nSubject(member));
                }
            } else {
                // Caught right below and wrapped again, so callers see the "can not be updated"
                // message with this one as its cause.
                throw new RuntimeException("Asset " + name + " can not be updated as it does not exist.");
            }
        } catch (Exception e) {
            throw new RuntimeException("Asset " + name + " can not be updated.", e);
        }
    }

    public List<String> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<String> memberList) {
        this.memberList = memberList;
    }

}
