/*
 * Mutable holder of channel storage settings with defaults: caching, caching on reload and read
 * buffering on, and automatic maintenance, capacity honouring and per-write syncing off. It has
 * only accessors and value equality. UMCommunicationChannel copies each field to and from the
 * library's channel properties and compares these objects in its own equals.
 */
package com.zallador.gcs.um.assets.props;

public class StorageProperties
{
	private boolean autoMaintanence = false;

	private boolean honourCapacity = false;

	private boolean enableCaching = true;

	private boolean cacheOnReaload = true;

	private boolean enableReadBuffer = true;

	/**
	 * Default read buffer size, copied unchanged into the channel properties' read buffer size.
	 */
	private long readBufferSize = 10240;

	private boolean syncEachWrite = false;

	/**
	 * Batch size and batch time both default to 0, and the setters do no range checks, so any int,
	 * including a negative one, is passed on as is.
	 */
	private int syncBatchSize = 0;

	private int syncBatchTime = 0;

	/**
	 * Null by default; equals treats two nulls as equal.
	 */
	private String fanoutArchiveTarget = null;

	/**
	 * Default priority is 4; any int is accepted.
	 */
	private int priority = 4;

	public void setAutoMaintanence(boolean autoMaintanence)
	{
		this.autoMaintanence = autoMaintanence;
	}

	public boolean isAutoMaintanence()
	{
		return autoMaintanence;
	}

	public void setHonourCapacity(boolean honourCapacity)
	{
		this.honourCapacity = honourCapacity;
	}

	public boolean isHonourCapacity()
	{
		return honourCapacity;
	}

	public void setEnableCaching(boolean enableCaching)
	{
		this.enableCaching = enableCaching;
	}

	public boolean isEnableCaching()
	{
		return enableCaching;
	}

	public void setCacheOnReaload(boolean cacheOnReaload)
	{
		this.cacheOnReaload = cacheOnReaload;
	}

	public boolean isCacheOnReaload()
	{
		return cacheOnReaload;
	}

	public void setEnableReadBuffer(boolean enableReadBuffer)
	{
		this.enableReadBuffer = enableReadBuffer;
	}

	public boolean isEnableReadBuffer()
	{
		return enableReadBuffer;
	}

	public void setReadBufferSize(long readBufferSize)
	{
		this.readBufferSize = readBufferSize;
	}

	public long getReadBufferSize()
	{
		return readBufferSize;
	}

	public void setSyncEachWrite(boolean syncEachWrite)
	{
		this.syncEachWrite = syncEachWrite;
	}

	public boolean isSyncEachWrite()
	{
		return syncEachWrite;
	}

	public void setSyncBatchSize(int syncBatchSize)
	{
		this.syncBatchSize = syncBatchSize;
	}

	public int getSyncBatchSize()
	{
		return syncBatchSize;
	}

	public void setSyncBatchTime(int syncBatchTime)
	{
		this.syncBatchTime = syncBatchTime;
	}

	public int getSyncBatchTime()
	{
		return syncBatchTime;
	}

	public void setFanoutArchiveTarget(String fanoutArchiveTarget)
	{
		this.fanoutArchiveTarget = fanoutArchiveTarget;
	}

	public String getFanoutArchiveTarget()
	{
		return fanoutArchiveTarget;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public int getPriority()
	{
		return priority;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof StorageProperties)
		{
			StorageProperties compare = (StorageProperties) obj;
			// Compares every field. fanoutArchiveTarget is checked in a null-aware way: null and
			// null are equal, while "a" against null is unequal from either side.
			if (autoMaintanence == compare.autoMaintanence && honourCapacity == compare.honourCapacity
					&& enableCaching == compare.enableCaching && cacheOnReaload == compare.cacheOnReaload
					&& enableReadBuffer == compare.enableReadBuffer && readBufferSize == compare.readBufferSize
					&& syncEachWrite == compare.syncEachWrite
					&& syncBatchSize == compare.syncBatchSize && syncBatchTime == compare.syncBatchTime
					&& priority == compare.priority
					&& ((fanoutArchiveTarget != null && fanoutArchiveTarget.equals(compare.fanoutArchiveTarget)) || (fanoutArchiveTarget == null && compare.fanoutArchiveTarget == null)))
			{
				return true;
			}
			return false;
		}
		return false;
	}
}
