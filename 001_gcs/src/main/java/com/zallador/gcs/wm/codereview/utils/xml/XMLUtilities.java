/*
 * XML helpers working on strings: text-search utilities strip the prologue, inject a fragment, or
 * pull a tag's value or attribute, without parsing; XSLT transforms write to a stream or a file;
 * XPath helpers parse the XML with external entity and external DTD loading turned off. The
 * text-search helpers assume well-formed input in which the first match found is the wanted tag.
 */
package com.zallador.gcs.wm.codereview.utils.xml;

import java.io.File;
import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLUtilities {

	public static String removePrologue(String xmlString) {
		// The last "?>" is used, so any processing instructions before it are dropped too; a "?>"
		// at index 0 leaves the string untouched.
		int prologueEnd = xmlString.lastIndexOf("?>");
		if( prologueEnd > 0 ) {
			xmlString = xmlString.substring(prologueEnd + 2);
		}
		return xmlString;
	}
	
	public static String injectXml( String original, String injected ) {
		// A null or empty fragment returns the original unchanged.
		if( injected != null && injected.length() > 0 ) {
			// insert before the last closing tag
			int index = original.lastIndexOf( "</");
			// For "<a><b/></a>" and "<c/>" the result is "<a><b/><c/></a>"; an original with no
			// "</" gives index -1 and substring throws.
			original = original.substring( 0, index ) + injected + original.substring( index );
		}
		return original;
	}
	
	public static void transformXml(String xslPath, String xml, OutputStream out) throws Exception {
		// A new factory and stylesheet are built on every call; the output stream is left open for
		// the caller to close.
		Transformer transformer = TransformerFactory.newInstance().newTransformer( new StreamSource( new File(xslPath)) );
		StringReader xmlReader = new StringReader( xml );
	    transformer.transform( new StreamSource( xmlReader ), new StreamResult( out ));
	}
	
	public static void transformXml(String xslPath, String xml, String outputFile) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer( new StreamSource( new File(xslPath)) );
		StringReader xmlReader = new StringReader( xml );
	    transformer.transform( new StreamSource( xmlReader ), new StreamResult( new File( outputFile ) ) );
	}
	
	public static boolean xpathBoolean(String xml, String xpathStatement) throws Exception { 
		String result = xpath(xml, xpathStatement);
		// Only a case-insensitive "true" counts, so "1" or "yes" give false.
		if( result != null && result.equalsIgnoreCase("true") ) {
			return true;
		}
	    return false;
	}
	
	public static String xpath(String xml, String xpathStatement) throws Exception {             
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// Turns off external general entities, external parameter entities and external DTD
		// loading before any parsing.
		parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = parserFactory.newSAXParser();   
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();             
		LocationRecordingHandler handler = new LocationRecordingHandler(document);                      
		// The handler receives the empty document built above, and the XPath below runs on that
		// document, so what it finds depends on what the handler builds from the parse events.
		parser.parse(new InputSource(new StringReader(xml)), handler);             
		
        XPath xPath = XPathFactory.newInstance().newXPath();             

        XPathExpression expression = xPath.compile(xpathStatement);
        
        // Returns the string value: for a node-set, the text of the first node in document order,
        // or an empty string when nothing matches.
        return expression.evaluate(document);
	}
	
	public static String[] xpathStringList(String xml, String xpathStatement) throws Exception {             
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builderFactory.setExpandEntityReferences(false);
		Document document = builderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		// The expression must select a node-set, or evaluation fails with an
		// XPathExpressionException.
		NodeList nl = (NodeList)XPathFactory.newInstance()
				  .newXPath()
				  .evaluate(xpathStatement, document, XPathConstants.NODESET);
		
		String[] result = new String[nl.getLength()];
		
		for (int i = 0; i < nl.getLength(); ++i) {
		    Node item = nl.item(i);
		    // Only the first child's value is taken, so "<a>x<b/>y</a>" yields "x", and a matched
		    // element with no children throws a NullPointerException.
		    result[i] = item.getFirstChild().getNodeValue(); 
		}
		 
		return result;
	}
	
	
	public static String extractValueFromXmlNode( String tagName, String xmlString) {
    	// The first "<" + tagName is taken, which also matches a longer tag name with the same
    	// prefix.
    	int tagStartIndex = xmlString.indexOf( "<" + tagName );
    	int tagStartEndIndex = xmlString.indexOf( ">", tagStartIndex );
    	// self-closing tag has no value
    	if( xmlString.substring( tagStartEndIndex - 1, tagStartEndIndex ).equals("/") ) {
    		return null;
    	}
    	// The value runs up to the first matching close tag, so "<n>5</n>" gives "5", and a nested
    	// tag of the same name ends the value early.
    	return xmlString.substring( tagStartEndIndex + 1, xmlString.indexOf( "</" + tagName + ">" ) );
	}
	
	public static String extractAttributeFromXmlNode( String tagName, String tagAttribute, String xmlString ) {
    	// The trailing space means only tags with attributes are matched; "<tag>" alone returns
    	// null.
    	String tagStart = "<" + tagName + " ";
    	int tmpIndex = xmlString.indexOf( tagStart );
    	if( tmpIndex < 0 ) {
    		return null;
    	}
    	
		int tagEndIndex = xmlString.indexOf( ">", tmpIndex );
		String tagContent = xmlString.substring( tmpIndex + tagStart.length(), tagEndIndex );
		// A plain substring search, so the name can also match inside another attribute's name or
		// value; the first hit wins.
		tmpIndex = tagContent.indexOf( tagAttribute );
		if( tmpIndex < 0 ) {
			return null;
		}
		int attributeStartIndex = tagContent.indexOf( "\"", tmpIndex );
		int attributeEndIndex = tagContent.indexOf( "\"", attributeStartIndex+ 1 );
		// Assumes double quotes: in content 'id="7" name="x"' looking up "name" returns "x".
		return tagContent.substring( attributeStartIndex + 1, attributeEndIndex );
	}
}
