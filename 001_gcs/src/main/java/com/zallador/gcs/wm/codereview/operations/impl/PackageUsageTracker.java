package com.zallador.gcs.wm.codereview.operations.impl;

import com.zallador.gcs.wm.codereview.operations.Operation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class is used by the PackageDependency operations to detect which
 * packages are being used by other packages.
 */
public class PackageUsageTracker {

	/**
	 * One tracker is shared by every operation so usage recorded per package can be compared after
	 * the last package.
	 */
	private static PackageUsageTracker instance = null;

	// Operation - UsageRecord
	private HashMap usageByOperation = null;

	private HashMap declaredDependencies = null;

	private PackageUsageTracker() {
		usageByOperation = new HashMap();
	}

	public static synchronized PackageUsageTracker getInstance() {
		if (instance == null) {
			instance = new PackageUsageTracker();
		}
		return instance;
	}

	public final synchronized void addUsedPackage(Operation operation, String usage) {
		// Records are created lazily on the first usage for an operation.
		UsageRecord usageRecord = (UsageRecord) usageByOperation.get(operation);
		if (usageRecord == null)
			usageRecord = new UsageRecord();
		usageRecord.addUsedPackage(usage);
		usageByOperation.put(operation, usageRecord);
	}

	/**
	 * Class names defined within the package that this operation is declared
	 * against have been used by other packages.
	 */
	public final synchronized void addUsedClass(Operation operation, String className) {
		UsageRecord usageRecord = (UsageRecord) usageByOperation.get(operation);
		if (usageRecord == null)
			usageRecord = new UsageRecord();
		usageRecord.addUsedClass(className);
		usageByOperation.put(operation, usageRecord);
	}

	/**
	 * The iterator is not guarded after return, so recording usage while iterating can throw
	 * ConcurrentModificationException.
	 */
	public final synchronized Iterator operationIterator() {
		return usageByOperation.keySet().iterator();
	}

	/**
	 * Get the packages that this operation has identified that it uses.
	 */
	public final synchronized Set getUsedPackages(Operation operation) {
		// Throws NullPointerException for an operation that never recorded any usage.
		UsageRecord record = (UsageRecord) usageByOperation.get(operation);
		return record.getUsedPackages();
	}

	public final synchronized Set getUsedClasses(Operation operation) {
		UsageRecord record = (UsageRecord) usageByOperation.get(operation);
		return record.getUsedClasses();
	}

	/**
	 * Null until setDeclaredDependencies is first called.
	 */
	public final synchronized HashMap getDeclaredDependencies() {
		return declaredDependencies;
	}

	/**
	 * A later call for the same operation replaces its earlier dependency list.
	 */
	public final synchronized void setDeclaredDependencies(Operation packageOp, String[] dependencies) {
		if (this.declaredDependencies == null) {
			declaredDependencies = new HashMap();
		}
		declaredDependencies.put(packageOp, dependencies);
	}

	public static void main(String[] args) {

	}

	private class UsageRecord {

		/**
		 * Sets drop duplicate names, so repeat usage is recorded once.
		 */
		private Set usedPackages = new HashSet();
		private Set usedClasses = new HashSet();

		private void addUsedPackage(String packageName) {
			usedPackages.add(packageName);
		}

		void addUsedClass(String className) {
			usedClasses.add(className);
		}

		Set getUsedClasses() {
			return usedClasses;
		}

		Set getUsedPackages() {
			return usedPackages;
		}
	}

}
