/*
 * Tests the UM library against an in-memory realm. Before each test, connect opens a connection to
 * a realm URL that no earlier test used, so assets bound by one test are not seen by the next.
 * open creates and connects a connection, and opening a second connection to the same URL reaches
 * the same realm. topic and queue build new objects on each call, so tests can bind, look up and
 * unbind them by name.
 */
package com.zallador.gcs.um;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pcbsys.nirvana.nAdminAPI.nACLEntryNotFoundException;
import com.pcbsys.nirvana.nJMS.ConnectionFactoryImpl;
import com.pcbsys.nirvana.nJMS.QueueConnectionFactoryImpl;
import com.pcbsys.nirvana.nJMS.TopicConnectionFactoryImpl;
import com.pcbsys.nirvana.nJMS.XAConnectionFactoryImpl;
import com.zallador.gcs.um.api.JNDI;
import com.zallador.gcs.um.api.JNDIAsset;
import com.zallador.gcs.um.api.UMAsset;
import com.zallador.gcs.um.api.UMConnection;
import com.zallador.gcs.um.assets.impl.ConnectionFactory;
import com.zallador.gcs.um.assets.impl.Queue;
import com.zallador.gcs.um.assets.impl.QueueConnectionFactory;
import com.zallador.gcs.um.assets.impl.RealmACLEntry;
import com.zallador.gcs.um.assets.impl.SecurityGroup;
import com.zallador.gcs.um.assets.impl.Topic;
import com.zallador.gcs.um.assets.impl.TopicConnectionFactory;
import com.zallador.gcs.um.assets.impl.XAConnectionFactory;
import com.zallador.gcs.um.assets.props.StorageProperties;
import com.zallador.gcs.um.assets.security.QueueACLEntry;
import com.zallador.gcs.um.assets.security.SecurityGroupReference;
import com.zallador.gcs.um.assets.security.TopicACLEntry;
import com.zallador.gcs.um.connection.JNDIImpl;
import com.zallador.gcs.um.connection.UMConnectionFactory;
import com.zallador.gcs.um.connection.UMConnectionImpl;

import java.util.Arrays;
import java.util.Collections;

import javax.naming.Context;

import org.junit.Before;
import org.junit.Test;

/**
 * The library against the in-memory realm of stubs/, a new realm URL for each test.
 */
public class UMConnectionTest {

	private static int realms = 0;
	private String realmURL;
	private UMConnection connection;

	@Before
	public void connect() throws Exception {
		realmURL = "nsp://test" + (++realms) + ":9000";
		connection = open(realmURL);
	}

	/**
	 * Passing no URL makes connection creation throw IllegalArgumentException, as the next test
	 * expects.
	 */
	private static UMConnection open(String... realmURLs) throws Exception {
		UMConnection connection = UMConnectionFactory.createConnection(realmURLs, "com.pcbsys.nirvana.nAdminAPI.RealmContextFactory", "tester");
		connection.connect();
		return connection;
	}

	@Test(expected = IllegalArgumentException.class)
	public void connectingWithoutARealmUrlIsRefused() throws Exception {
		open();
	}

	/**
	 * Sets attributes and storage properties that the round-trip test reads back, such as a
	 * priority of 7, and adds one entry for Alice with publish and purge rights.
	 */
	private static Topic topic() {
		Topic topic = new Topic("orders/events");
		topic.setTTL(5000L);
		topic.setCapacity(100);
		topic.setUseJMSEngine(true);
		StorageProperties store = new StorageProperties();
		store.setPriority(7);
		store.setReadBufferSize(2048);
		store.setFanoutArchiveTarget("archive");
		topic.setStoreProperties(store);
		TopicACLEntry publisher = new TopicACLEntry("Alice", "Host1");
		publisher.setPublishPrivilege(true);
		publisher.setPurgePriviledge(true);
		topic.addACLEntry(publisher);
		return topic;
	}

	private static Queue queue() {
		Queue queue = new Queue("orders/work");
		queue.setCapacity(10);
		// This explicit Everyone entry only allows peeking.
		QueueACLEntry everyone = new QueueACLEntry(new SecurityGroupReference("Everyone"));
		everyone.setPeekPrivilege(true);
		queue.addACLEntry(everyone);
		return queue;
	}

	@Test
	public void topicAndQueueRoundTripTheirAttributesAndAcl() throws Exception {
		Topic topic = topic();
		// An explicit entry for Everyone is kept in place of the default one.
		TopicACLEntry everyone = new TopicACLEntry(new SecurityGroupReference("Everyone"));
		everyone.setPublishPrivilege(true);
		topic.addACLEntry(everyone);
		connection.bind(topic);
		// Another connection to the same realm URL sees the same realm.
		Topic found = open(realmURL).findTopic("orders/events");
		// found comes from a separate connection, so its equality with the local topic shows the
		// attributes were stored in the shared realm.
		assertEquals(topic, found);
		// Three entries: Alice, the explicit Everyone entry and the owner default.
		assertEquals(3, found.getACLEntries().size());
		// The topic's first local entry is Alice's publisher entry.
		assertTrue(found.getACLEntries().contains(topic.getACLEntries().iterator().next()));
		assertTrue(found.getACLEntries().contains(everyone));
		assertEquals(7, found.getStoreProperties().getPriority());
		// A topic name is not found through findQueue.
		assertNull(connection.findQueue("orders/events"));

		Queue queue = queue();
		connection.bind(queue);
		assertEquals(queue, connection.findQueue("orders/work"));
		// A queue is not a topic, and the owner and Everyone defaults were added to it.
		assertNull(connection.findTopic("orders/work"));
		// Two entries: the explicit Everyone entry and the owner default.
		assertEquals(2, connection.findQueue("orders/work").getACLEntries().size());
	}

	@Test
	public void bindingAnExistingNameIsRefused() throws Exception {
		// The first bind succeeds and the second, with the same name, throws
		// DuplicateAssetException, both for a topic and for a queue.
		for (UMAsset asset : new UMAsset[] { topic(), queue() }) {
			connection.bind(asset);
			try {
				connection.bind(asset);
				fail();
			} catch (DuplicateAssetException e) {
				// expected
			}
		}
	}

	@Test
	public void unbindingAMissingNameIsRefused() throws Exception {
		for (UMAsset asset : new UMAsset[] { topic(), queue() }) {
			try {
				// Neither name has been bound in this test's fresh realm.
				connection.unbind(asset);
				fail();
			} catch (AssetNotFoundException e) {
				// expected
			}
		}
		connection.bind(topic());
		connection.bind(queue());
		// New objects are passed to unbind, so the assets are matched by name.
		connection.unbind(topic());
		connection.unbind(queue());
		assertNull(connection.findTopic("orders/events"));
		assertNull(connection.findQueue("orders/work"));
	}

	@Test
	public void updateRecreatesTheAsset() throws Exception {
		Topic topic = topic();
		connection.bind(topic);
		// A change of the sync-each-write flag alone is seen.
		topic.getStoreProperties().setSyncEachWrite(true);
		assertNotEquals(topic, connection.findTopic("orders/events"));
		topic.setTTL(9000L);
		connection.update(topic);
		// After update, both the new TTL and the sync flag match what the realm returns.
		assertEquals(9000L, connection.findTopic("orders/events").getTTL());
		assertEquals(topic, connection.findTopic("orders/events"));
	}

	@Test
	public void securityGroupBindAndUpdateAddMembers() throws Exception {
		SecurityGroup group = new SecurityGroup("Operators");
		group.setMemberList(Arrays.asList("alice", "bob"));
		connection.bind(group);
		SecurityGroup more = new SecurityGroup("Operators");
		more.setMemberList(Arrays.asList("carol"));
		// Binding an existing group name adds the new members instead of throwing.
		connection.bind(more);
		more.setMemberList(Arrays.asList("dave"));
		connection.update(more);
		// Both the second bind and the update add members, which gives alice, bob, carol and dave
		// in order.
		assertEquals("Operators[alice, bob, carol, dave]",
				((UMConnectionImpl) connection).getRealmNode().getSecurityGroupManager().getGroup("Operators").toString());
		// The group object bound first is used, and unbind removes the whole group.
		connection.unbind(group);
		assertNull(((UMConnectionImpl) connection).getRealmNode().getSecurityGroupManager().getGroup("Operators"));
	}

	private String realmAcl(String name) throws Exception {
		return ((UMConnectionImpl) connection).getRealmNode().getACLs().find(name).toString();
	}

	@Test
	public void realmAclBindCreatesOrModifiesAndUpdateModifies() throws Exception {
		RealmACLEntry entry = new RealmACLEntry("carol");
		entry.setAccessTheRealm(true);
		entry.setPublishToGlobalDataGroup(true);
		entry.setTakeOwnershipOfDataGroup(true);
		// The first bind of a name creates the realm ACL entry.
		connection.bind(entry);
		String created = realmAcl("carol");
		assertTrue(created, created.contains("access=true") && created.contains("ownDataGroup=true") && created.contains("publishGlobal=true"));

		entry.setAccessTheRealm(false);
		entry.setManageRealm(true);
		entry.setPublishToGlobalDataGroup(false);
		entry.setTakeOwnershipOfDataGroup(false);
		// A second bind of the same name modifies the existing entry instead of throwing.
		connection.bind(entry);
		String modified = realmAcl("carol");
		assertTrue(modified, modified.contains("access=false") && modified.contains("realm=true")
				&& modified.contains("ownDataGroup=false") && modified.contains("publishGlobal=false"));

		entry.setManageRealm(false);
		// update also modifies the entry, as realm=false shows.
		connection.update(entry);
		assertTrue(realmAcl("carol").contains("realm=false"));

		// After unbind, looking the entry up throws nACLEntryNotFoundException.
		connection.unbind(entry);
		try {
			((UMConnectionImpl) connection).getRealmNode().getACLs().find("carol");
			fail();
		} catch (nACLEntryNotFoundException e) {
			// expected
		}
	}

	@Test
	public void jndiBindsChecksAndUnbindsAssets() throws Exception {
		JNDI jndi = connection.getJNDI();
		Topic topic = topic();
		ConnectionFactory factory = new ConnectionFactory("OrdersFactory");
		assertFalse(jndi.isAssetBoundToJNDI(topic));
		jndi.bindToJNDI(topic);
		// New queue objects are used, so binding and the check match by name.
		jndi.bindToJNDI(queue());
		jndi.bindToJNDI(factory);
		assertTrue(jndi.isAssetBoundToJNDI(topic));
		assertTrue(jndi.isAssetBoundToJNDI(queue()));
		assertTrue(jndi.isAssetBoundToJNDI(factory));
		// Unbinding the topic leaves the factory's binding in place.
		jndi.unbindFromJNDI(topic);
		assertFalse(jndi.isAssetBoundToJNDI(topic));
		assertTrue(jndi.isAssetBoundToJNDI(factory));

		// Each kind of factory is bound into the realm as an object of its own kind.
		JNDIAsset[] factories = { factory, new QueueConnectionFactory("OrdersQueueFactory"),
				new TopicConnectionFactory("OrdersTopicFactory"), new XAConnectionFactory("OrdersXAFactory") };
		Class<?>[] kinds = { ConnectionFactoryImpl.class, QueueConnectionFactoryImpl.class, TopicConnectionFactoryImpl.class,
				XAConnectionFactoryImpl.class };
		// The context of a second connection to the same realm shows the bindings made through the
		// first.
		Context realmContext = ((JNDIImpl) open(realmURL).getJNDI()).getJNDIContext();
		for (int i = 0; i < factories.length; i++) {
			jndi.bindToJNDI(factories[i]);
			assertEquals(kinds[i], realmContext.lookup(factories[i].getName()).getClass());
		}
	}

	@Test
	public void jndiAclAddGetAndDelete() throws Exception {
		JNDI jndi = connection.getJNDI();
		TopicACLEntry reader = new TopicACLEntry("reader", "host2");
		reader.setSubsribePrivilege(true);
		jndi.addJNDIACL(Collections.singletonList(reader));
		// reader is the single entry added.
		assertTrue(jndi.getJNDIACL().contains(reader));
		// The owner and Everyone defaults come with the first update.
		assertEquals(3, jndi.getJNDIACL().size());
		TopicACLEntry writer = new TopicACLEntry("writer", "host2");
		writer.setPublishPrivilege(true);
		jndi.updateJNDIACL(Collections.singletonList(writer));
		assertTrue(jndi.getJNDIACL().contains(writer));
		// After writer is added and reader deleted, the count is back at three.
		jndi.deleteJNDIACL(Collections.singletonList(reader));
		assertFalse(jndi.getJNDIACL().contains(reader));
		assertEquals(3, jndi.getJNDIACL().size());
	}
}
