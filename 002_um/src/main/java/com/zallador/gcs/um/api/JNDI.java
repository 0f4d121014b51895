package com.zallador.gcs.um.api;

import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.assets.security.TopicACLEntry;

import java.util.List;

/**
 * Functionality of the JNDI context.
 * Represents the JNDI asset in UM, provides all possible operations on the asset.
 *
 */
public interface JNDI {

	/** Returns the URL for this context.
	 * 
	 * @return JNDI URL
	 */
	String getURL();
	
	/** Bind this Asset to JNDI Context.
	 * 
	 * @param asset to be added
	 * @throws ConnectionException 
	 */
	void bindToJNDI(JNDIAsset asset) throws ConnectionException;
	
	/** Unbind this Asset from JNDI.
	 * 
	 * @param asset to be removed 
	 * @throws ConnectionException 
	 */
	void unbindFromJNDI(JNDIAsset asset) throws ConnectionException;
	
	/** Checks whether an asset is bound to JNDI Context.
	 * 
	 * @param asset to be checked
	 * @return <code>true</code> if asset is bound on the topic 
	 * @throws ConnectionException 
	 */
	boolean isAssetBoundToJNDI(JNDIAsset asset) throws ConnectionException;
	
	/** Adds an entries to the ACL list of this UM JNDI Context.
	 * 
	 * @param topicACLEntries ACL entries
	 * @throws ConnectionException 
	 */
	void addJNDIACL(List<TopicACLEntry> topicACLEntries) throws ConnectionException;
	
	/** Updates an entries to the ACL list of this UM JNDI Context.
	 * 
	 * @param topicACLEntries ACL entries
	 * @throws ConnectionException 
	 */
	void updateJNDIACL(List<TopicACLEntry> topicACLEntries) throws ConnectionException;
	
	/** Returns the ACL entries of this JNDI Context.
	 * 
	 * @return topic ACL entries
	 * @throws ConnectionException 
	 */
	List<TopicACLEntry> getJNDIACL() throws ConnectionException;
	
	/** Deletes ACL entries from this JNDI Context.
	 * 
	 * @param topicACLEntries ACL entries
	 * @throws ConnectionException 
	 */
	void deleteJNDIACL(List<TopicACLEntry> topicACLEntries) throws ConnectionException;
	
}
