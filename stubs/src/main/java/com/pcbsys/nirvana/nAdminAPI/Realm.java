// Stand-in for the UM realm server: the in-memory state of one realm, kept per realm URL, so that
// every connection to that URL in this JVM sees the same channels, queues, ACL, groups and JNDI
// bindings.
package com.pcbsys.nirvana.nAdminAPI;

import com.pcbsys.nirvana.client.nChannelAttributes;
import com.pcbsys.nirvana.client.nIllegalArgumentException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

class Realm {

	private static Map<String, Realm> realms = new HashMap<String, Realm>();

	Map<String, nLeafNode> nodes = new LinkedHashMap<String, nLeafNode>();
	nACL acl = new nACL();
	Map<String, nSecurityGroup> groups = new LinkedHashMap<String, nSecurityGroup>();
	private Map<String, Object> bindings = new LinkedHashMap<String, Object>();

	private Realm() {
		groups.put("Everyone", new nSecurityGroup("Everyone"));
	}

	static synchronized Realm get(String url) {
		Realm realm = realms.get(url);
		if (realm == null) {
			realm = new Realm();
			realms.put(url, realm);
		}
		return realm;
	}

	/**
	 * The JNDI context keeps its bindings on the channel naming/defaultContext, created when the
	 * context is first used.
	 */
	synchronized void openNaming() throws NamingException {
		if (!nodes.containsKey("naming/defaultContext")) {
			try {
				nChannelAttributes attributes = new nChannelAttributes();
				attributes.setName("naming/defaultContext");
				nodes.put("naming/defaultContext", new nLeafNode(attributes, new nACL()));
			} catch (nIllegalArgumentException e) {
				throw new NamingException(e.getMessage());
			}
		}
	}

	/**
	 * Carries out a call on the JNDI context: rebind, unbind, lookup, list and close.
	 */
	synchronized Object naming(Method method, Object[] args) throws Exception {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		String name = args == null || args.length == 0 ? "" : String.valueOf(args[0]);
		switch (method.getName()) {
		case "rebind":
			bindings.put(name, args[1]);
			return null;
		case "unbind":
			bindings.remove(name);
			return null;
		case "lookup":
			if (!bindings.containsKey(name)) {
				throw new NameNotFoundException(name);
			}
			return bindings.get(name);
		case "list":
			List<NameClassPair> pairs = new ArrayList<NameClassPair>();
			for (Map.Entry<String, Object> binding : bindings.entrySet()) {
				pairs.add(new NameClassPair(binding.getKey(), binding.getValue().getClass().getName()));
			}
			final Iterator<NameClassPair> it = pairs.iterator();
			return new NamingEnumeration<NameClassPair>() {
				public boolean hasMore() {
					return it.hasNext();
				}

				public NameClassPair next() {
					return it.next();
				}

				public boolean hasMoreElements() {
					return it.hasNext();
				}

				public NameClassPair nextElement() {
					return it.next();
				}

				public void close() {
				}
			};
		case "close":
			return null;
		default:
			throw new OperationNotSupportedException(method.getName());
		}
	}
}
