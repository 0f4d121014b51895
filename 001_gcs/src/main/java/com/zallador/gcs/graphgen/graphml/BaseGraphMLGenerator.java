/*
 * Produces the plain GraphML pieces that GenerateGraphXML stitches into a document: the default
 * graphml and xsi namespace declarations, the standard schema location, and bare node and edge
 * elements whose ids are escaped names, while the key and data sections stay empty.
 */
package com.zallador.gcs.graphgen.graphml;

import com.zallador.gcs.graphgen.objects.Assets;
import com.zallador.gcs.graphgen.objects.Edge;

import java.util.ArrayList;

public class BaseGraphMLGenerator implements GraphMLGeneration
{

    private static final String GRAPHML_DECL="xmlns=\"http://graphml.graphdrawing.org/xmlns\"";
    private static final String XSI_DECL="xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";

    @Override
    public ArrayList<String> getNamespaceDecls()
    {
        ArrayList<String> namespaceDecls=new ArrayList<String>();
        namespaceDecls.add(GRAPHML_DECL);
        namespaceDecls.add(XSI_DECL);
        return namespaceDecls;
    }

    @Override
    public String getSchemaLocation()
    {
        return "http://graphml.graphdrawing.org/xmlns http://graphml.graphdrawing.org/xmlns/1.0/graphml.xsd";
    }

    @Override
    public String generateKeySection(Assets assets)
    {
        // Empty, so the document gets no key definitions and the node and edge elements carry no
        // data children.
        return "";
    }

    @Override
    public String generateNodeElement(String label)
    {
        StringBuffer strBuf=new StringBuffer();
        strBuf.append("<node id='");
        strBuf.append(escape(label));
        strBuf.append("'></node>");
        return strBuf.toString();
    }

    @Override
    public String generateEdgeElement(Edge e)
    {
        StringBuffer strBuf=new StringBuffer();
        strBuf.append("<edge source='");
        strBuf.append(escape(e.getSourceNode()));
        strBuf.append("' target='");
        strBuf.append(escape(e.getTargetNode()));
        strBuf.append("'></edge>\n");
        return strBuf.toString();
    }

    @Override
    public String generateDataSection(Assets assets)
    {
        return "";
    }

    /**
     * Escapes the characters that have a meaning in XML markup, for names written into it.
     */
    protected static String escape(String text)
    {
        // The ampersand must be replaced first: "a<b" becomes "a&lt;b", whereas replacing it last
        // would turn the new entity into "a&amp;lt;b".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

}
