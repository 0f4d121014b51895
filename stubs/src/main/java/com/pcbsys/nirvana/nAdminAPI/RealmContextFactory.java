// Stand-in for the UM realm server: the JNDI context factory callers name as the second argument of
// UMConnectionFactory.createConnection. Its contexts keep their bindings in the realm that
// PROVIDER_URL names (the first of a comma separated list).
package com.pcbsys.nirvana.nAdminAPI;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.ConfigurationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class RealmContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		String url = (String) environment.get(Context.PROVIDER_URL);
		if (url == null || url.length() == 0) {
			throw new ConfigurationException("No realm URL given as " + Context.PROVIDER_URL);
		}
		final Realm realm = Realm.get(url.split(",")[0]);
		realm.openNaming();
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
						return realm.naming(method, args);
					}
				});
	}
}
