/*
 * Holds a named topic connection factory asset: binding builds a Nirvana JMS topic connection
 * factory and stores it in a JNDI context under the asset name, and unbinding removes that name.
 * The target URL comes from the URL given to the constructor when there is one, otherwise from the
 * JNDI object passed in. The two optional flags are kept as text and applied only when set. Both
 * operations cast the JNDI argument to JNDIImpl to reach its naming context.
 */
package com.zallador.gcs.um.assets.impl;

import com.pcbsys.nirvana.nJMS.DestinationImpl;
import com.pcbsys.nirvana.nJMS.TopicConnectionFactoryImpl;
import com.zallador.gcs.um.ConnectionException;
import com.zallador.gcs.um.api.JNDI;
import com.zallador.gcs.um.api.JNDIAsset;
import com.zallador.gcs.um.connection.JNDIImpl;

import javax.naming.NamingException;

public class TopicConnectionFactory extends BaseAsset implements JNDIAsset
{
   private String jndiUrl;
   /**
    * Kept as text so that null means the factory's own default is left alone; any non-null value
    * other than "true" in any letter case, such as "yes", sets the flag to false.
    */
   private String syncSendPersistent;
   private String autoCreateResource;

   public TopicConnectionFactory(String name)
   {
      super(name);    
   }

   public TopicConnectionFactory(String name, String pJndiUrl)
   {
      super(name);
      jndiUrl = pJndiUrl;
   }

   public TopicConnectionFactory(String name, String pJndiUrl,
                                 String pSyncSendPersistent, String pAutoCreateResource)
   {
      super(name);
      jndiUrl = pJndiUrl;
      syncSendPersistent = pSyncSendPersistent;
      autoCreateResource = pAutoCreateResource;
   }

   @Override
   public void bindToJNDI(JNDI jndi) throws ConnectionException
   {
      try
      {
         DestinationImpl di = null;
         // A URL given to the constructor takes precedence over the JNDI server's URL.
         if (jndiUrl != null)
         {
            di = new DestinationImpl(jndiUrl);
         }
         else
         {
            di = new DestinationImpl(jndi.getURL());
         }
         TopicConnectionFactoryImpl tcf = new TopicConnectionFactoryImpl(di);
         if (syncSendPersistent != null)
            tcf.setSyncSendPersistent("true".equalsIgnoreCase(syncSendPersistent));
         if (autoCreateResource != null)
            tcf.setAutoCreateResource("true".equalsIgnoreCase(autoCreateResource));

         // Any other JNDI implementation fails here with a ClassCastException, which is not
         // wrapped in ConnectionException.
         JNDIImpl jndiImpl = (JNDIImpl) jndi;
         // rebind replaces an existing entry of the same name, so binding the same asset twice
         // does not fail.
         jndiImpl.getJNDIContext().rebind(this.name, tcf);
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
         // Only the name is used, so the bound factory's settings do not matter for removal.
         jndiImpl.getJNDIContext().unbind(this.name);
      }
      catch (NamingException e)
      {
         throw new ConnectionException(e);
      }
   }
}
