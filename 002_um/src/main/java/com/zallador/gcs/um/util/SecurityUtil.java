/*
 * Builds default access-control lists for queues and topics, and looks up a channel ACL entry for
 * a named realm security group. Each default-list builder returns two entries. The first gives the
 * Everyone group limited rights. The second gives full rights to the connection's username at this
 * host's IPv4 address, which getLocalIPAddress works out from the network interfaces.
 */
package com.zallador.gcs.um.util;

import com.pcbsys.nirvana.nAdminAPI.nAdminIllegalArgumentException;
import com.pcbsys.nirvana.nAdminAPI.nChannelACLEntry;
import com.pcbsys.nirvana.nAdminAPI.nSecurityGroup;
import com.pcbsys.nirvana.nAdminAPI.nSecurityGroupManager;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.Constants;
import com.zallador.gcs.um.assets.security.QueueACLEntry;
import com.zallador.gcs.um.assets.security.SecurityGroupReference;
import com.zallador.gcs.um.assets.security.TopicACLEntry;
import com.zallador.gcs.um.connection.UMConnectionImpl;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Util for creating security related java objects - typically ACL entries
 */
public class SecurityUtil {

    /**
     * Group name used for the limited-rights row in both the queue and the topic default lists.
     */
    private static final String EVERYONE_GROUP = "Everyone";

    public static List<QueueACLEntry> createQueueDefaultACL(UMConnectionImpl connection) throws ConnectionException {
        List<QueueACLEntry> aclList = new ArrayList<>();

        // add Everyone row
        QueueACLEntry aclEveryoneGroupEntry = new QueueACLEntry(new SecurityGroupReference(EVERYONE_GROUP));
        // For queues, only the pop privilege is switched on for Everyone here.
        aclEveryoneGroupEntry.setPopPrivilege(true);
        aclList.add(aclEveryoneGroupEntry);

        // add this user row
        QueueACLEntry aclOwnerEntry = new QueueACLEntry(connection.getUsername(), getLocalIPAddress());
        // The owner row pairs the connection's username with the address from getLocalIPAddress
        // and gets full privileges.
        aclOwnerEntry.setFullPrivilege(true);
        aclList.add(aclOwnerEntry);


        return aclList;
    }

    public static List<TopicACLEntry> createTopicDefaultACL(UMConnectionImpl connection) throws ConnectionException {
        List<TopicACLEntry> aclList = new ArrayList<>();

        // add Everyone row
        TopicACLEntry aclEveryoneGroupEntry = new TopicACLEntry(new SecurityGroupReference(EVERYONE_GROUP));
        // For topics, Everyone gets the subscribe and named privileges instead of the queue list's
        // pop privilege.
        aclEveryoneGroupEntry.setSubsribePrivilege(true);
        aclEveryoneGroupEntry.setNamedPrivilege(true);
        aclList.add(aclEveryoneGroupEntry);

        // add this user row
        TopicACLEntry aclOwnerEntry = new TopicACLEntry(connection.getUsername(), getLocalIPAddress());
        aclOwnerEntry.setFullPrivilege(true);
        aclList.add(aclOwnerEntry);

        return aclList;
    }

    public static nChannelACLEntry createGroupNACL(UMConnectionImpl connection, String groupName) throws ConnectionException{
        try {
            // The group is resolved through the connection's realm node. A checked
            // nAdminIllegalArgumentException from this lookup or from the entry constructor is
            // rethrown as an unchecked RuntimeException.
            nSecurityGroupManager grpMng = connection.getRealmNode().getSecurityGroupManager();
            nSecurityGroup nGroup = grpMng.getGroup(groupName);
            return new nChannelACLEntry(nGroup);
        } catch (nAdminIllegalArgumentException e) {
            throw new RuntimeException(e);
        }
    }

    private static String getLocalIPAddress() {
        String clientHostIP = null;
        try {
            Enumeration<NetworkInterface> netInts = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface net : Collections.list(netInts)) {
                // Loopback interfaces are skipped, and on each remaining interface only IPv4
                // addresses are considered.
                if (net.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> ips = net.getInetAddresses();
                for (InetAddress ip : Collections.list(ips)) {
                    if (!(ip instanceof Inet4Address)) {
                        continue;
                    }
                    clientHostIP = ip.getHostAddress();
                }

            }
        } catch (Exception e) {}

        // Any exception is swallowed, keeping whatever address was found before it. If no
        // non-loopback IPv4 address was found, the result is Constants.LOCAL_LOOPBACK_IP.
        if (clientHostIP == null) {
            return Constants.LOCAL_LOOPBACK_IP;
        }
        return clientHostIP;
    }

}
