/*
 * Base for channel-like assets that carry a type, time-to-live, event capacity and storage
 * settings, and convert them to and from the client library's nChannelAttributes.
 * objectToAttributes copies the fields into a new attribute object, and attributesToObject reads
 * them back into this object, including the name. Subclasses supply the matching ACL conversions.
 * equals combines the base-class comparison with these fields and the storage settings.
 */
package com.zallador.gcs.um.assets.impl;

import com.pcbsys.nirvana.client.nChannelAttributes;
import com.pcbsys.nirvana.client.nIllegalArgumentException;
import com.pcbsys.nirvana.nAdminAPI.nACL;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.assets.props.StorageProperties;
import com.zallador.gcs.um.assets.props.Type;
import com.zallador.gcs.um.connection.UMConnectionImpl;

abstract class UMCommunicationChannel extends BaseAsset
{
	/**
	 * TTL and capacity start at 0, which objectToAttributes treats as not set.
	 */
	protected Type type = Type.MIXED_TYPE;
	protected long TTL;
	private int capacity;
	/**
	 * setStoreProperties stores the caller's reference, so later changes through either side are
	 * seen by both.
	 */
	protected StorageProperties storeProperties = new StorageProperties();

	protected UMCommunicationChannel(String name)
	{
		super(name);
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}

	public void setTTL(long TTL)
	{
		this.TTL = TTL;
	}

	public long getTTL()
	{
		return TTL;
	}

	public void setCapacity(int capacity)
	{
		this.capacity = capacity;
	}

	public int getCapacity()
	{
		return capacity;
	}

	public void setStoreProperties(StorageProperties storeProperties)
	{
		this.storeProperties = storeProperties;
	}

	public StorageProperties getStoreProperties()
	{
		return storeProperties;
	}

	/**
	 * Zero TTL or capacity is left out, keeping whatever nChannelAttributes holds by default,
	 * while every storage setting is copied. Library setters may reject values with
	 * nIllegalArgumentException, which is passed on to the caller.
	 */
	protected nChannelAttributes objectToAttributes() throws nIllegalArgumentException
	{
		nChannelAttributes nca = new nChannelAttributes();
		nca.setName(name);
		nca.setType(type.getValue());
		// For example, a TTL of 0 leaves the attribute untouched, while 60000 is passed through
		// unchanged.
		if (TTL != 0L)
		{
			nca.setTTL(TTL);
		}
		if (capacity != 0)
		{
			nca.setMaxEvents(capacity);
		}
		nca.getProperties().setPerformAutomaticMaintenance(storeProperties.isAutoMaintanence());
		nca.getProperties().setHonorCapacityWhenFull(storeProperties.isHonourCapacity());
		nca.getProperties().setEnableCaching(storeProperties.isEnableCaching());
		nca.getProperties().setCacheOnReload(storeProperties.isCacheOnReaload());
		nca.getProperties().setEnableReadBuffering(storeProperties.isEnableReadBuffer());
		nca.getProperties().setReadBufferSize(storeProperties.getReadBufferSize());
		nca.getProperties().setSyncOnEachWrite(storeProperties.isSyncEachWrite());
		nca.getProperties().setSyncMaxBatchSize(storeProperties.getSyncBatchSize());
		nca.getProperties().setSyncBatchTime(storeProperties.getSyncBatchTime());
		nca.getProperties().setFanoutArchiveTarget(storeProperties.getFanoutArchiveTarget());
		nca.getProperties().setPriority(storeProperties.getPriority());
		return nca;
	}

	/**
	 * Reverse of objectToAttributes, but TTL and capacity are copied even when zero. Storage
	 * values are written into the existing storeProperties object rather than a new one, so an
	 * instance shared through setStoreProperties changes as well.
	 */
	protected void attributesToObject(nChannelAttributes nca)
	{
		// Overwrites this asset's name with the one held in the attributes.
		name = nca.getName();
		type = Type.getType(nca.getType());
		TTL = nca.getTTL();
		capacity = nca.getMaxEvents();
		storeProperties.setAutoMaintanence(nca.getProperties().getPerformAutomaticMaintenance());
		storeProperties.setHonourCapacity(nca.getProperties().getHonorCapacityWhenFull());
		storeProperties.setEnableCaching(nca.getProperties().getEnableCaching());
		storeProperties.setCacheOnReaload(nca.getProperties().getCacheOnReload());
		storeProperties.setEnableReadBuffer(nca.getProperties().getEnableReadBuffering());
		storeProperties.setReadBufferSize(nca.getProperties().getReadBufferSize());
		storeProperties.setSyncEachWrite(nca.getProperties().getSyncOnEachWrite());
		storeProperties.setSyncBatchSize(nca.getProperties().getSyncMaxBatchSize());
		storeProperties.setSyncBatchTime(nca.getProperties().getSyncBatchTime());
		storeProperties.setFanoutArchiveTarget(nca.getProperties().getFanoutArchiveTarget());
		storeProperties.setPriority(nca.getProperties().getPriority());
	}

	/**
	 * Subclasses turn their access settings into an nACL, with the live connection available and
	 * failures reported as ConnectionException; aclToObject is the reverse.
	 */
	abstract protected nACL objectToACL(UMConnectionImpl connection) throws ConnectionException;

	abstract protected void aclToObject(nACL acl);

	@Override
	public boolean equals(Object obj)
	{
		// Null or any object that is not a UMCommunicationChannel is unequal.
		if (obj instanceof UMCommunicationChannel)
		{
			UMCommunicationChannel compare = (UMCommunicationChannel) obj;
			// The exact subclass is not checked here; that is left to super.equals.
			if (super.equals(compare) && type == compare.type && TTL == compare.TTL && capacity == compare.capacity
					&& storeProperties.equals(compare.storeProperties))
			{
				return true;
			}
			return false;
		}
		return false;
	}
}
