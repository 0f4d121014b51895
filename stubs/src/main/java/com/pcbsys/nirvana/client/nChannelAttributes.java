// Stand-in for the UM realm client (com.pcbsys.nirvana): the attributes of a channel or queue.
package com.pcbsys.nirvana.client;

public class nChannelAttributes {

	private String name;
	private int type;
	private long ttl;
	private int maxEvents;
	private boolean jmsEngine;
	private boolean mergeEngine;
	private boolean clusterWide;
	private int channelMode;
	private nStorageProperties properties = new nStorageProperties();

	public void setName(String name) throws nIllegalArgumentException {
		if (name == null || name.length() == 0) {
			throw new nIllegalArgumentException("A channel needs a name");
		}
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setTTL(long ttl) {
		this.ttl = ttl;
	}

	public long getTTL() {
		return ttl;
	}

	public void setMaxEvents(int maxEvents) {
		this.maxEvents = maxEvents;
	}

	public int getMaxEvents() {
		return maxEvents;
	}

	public nStorageProperties getProperties() {
		return properties;
	}

	public void useJMSEngine(boolean jmsEngine) {
		this.jmsEngine = jmsEngine;
	}

	public boolean isJMSEngine() {
		return jmsEngine;
	}

	public void useMergeEngine(boolean mergeEngine) {
		this.mergeEngine = mergeEngine;
	}

	public boolean isMergeEngine() {
		return mergeEngine;
	}

	public void setClusterWide(boolean clusterWide) {
		this.clusterWide = clusterWide;
	}

	/**
	 * 101 for a queue, 0 for a channel.
	 */
	public int getChannelMode() {
		return channelMode;
	}

	/**
	 * Stand-in only: set by the realm when it creates a queue.
	 */
	public void setChannelMode(int channelMode) {
		this.channelMode = channelMode;
	}
}
