/*
 * Extends the base GraphML output with yWorks extensions so that nodes show as labelled rectangles
 * in yEd. It adds the y and yed namespaces, points the schema location at the yWorks schema, and
 * declares keys d0 to d9. Node elements then use key d6 for their ShapeNode graphics, and the data
 * section fills key d0 with an empty resources element. Edges and name escaping come unchanged
 * from the base class.
 */
package com.zallador.gcs.graphgen.graphml;

import com.zallador.gcs.graphgen.objects.Assets;
import com.zallador.gcs.graphgen.objects.Edge;

import java.util.ArrayList;

public class YEDGraphMLGenerator extends BaseGraphMLGenerator implements GraphMLGeneration
{

    private static final String Y_NS="xmlns:y=\"http://www.yworks.com/xml/graphml\"";
    private static final String YED_NS="xmlns:yed=\"http://www.yworks.com/xml/yed/3\"";

    @Override
    public ArrayList<String> getNamespaceDecls()
    {
        ArrayList<String> namespaceDecls=new ArrayList<String>();
        namespaceDecls.add(Y_NS);
        namespaceDecls.add(YED_NS);
        // The inherited declarations add the default GraphML and xsi namespaces, giving four in
        // all; xsi is needed because GenerateGraphXML writes an xsi:schemaLocation attribute.
        namespaceDecls.addAll(super.getNamespaceDecls());
        return namespaceDecls;
    }

    @Override
    public String getSchemaLocation()
    {
        return "http://graphml.graphdrawing.org/xmlns http://www.yworks.com/xml/schema/graphml/1.1/ygraphml.xsd";
    }

    @Override
    public String generateKeySection(Assets assets)
    {
        StringBuffer out=new StringBuffer();
        out.append("  <key for='graphml' id='d0' yfiles.type='resources'/>\n");
        out.append("  <key for='port' id='d1' yfiles.type='portgraphics'/>\n");
        out.append("  <key for='port' id='d2' yfiles.type='portgeometry'/>\n");
        out.append("  <key for='port' id='d3' yfiles.type='portuserdata'/>\n");
        out.append("  <key attr.name='url' attr.type='string' for='node' id='d4'/>\n");
        out.append("  <key attr.name='description' attr.type='string' for='node' id='d5'/>\n");
        out.append("  <key for='node' id='d6' yfiles.type='nodegraphics'/>\n");
        out.append("  <key attr.name='url' attr.type='string' for='edge' id='d7'/>\n");
        out.append("  <key attr.name='description' attr.type='string' for='edge' id='d8'/>\n");
        out.append("  <key for='edge' id='d9' yfiles.type='edgegraphics'/>\n");
        return out.toString();
    }

    @Override
    public String generateNodeElement(String label)
    {
        // node width scales with the label length
        int w=label.length()*8;
        
        StringBuffer out=new StringBuffer();
        out.append("<node id='");
        out.append(escape(label));
        out.append("'><data key='d6'><y:ShapeNode>");
        // With w taken from the label, a label "orders" of 6 characters gives width 48 beside the
        // fixed height 40.0; the length counts raw characters before escaping.
        out.append("<y:Geometry height='40.0' width='"+w+"'/>");
        out.append("<y:NodeLabel>");
        out.append(escape(label));
        out.append("</y:NodeLabel><y:Shape type='rectangle'/></y:ShapeNode></data></node>\n");
        return out.toString();
    }

    @Override
    public String generateEdgeElement(Edge e)
    {
        // Edges get no yEd graphics here, so the base element with escaped source and target is
        // reused.
        return super.generateEdgeElement(e);
    }

    @Override
    public String generateDataSection(Assets assets)
    {
        StringBuffer out=new StringBuffer();
        out.append("<data key='d0'>");
        out.append("<y:Resources/>");
        out.append("</data>\n");
        return out.toString();
    }

    
}
