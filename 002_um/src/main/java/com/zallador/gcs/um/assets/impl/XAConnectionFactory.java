/*
 * Holds a named XA connection factory asset: binding builds a Nirvana JMS XA connection factory
 * and stores it in a JNDI context under the asset name, and unbinding removes that name. The
 * factory is created straight from a URL string, the constructor's URL when given and otherwise
 * the JNDI object's URL. The two optional flags are kept as text and applied only when set. Both
 * operations cast the JNDI argument to JNDIImpl to reach its naming context.
 */
package com.zallador.gcs.um.assets.impl;

import com.pcbsys.nirvana.nJMS.XAConnectionFactoryImpl;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.api.JNDI;
import com.zallador.gcs.um.api.JNDIAsset;
import com.zallador.gcs.um.connection.JNDIImpl;

import javax.naming.NamingException;

public class XAConnectionFactory extends BaseAsset implements JNDIAsset
{
   private String jndiUrl;
   /**
    * Null leaves the factory default; a non-null value counts as true only when it equals "true"
    * ignoring case, so "1" gives false.
    */
   private String syncSendPersistent;
   private String autoCreateResource;

   public XAConnectionFactory(String name)
   {
      super(name);    
   }

   public XAConnectionFactory(String name, String pJndiUrl,
                              String pSyncSendPersistent, String pAutoCreateResource)
   {
      super(name);
      jndiUrl = pJndiUrl;
      syncSendPersistent = pSyncSendPersistent;
      autoCreateResource = pAutoCreateResource;
   }

   public XAConnectionFactory(String name, String pJndiUrl)
   {
      super(name);
      jndiUrl = pJndiUrl;
   }

   @Override
   public void bindToJNDI(JNDI jndi) throws ConnectionException
   {
      try
      {
         String targetURL = null;
         // A URL given to the constructor takes precedence over the JNDI server's URL.
         if (jndiUrl != null)
         {
            targetURL = jndiUrl;
         }
         else
         {
            targetURL = jndi.getURL(); 
         }     
         XAConnectionFactoryImpl xacf = new XAConnectionFactoryImpl(targetURL);
         if (syncSendPersistent != null)
            xacf.setSyncSendPersistent("true".equalsIgnoreCase(syncSendPersistent));
         if (autoCreateResource != null)
            xacf.setAutoCreateResource("true".equalsIgnoreCase(autoCreateResource));

         // Any other JNDI implementation fails here with a ClassCastException, which is not
         // wrapped in ConnectionException.
         JNDIImpl jndiImpl = (JNDIImpl) jndi;
         // rebind replaces an existing entry of the same name, so repeated binding does not fail.
         jndiImpl.getJNDIContext().rebind(this.name, xacf);
      }
      catch (NamingException e)
      {
         throw new ConnectionException(e);
      }
   }

   @Override
   public void unbindFromJNDI(JNDI jndi) throws ConnectionException
   {
      try
      {
         JNDIImpl jndiImpl = (JNDIImpl) jndi;
         // Only the asset name is needed to remove the entry.
         jndiImpl.getJNDIContext().unbind(this.name);
      }
      catch (NamingException e)
      {
         throw new ConnectionException(e);
      }
   }
}
