/*
 * Shared string constants: JMS connection factory interface names, the system property key for the
 * user name, the loopback address and a JNDI context name.
 */
package com.zallador.gcs.um;

/**
 * Shared constants.
 *
 */
public interface Constants {
	
	String EMPTY_STRING = "";
    String JMS_TOPIC_CONNECTION_FACTORY_CLASS = "javax.jms.TopicConnectionFactory";
    String JMS_QUEUE_CONNECTION_FACTORY_CLASS = "javax.jms.QueueConnectionFactory";
    String JMS_CONNECTION_FACTORY_CLASS = "javax.jms.ConnectionFactory";
    String SYSTEM_USER_PROPERTY = "user.name";
    String LOCAL_LOOPBACK_IP = "127.0.0.1";
    
    String JNDI_TOPIC_NAME = "naming/defaultContext";

}
