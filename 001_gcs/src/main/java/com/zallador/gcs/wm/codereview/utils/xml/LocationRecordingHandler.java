/*
 * SAX callbacks drive a stack of open elements. startElement pushes a new element, and endElement
 * pops it and attaches it to its parent, or to the document when it is the outermost one.
 * Character data is buffered and flushed into the innermost open element at each tag boundary, so
 * text and child elements keep their document order.
 */
package com.zallador.gcs.wm.codereview.utils.xml;

import java.util.ArrayDeque;
import java.util.Deque;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the parsed elements, attributes and text into the given DOM Document, recording each
 * element's start line and column on it as user data ("lineNumber", "columnNumber").
 */
public class LocationRecordingHandler extends DefaultHandler {

	private Document document;
	private Locator locator;
	private Deque<Element> elements = new ArrayDeque<Element>();
	private StringBuilder text = new StringBuilder();

	public LocationRecordingHandler(Document document) {
		this.document = document;
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Flushes text that came before this start tag into the enclosing element before the new
		// element is pushed.
		appendText();
		Element element = document.createElement(qName);
		for (int i = 0; i < attributes.getLength(); i++) {
			element.setAttribute(attributes.getQName(i), attributes.getValue(i));
		}
		// The parser may not supply a Locator. Then elements get no position data.
		if (locator != null) {
			element.setUserData("lineNumber", locator.getLineNumber(), null);
			element.setUserData("columnNumber", locator.getColumnNumber(), null);
		}
		elements.push(element);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		appendText();
		Element element = elements.pop();
		// An empty stack after the pop means the element just closed is the root.
		if (elements.isEmpty()) {
			document.appendChild(element);
		} else {
			elements.peek().appendChild(element);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	private void appendText() {
		// Text seen while no element is open is dropped.
		if (text.length() > 0 && !elements.isEmpty()) {
			elements.peek().appendChild(document.createTextNode(text.toString()));
		}
		// Cleared either way, so each flush adds only text read since the last tag.
		text.setLength(0);
	}
}
