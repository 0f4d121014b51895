/*
 * Administers a realm in one pass through the UM library and prints what the realm returns after
 * each step. It connects, then binds a security group, a realm ACL entry for it, and a topic and a
 * queue that each carry one ACL entry. It then reads the topic and queue back with their ACL
 * entries and binds them and a connection factory into JNDI. Next it adds and then deletes a JNDI
 * ACL entry, and updates the topic's TTL. Finally it removes the JNDI bindings, unbinds the topic
 * and queue, and disconnects. Every realm call follows connect and comes before disconnect.
 */
import com.zallador.gcs.um.api.JNDI;
import com.zallador.gcs.um.api.UMConnection;
import com.zallador.gcs.um.assets.impl.ConnectionFactory;
import com.zallador.gcs.um.assets.impl.Queue;
import com.zallador.gcs.um.assets.impl.RealmACLEntry;
import com.zallador.gcs.um.assets.impl.SecurityGroup;
import com.zallador.gcs.um.assets.impl.Topic;
import com.zallador.gcs.um.assets.security.QueueACLEntry;
import com.zallador.gcs.um.assets.security.SecurityGroupReference;
import com.zallador.gcs.um.assets.security.TopicACLEntry;
import com.zallador.gcs.um.connection.UMConnectionFactory;

import java.util.Arrays;
import java.util.Collections;

/**
 * Administers a realm through the UM library: a security group, a realm ACL entry, a topic and a
 * queue with their ACLs, JNDI bindings and the JNDI ACL.
 *
 * Run from the project root after mvn -B verify, against the in-memory realm of stubs/:
 * java -cp "002_um/target/um-8.1.0.jar:stubs/target/um-client-stubs-8.1.0.jar" 002_um/examples/UMExample.java
 */
public class UMExample {

	public static void main(String[] args) throws Exception {
		// Takes an array of realm URLs and the context factory class name. The connection is
		// usable only after connect.
		UMConnection connection = UMConnectionFactory.createConnection(new String[] { "nsp://localhost:9000" },
				"com.pcbsys.nirvana.nAdminAPI.RealmContextFactory", "admin");
		connection.connect();

		SecurityGroup operators = new SecurityGroup("Operators");
		// These members are the ones the group holds in the realm after bind.
		operators.setMemberList(Arrays.asList("alice", "bob"));
		connection.bind(operators);
		System.out.println("Security group Operators registered with alice and bob");

		RealmACLEntry operatorsRealmAcl = new RealmACLEntry("Operators", true);
		// The entry grants realm access and channel management to the Operators group.
		operatorsRealmAcl.setAccessTheRealm(true);
		operatorsRealmAcl.setManageChannels(true);
		connection.bind(operatorsRealmAcl);
		System.out.println("Realm ACL entry for Operators added");

		Topic topic = new Topic("orders/events");
		// This value is printed after the read-back and is later changed to 120000 through update.
		topic.setTTL(60000L);
		// A topic ACL entry is given as a user and a host, and here it only allows publishing.
		TopicACLEntry alice = new TopicACLEntry("alice", "localhost");
		alice.setPublishPrivilege(true);
		topic.addACLEntry(alice);
		connection.bind(topic);

		Queue queue = new Queue("orders/work");
		// The queue entry refers to the Operators group by name instead of naming a user and a
		// host.
		QueueACLEntry operatorsQueueAcl = new QueueACLEntry(new SecurityGroupReference("Operators"));
		operatorsQueueAcl.setPopPrivilege(true);
		operatorsQueueAcl.setPeekPrivilege(true);
		queue.addACLEntry(operatorsQueueAcl);
		connection.bind(queue);

		// Reads the topic back from the realm instead of using the local object, so the printed
		// values and entries are the realm's.
		Topic foundTopic = connection.findTopic("orders/events");
		System.out.println("Topic " + foundTopic.getName() + " TTL " + foundTopic.getTTL() + " type " + foundTopic.getType());
		for (TopicACLEntry entry : foundTopic.getACLEntries()) {
			System.out.println("  " + entry.getIdentifier() + " subscribe=" + entry.isSubsribePrivilege() + " publish="
					+ entry.isPublishPriviledge() + " named=" + entry.isNamedPrivilege() + " full=" + entry.isFullPrivilege());
		}
		Queue foundQueue = connection.findQueue("orders/work");
		System.out.println("Queue " + foundQueue.getName() + " type " + foundQueue.getType());
		for (QueueACLEntry entry : foundQueue.getACLEntries()) {
			System.out.println("  " + entry.getIdentifier() + " peek=" + entry.isPeekPrivilege() + " push=" + entry.isPushPrivilege()
					+ " pop=" + entry.isPopPrivilege() + " full=" + entry.isFullPrivilege());
		}

		JNDI jndi = connection.getJNDI();
		ConnectionFactory factory = new ConnectionFactory("OrdersConnectionFactory");
		// The same topic and queue objects are bound into JNDI, and the factory exists only there.
		jndi.bindToJNDI(topic);
		jndi.bindToJNDI(queue);
		jndi.bindToJNDI(factory);
		System.out.println("JNDI " + jndi.getURL() + ": " + topic.getName() + " bound " + jndi.isAssetBoundToJNDI(topic) + ", "
				+ queue.getName() + " bound " + jndi.isAssetBoundToJNDI(queue) + ", " + factory.getName() + " bound "
				+ jndi.isAssetBoundToJNDI(factory));

		TopicACLEntry bobJndi = new TopicACLEntry("bob", "localhost");
		bobJndi.setSubsribePrivilege(true);
		// The bob entry is added and then deleted, so the printed count shows how many entries
		// remain after the deletion.
		jndi.addJNDIACL(Collections.singletonList(bobJndi));
		System.out.println("JNDI ACL after adding bob:");
		for (TopicACLEntry entry : jndi.getJNDIACL()) {
			System.out.println("  " + entry.getIdentifier());
		}
		jndi.deleteJNDIACL(Collections.singletonList(bobJndi));
		System.out.println("JNDI ACL after deleting bob: " + jndi.getJNDIACL().size() + " entries");

		// A local change reaches the realm only through update, as the TTL read back by the next
		// find shows.
		topic.setTTL(120000L);
		connection.update(topic);
		connection.update(queue);
		System.out.println("Topic updated, TTL now " + connection.findTopic("orders/events").getTTL());

		// The JNDI bindings are removed before the assets are unbound from the realm.
		jndi.unbindFromJNDI(topic);
		jndi.unbindFromJNDI(queue);
		jndi.unbindFromJNDI(factory);
		connection.unbind(topic);
		connection.unbind(queue);
		// After unbind, both finds return null and isAssetBoundToJNDI returns false, so all three
		// printed values are false.
		System.out.println("Unbound: topic found " + (connection.findTopic("orders/events") != null) + ", queue found "
				+ (connection.findQueue("orders/work") != null) + ", topic in JNDI " + jndi.isAssetBoundToJNDI(topic));
		connection.disconnect();
	}
}
