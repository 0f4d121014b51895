// Stand-in for the UM realm client (com.pcbsys.nirvana): the storage properties of a channel.
package com.pcbsys.nirvana.client;

public class nStorageProperties {

	private boolean performAutomaticMaintenance;
	private boolean honorCapacityWhenFull;
	private boolean enableCaching;
	private boolean cacheOnReload;
	private boolean enableReadBuffering;
	private long readBufferSize;
	private boolean syncOnEachWrite;
	private int syncMaxBatchSize;
	private int syncBatchTime;
	private String fanoutArchiveTarget;
	private int priority;

	public void setPerformAutomaticMaintenance(boolean value) {
		performAutomaticMaintenance = value;
	}

	public boolean getPerformAutomaticMaintenance() {
		return performAutomaticMaintenance;
	}

	public void setHonorCapacityWhenFull(boolean value) {
		honorCapacityWhenFull = value;
	}

	public boolean getHonorCapacityWhenFull() {
		return honorCapacityWhenFull;
	}

	public void setEnableCaching(boolean value) {
		enableCaching = value;
	}

	public boolean getEnableCaching() {
		return enableCaching;
	}

	public void setCacheOnReload(boolean value) {
		cacheOnReload = value;
	}

	public boolean getCacheOnReload() {
		return cacheOnReload;
	}

	public void setEnableReadBuffering(boolean value) {
		enableReadBuffering = value;
	}

	public boolean getEnableReadBuffering() {
		return enableReadBuffering;
	}

	public void setReadBufferSize(long value) {
		readBufferSize = value;
	}

	public long getReadBufferSize() {
		return readBufferSize;
	}

	public void setSyncOnEachWrite(boolean value) {
		syncOnEachWrite = value;
	}

	public boolean getSyncOnEachWrite() {
		return syncOnEachWrite;
	}

	public void setSyncMaxBatchSize(int value) {
		syncMaxBatchSize = value;
	}

	public int getSyncMaxBatchSize() {
		return syncMaxBatchSize;
	}

	public void setSyncBatchTime(int value) {
		syncBatchTime = value;
	}

	public int getSyncBatchTime() {
		return syncBatchTime;
	}

	public void setFanoutArchiveTarget(String value) {
		fanoutArchiveTarget = value;
	}

	public String getFanoutArchiveTarget() {
		return fanoutArchiveTarget;
	}

	public void setPriority(int value) {
		priority = value;
	}

	public int getPriority() {
		return priority;
	}
}
