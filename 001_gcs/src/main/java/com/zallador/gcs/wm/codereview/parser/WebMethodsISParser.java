/*
 * Walks a code location directory tree, sorts every node.ndf it finds into a static list by the
 * kind of node its XML describes, and also collects flow.xml, java.frag and .dsp paths, namespace
 * folder names and the manifest.v3 file. parse recurses into each subdirectory and classifies
 * files through getNodeType, which runs a fixed, ordered series of XPath tests. All lists are
 * static and shared, so repeated parse calls add to the same lists until reset replaces them.
 * Callers read the results through the getters after parse returns.
 */
package com.zallador.gcs.wm.codereview.parser;

import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;
import com.zallador.gcs.wm.codereview.utils.xml.XMLUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser for code location folders
 * 
 */
public class WebMethodsISParser {

	/**
	 * Only reset and setInitialised change this flag; parse never sets it, so callers must set it
	 * themselves once parsing is done.
	 */
	private static boolean initialised = false;
	private static List<String> nodeNDFFileList = new ArrayList<String>();
	private static List<String> flowXmlFileList = new ArrayList<String>();
	private static List<String> javaFragFileList = new ArrayList<String>();
	private static List<String> serviceNodeNDFList = new ArrayList<String>();
	private static List<String> mapServiceNodeNDFList = new ArrayList<String>();
	private static List<String> restresourceNodeNDFList = new ArrayList<String>();
	private static List<String> restDescriptorNodeNDFList = new ArrayList<String>();
	private static List<String> odataServiceNodeNDFList = new ArrayList<String>();

	private static List<String> javaNodeNDFList = new ArrayList<String>();

	/**
	 * Holds flow, map, Java and OData service node.ndf paths; the list below omits OData services.
	 */
	private static List<String> allServicesNodeNDFList = new ArrayList<String>();
	private static List<String> allServicesWithImplNodeNDFList = new ArrayList<String>();

	private static List<String> triggerList = new ArrayList<String>();
	private static List<String> blazeList = new ArrayList<String>();
	private static List<String> adapterList = new ArrayList<String>();
	private static List<String> connectionList = new ArrayList<String>();
	private static List<String> documentList = new ArrayList<String>();
	private static List<String> schemaList = new ArrayList<String>();
	private static List<String> xslList = new ArrayList<String>();

	private static List<String> ffDictionaryList = new ArrayList<String>();
	private static List<String> ffSchemaList = new ArrayList<String>();

	private static List<String> wsdList = new ArrayList<String>();

	/**
	 * Simple folder names, which may repeat across packages; folderListAppended holds the same
	 * folders as paths relative to the "ns" directory.
	 */
	private static List<String> folderList = new ArrayList<String>();
	private static List<String> folderListAppended = new ArrayList<String>();

	private static List<String> dspList = new ArrayList<String>();

	/**
	 * Set to the last manifest.v3 seen during the recursive walk, so with several packages the one
	 * kept depends on listing order.
	 */
	private static File manifestV3 = null;

	public static List<String> getMapServiceNodeNDFList() {
		return mapServiceNodeNDFList;
	}

	public static List<String> getOdataServiceNodeNDFList() {
		return odataServiceNodeNDFList;
	}

	public static List<String> getRestResourceNodeNDFList() {
		return restresourceNodeNDFList;
	}

	public static List<String> getRestDescriptorList() {
		return restDescriptorNodeNDFList;
	}

	/**
	 * Builds new lists rather than clearing the old ones, so a list obtained from a getter before
	 * reset keeps its old contents and no longer sees new parse results.
	 */
	public static void reset() {
		nodeNDFFileList = new ArrayList<String>();
		flowXmlFileList = new ArrayList<String>();
		javaFragFileList = new ArrayList<String>();
		serviceNodeNDFList = new ArrayList<String>();
		mapServiceNodeNDFList = new ArrayList<String>();
		odataServiceNodeNDFList = new ArrayList<String>();
		restresourceNodeNDFList = new ArrayList<String>();
		restDescriptorNodeNDFList = new ArrayList<String>();
		javaNodeNDFList = new ArrayList<String>();
		allServicesNodeNDFList = new ArrayList<String>();
		allServicesWithImplNodeNDFList = new ArrayList<String>();

		triggerList = new ArrayList<String>();
		blazeList = new ArrayList<String>();
		adapterList = new ArrayList<String>();
		connectionList = new ArrayList<String>();
		documentList = new ArrayList<String>();
		schemaList = new ArrayList<String>();
		xslList = new ArrayList<String>();
		ffDictionaryList = new ArrayList<String>();
		ffSchemaList = new ArrayList<String>();
		wsdList = new ArrayList<String>();
		folderList = new ArrayList<String>();
		folderListAppended = new ArrayList<String>();
		dspList = new ArrayList<String>();

		manifestV3 = null;

		initialised = false;
	}

	public static List<String> getAllServicesWithImplNodeNDFList() {
		return allServicesWithImplNodeNDFList;
	}

	public static boolean isInitialised() {
		return initialised;
	}

	public static void setInitialised(boolean initialised) {
		WebMethodsISParser.initialised = initialised;
	}

	/**
	 * The getters return the live static lists, so changes a caller makes to them show up for
	 * every other caller.
	 */
	public static List<String> getNodeNDFFileList() {
		return nodeNDFFileList;
	}

	public static void setNodeNDFFileList(List<String> nodeNDFFileList) {
		WebMethodsISParser.nodeNDFFileList = nodeNDFFileList;
	}

	public static List<String> getFlowXmlFileList() {
		return flowXmlFileList;
	}

	public static void setFlowXmlFileList(List<String> flowXmlFileList) {
		WebMethodsISParser.flowXmlFileList = flowXmlFileList;
	}

	public static List<String> getJavaFragFileList() {
		return javaFragFileList;
	}

	public static List<String> getDspList() {
		return dspList;
	}

	public static void setDspList(List<String> dspList) {
		WebMethodsISParser.dspList = dspList;
	}

	public static void setJavaFragFileList(List<String> javaFragFileList) {
		WebMethodsISParser.javaFragFileList = javaFragFileList;
	}

	public static List<String> getServiceNodeNDFList() {
		return serviceNodeNDFList;
	}

	public static void setServiceNodeNDFList(List<String> serviceNodeNDFList) {
		WebMethodsISParser.serviceNodeNDFList = serviceNodeNDFList;
	}

	public static List<String> getJavaNodeNDFList() {
		return javaNodeNDFList;
	}

	public static void setJavaNodeNDFList(List<String> javaNodeNDFList) {
		WebMethodsISParser.javaNodeNDFList = javaNodeNDFList;
	}

	public static List<String> getAllServicesNodeNDFList() {
		return allServicesNodeNDFList;
	}

	public static void setAllServicesNodeNDFList(List<String> allServicesNodeNDFList) {
		WebMethodsISParser.allServicesNodeNDFList = allServicesNodeNDFList;
	}

	public static List<String> getTriggerList() {
		return triggerList;
	}

	public static void setTriggerList(List<String> triggerList) {
		WebMethodsISParser.triggerList = triggerList;
	}

	public static List<String> getBlazeList() {
		return blazeList;
	}

	public static void setBlazeList(List<String> blazeList) {
		WebMethodsISParser.blazeList = blazeList;
	}

	public static List<String> getAdapterList() {
		return adapterList;
	}

	public static void setAdapterList(List<String> adapterList) {
		WebMethodsISParser.adapterList = adapterList;
	}

	public static List<String> getConnectionList() {
		return connectionList;
	}

	public static void setConnectionList(List<String> connectionList) {
		WebMethodsISParser.connectionList = connectionList;
	}

	public static List<String> getDocumentList() {
		return documentList;
	}

	public static void setDocumentList(List<String> documentList) {
		WebMethodsISParser.documentList = documentList;
	}

	public static List<String> getSchemaList() {
		return schemaList;
	}

	public static void setSchemaList(List<String> schemaList) {
		WebMethodsISParser.schemaList = schemaList;
	}

	public static List<String> getXslList() {
		return xslList;
	}

	public static void setXslList(List<String> xslList) {
		WebMethodsISParser.xslList = xslList;
	}

	public static List<String> getFfDictionaryList() {
		return ffDictionaryList;
	}

	public static void setFfDictionaryList(List<String> ffDictionaryList) {
		WebMethodsISParser.ffDictionaryList = ffDictionaryList;
	}

	public static List<String> getFfSchemaList() {
		return ffSchemaList;
	}

	public static void setFfSchemaList(List<String> ffSchemaList) {
		WebMethodsISParser.ffSchemaList = ffSchemaList;
	}

	public static List<String> getWsdList() {
		return wsdList;
	}

	public static void setWsdList(List<String> wsdList) {
		WebMethodsISParser.wsdList = wsdList;
	}

	public static List<String> getFolderList() {
		return folderList;
	}

	public static void setFolderList(List<String> folderList) {
		WebMethodsISParser.folderList = folderList;
	}

	public static List<String> getFolderListAppended() {
		return folderListAppended;
	}

	public static void setFolderListAppended(List<String> folderListAppended) {
		WebMethodsISParser.folderListAppended = folderListAppended;

	}

	public static File getManifestV3() {
		return manifestV3;
	}

	public static void setManifestV3(File manifestV3) {
		WebMethodsISParser.manifestV3 = manifestV3;
	}

	public static void parse(String filename) {
		LogWriter.trace("Parsing Code Location [" + filename + "]");

		File search = new File(filename);
		// listFiles returns null when the path is not a readable directory, so filename must name
		// an existing directory or the loop below fails.
		File[] files = search.listFiles();
		String separator = IOUtilities.getFileSeparator();
		for (File file : files) {
			if (file.isFile()) {
				// Unlike the other names, this match is case sensitive.
				if (file.getName().equals("manifest.v3")) {
					manifestV3 = file;
				}
				// Matches node.ndf in any letter case; the type decides which specific lists get
				// the path.
				if (file.getName().toUpperCase().equals("NODE.NDF")) {
					NodeType nt = getNodeType(file);

					LogWriter.trace("FILE [" + file + "] is Node Type: [" + nt + "]");

					// Flow, map and Java services go into both aggregate lists, OData services
					// only into allServicesNodeNDFList, and every other kind only into its own
					// list. FOLDER, UNKNOWN and the rest fall to default and reach no typed list.
					switch (nt) {
					case FLOWSERVICE:
						serviceNodeNDFList.add(file.getAbsolutePath());
						allServicesNodeNDFList.add(file.getAbsolutePath());
						allServicesWithImplNodeNDFList.add(file.getAbsolutePath());
						break;
					case MAPSERVICE:
						mapServiceNodeNDFList.add(file.getAbsolutePath());
						allServicesNodeNDFList.add(file.getAbsolutePath());
						allServicesWithImplNodeNDFList.add(file.getAbsolutePath());
						break;
					case RESTRESOURCE:
						restresourceNodeNDFList.add(file.getAbsolutePath());
						break;
					case RESTDESCRIPTOR:
						restDescriptorNodeNDFList.add(file.getAbsolutePath());
						break;
					case JAVASERVICE:
						javaNodeNDFList.add(file.getAbsolutePath());
						allServicesNodeNDFList.add(file.getAbsolutePath());
						allServicesWithImplNodeNDFList.add(file.getAbsolutePath());
						break;
					case ODATASERVICE:
						odataServiceNodeNDFList.add(file.getAbsolutePath());
						allServicesNodeNDFList.add(file.getAbsolutePath());
						break;
					case ADAPTER:
						adapterList.add(file.getAbsolutePath());
						break;
					case BLAZE:
						blazeList.add(file.getAbsolutePath());
						break;
					case CONNECTION:
						connectionList.add(file.getAbsolutePath());
						break;
					case DOCUMENT:
						documentList.add(file.getAbsolutePath());
						break;
					case FFDIC:
						ffDictionaryList.add(file.getAbsolutePath());
						break;
					case FFSCHEMA:
						ffSchemaList.add(file.getAbsolutePath());
						break;
					case SCHEMA:
						schemaList.add(file.getAbsolutePath());
						break;
					case TRIGGER:
						triggerList.add(file.getAbsolutePath());
						break;
					case WSD:
						wsdList.add(file.getAbsolutePath());
						break;
					case XSLT:
						xslList.add(file.getAbsolutePath());
						break;
					default:
						break;
					}

					// Every node.ndf is added here whatever its type, using the path as passed in
					// rather than the absolute path, so top-level entries stay relative if parse
					// was called with a relative path.
					nodeNDFFileList.add(filename + separator + file.getName());

				}
				if (file.getName().toUpperCase().equals("FLOW.XML")) {
					flowXmlFileList.add(filename + separator + file.getName());
				}
				// Matches any file ending in .dsp regardless of case, such as "index.DSP".
				if (file.getName().toUpperCase().endsWith(".DSP")) {
					dspList.add(filename + separator + file.getName());
				}
				if (file.getName().toUpperCase().equals("JAVA.FRAG")) {
					javaFragFileList.add(filename + separator + file.getName());
				}
			}

			if (file.isDirectory()) {
				// Checks for the text anywhere in the absolute path, so a directory whose path
				// merely contains ".git", such as ".github", is skipped too, and nothing beneath a
				// skipped directory is walked.
				if (file.getAbsolutePath().indexOf(".svn") > 0 || file.getAbsolutePath().indexOf(".git") > 0) {
					continue;
				} else {
					// On Unix this is "/ns/", the marker that a directory lies inside a package
					// namespace.
					String nsStr = separator + "ns" + separator;
					// Is this a Folder?
					if (file.getAbsolutePath().indexOf(nsStr) > 0) {
						// Check for a node.idf file
						if (new File(file.getAbsolutePath() + separator + "node.idf").exists()) {
							// Check for a node.ndf file
							if (new File(file.getAbsolutePath() + separator + "node.ndf").exists()) {
								// Check if this is actually a Folder Not just a Folder Article, Schema or Document
								if (getNodeType(new File(file.getAbsolutePath() + separator + "node.ndf")) == NodeType.FOLDER) {
									// Only directories holding node.idf count, and those that also
									// hold a node.ndf must classify as FOLDER, so document, schema
									// or failed-to-read nodes are left out.
									folderList.add(file.getName());
									// Cuts at the first "/ns/": for "/repo/Pkg/ns/Pkg/sub" this
									// stores "Pkg/sub".
									folderListAppended.add(file.getAbsolutePath().substring(file.getAbsolutePath().indexOf(nsStr) + nsStr.length()));
								}
							} else {
								// No node.ndf so cannot be an Article, Schema, Mapset, or Document
								folderList.add(file.getName());
								// Same relative path as above, for a folder with node.idf but no
								// node.ndf.
								folderListAppended.add(file.getAbsolutePath().substring(file.getAbsolutePath().indexOf(nsStr) + nsStr.length()));
							}
						}
					}

					// Every directory that is not skipped is walked, whether or not it counted as
					// a folder; the shared lists gather results from all levels.
					parse(file.getAbsolutePath());
				}
			}
		}

		// A map service has no flow.xml of its own, so drop any flow.xml next to its node.ndf (8 = length of "node.ndf")
		for (String nextMapSvc : mapServiceNodeNDFList) {
			// Drops the 8 characters of "node.ndf": "/x/ns/p/svc/node.ndf" becomes "/x/ns/p/svc/",
			// then "/x/ns/p/svc/flow.xml" is removed. Removal is by exact string match, so it only
			// hits an entry built with the same path form and letter case. This loop runs at the
			// end of every recursive call over the whole list, and removing an entry that is
			// already gone has no effect.
			String possibleFlowSvc = nextMapSvc.substring(0, nextMapSvc.length() - 8);
			possibleFlowSvc = possibleFlowSvc + "flow.xml";
			flowXmlFileList.remove(possibleFlowSvc);
		}
	}

	/**
	 * getNodeType never returns PACKAGE or DSP; FOLDER is its default and UNKNOWN its failure
	 * result.
	 */
	public static enum NodeType {
		PACKAGE, FLOWSERVICE, MAPSERVICE, JAVASERVICE, ODATASERVICE, DOCUMENT, TRIGGER, SCHEMA, BLAZE, XSLT, FFDIC, FFSCHEMA, ADAPTER, WSD, CONNECTION, FOLDER, DSP, RESTRESOURCE, RESTDESCRIPTOR, UNKNOWN
	};

	/**
	 * Tests run in a fixed order and the first match wins, so precedence matters when a file fits
	 * several: a file with both svc_subtype map-service and svc_type flow is classed as MAPSERVICE
	 * because that test comes first.
	 */
	public static NodeType getNodeType(File nodeNDF) {
		// Returned when no test matches, which is how plain namespace folders are recognised.
		NodeType nodeType = NodeType.FOLDER;
		try {
			byte[] xml = IOUtilities.getFile(nodeNDF.getAbsolutePath());
			// Decodes with the platform default charset.
			String strXml = new String(xml);

			// Each test requires exactly one matching element; zero, or two or more, fails it.
			// Tests rooted at /Values look only at top-level children, while // tests match at any
			// depth.
			if (XMLUtilities.xpathBoolean(strXml, "count(/Values/record[@name='record' and @javaclass='com.wm.util.Values'])=1")) {
				return NodeType.DOCUMENT;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(/Values/record[@name='schema' and @javaclass='com.wm.util.Values'])=1")) {
				return NodeType.SCHEMA;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(//value[@name='node_type' and .='webMethods/trigger'])=1")) {
				return NodeType.TRIGGER;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(//value[@name='node_type' and .='xsltservice'])=1")) {
				return NodeType.XSLT;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(/Values/value[@name='svc_subtype' and .='map-service'])=1")) {
				return NodeType.MAPSERVICE;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(//value[@name='node_type' and .='restResource'])=1")) {
				return NodeType.RESTRESOURCE;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(//value[@name='node_type' and .='restDescriptor'])=1")) {
				return NodeType.RESTDESCRIPTOR;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(//value[@name='node_type' and .='odataService'])=1")) {
				return NodeType.ODATASERVICE;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(//value[@name='node_type' and .='Document Part Holder'])=1")) {
				return NodeType.FFDIC;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(//value[@name='node_type' and .='Flat File Schema'])=1")) {
				return NodeType.FFSCHEMA;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(//value[@name='node_type' and .='webServiceDescriptor'])=1")) {
				return NodeType.WSD;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(//value[@name='node_type' and .='ConnectionData'])=1")) {
				return NodeType.CONNECTION;
			}
			// Only the presence of the blazeEntryPoint value is checked, not its content.
			if (XMLUtilities.xpathBoolean(strXml, "count(//value[@name='blazeEntryPoint'])=1")) {
				return NodeType.BLAZE;
			}
			// Adapter and flow services are both identified by svc_type, so the value must match
			// exactly, letter case included.
			if (XMLUtilities.xpathBoolean(strXml, "count(/Values/value[@name='svc_type' and .='AdapterService'])=1")) {
				return NodeType.ADAPTER;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(/Values/value[@name='svc_type' and .='flow'])=1")) {
				return NodeType.FLOWSERVICE;
			}
			if (XMLUtilities.xpathBoolean(strXml, "count(/Values/value[@name='svc_type' and .='java'])=1")) {
				return NodeType.JAVASERVICE;
			}

			return nodeType;
		} catch (Exception e) {
			LogWriter.severe("Problem detecting node type for file: " + nodeNDF.getAbsolutePath());
			return NodeType.UNKNOWN;
		}
	}

}
