/*
 * Turns an Assets graph into one GraphML string. A static factory picks a GraphMLGeneration
 * strategy by name, and generateGraphML writes the fixed frame itself (XML header, graphml root,
 * graph element). It asks the strategy, in a set order, for namespace declarations, schema
 * location, key section, one element per node, one per edge and the trailing data section. Whether
 * nodes without edges are written is held in a per-instance flag that defaults to leaving them
 * out.
 */
package com.zallador.gcs.graphgen.graphml;

import com.zallador.gcs.graphgen.objects.Assets;
import com.zallador.gcs.graphgen.objects.Edge;
import com.zallador.gcs.graphgen.objects.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Generates a GraphML document from Assets, using a
 * GraphMLGeneration implementation for the dialect specific parts.
 */
public class GenerateGraphXML
{
    public static final String BASE_GEN="base";
    public static final String YED_GEN="yed";

    private GraphMLGeneration generator=null;

    private GenerateGraphXML(GraphMLGeneration generator)
    {
        this.generator=generator;
    }

    /**
     * Creates an instance using the base generator.
     * 
     * @throws GenerationException 
     */
    public static GenerateGraphXML newInstance() throws GenerationException
    {
        return newInstance(BASE_GEN);
    }

    /**
     * Creates an instance using the base generator.
     * @throws GenerationException 
     */
    public static GenerateGraphXML newBaseInstance() throws GenerationException
    {
        return newInstance(BASE_GEN);
    }

    /**
     * Creates an instance using the yEd generator.
     * @throws GenerationException 
     */
    public static GenerateGraphXML newYEDInstance() throws GenerationException
    {
        return newInstance(YED_GEN);
    }

    /**
     * Creates an instance using the named generator.
     * @throws GenerationException if the name is null or unknown
     */
    public static GenerateGraphXML newInstance(String genClass) throws GenerationException
    {
        GenerateGraphXML app=null;
        
        // A null name is rejected before the string comparisons; any name other than "base" or
        // "yed" leaves app null and is rejected below.
        if (genClass==null)
            throw new GenerationException("GraphML Generation class not specified");

        if (genClass != null && genClass.equals(BASE_GEN))
            app=new GenerateGraphXML(new BaseGraphMLGenerator());

        if (genClass != null && genClass.equals(YED_GEN))
            app=new GenerateGraphXML(new YEDGraphMLGenerator());
        
        if (app==null)
            throw new GenerationException("unknown generation: "+genClass);

        return app;
    }

    /**
     * Builds the GraphML document for the given assets.
     * @throws GenerationException if assets is null
     */
    public String generateGraphML(Assets assets) throws GenerationException
    {
        if (assets==null)
            throw new GenerationException("not nodes/edges to generate from");
        
        StringBuffer out=new StringBuffer();
        
        out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        
        ArrayList<String> namespaceDecls=generator.getNamespaceDecls();

        out.append("<graphml");

        // Each declaration gets a leading space, so the base generator yields <graphml xmlns="..."
        // xmlns:xsi="...".
        for (String ns : namespaceDecls)
        {
            out.append(" ");
            out.append(ns);
        }

        String schemaLocation=generator.getSchemaLocation();
        
        // A null schema location drops the xsi:schemaLocation attribute entirely.
        if (schemaLocation != null)
        {
            out.append(" xsi:schemaLocation=\"");
            out.append(schemaLocation);
            out.append("\"");
        }

        out.append(">");

        out.append(generator.generateKeySection(assets));

        /** TODO remove hard coded graph stuff */
        out.append("<graph edgedefault='directed' id='G'>\n");

        HashMap<String,Node> nodes=assets.getNodes();
        // Nodes come out in HashMap iteration order, not insertion order; with the omit flag set,
        // each node costs a scan over all edges through hasNodeAnEdge.
        for (String key : nodes.keySet())
        {
            if (!option_omitNodesWithoutEdges)
                out.append(generator.generateNodeElement(nodes.get(key).getResourceName()));
            else
            {
                if (assets.hasNodeAnEdge(nodes.get(key)))
                    out.append(generator.generateNodeElement(nodes.get(key).getResourceName()));
            }
        }

        HashMap<String,Edge> edges=assets.getEdges();
        // Edges are written after all nodes, also in HashMap order.
        for (String edgeKey : edges.keySet())
        {
            out.append(generator.generateEdgeElement(edges.get(edgeKey)));
        }

        out.append("</graph>\n");
        
        // The data section goes after </graph> but inside <graphml>, which is where the yEd
        // generator puts its resources element.
        out.append(generator.generateDataSection(assets));


        out.append("</graphml>");

        return out.toString();
    }

    /**
     * Defaults to true: a node that is neither the source nor the target of any edge is left out
     * of the graph element.
     */
    private boolean option_omitNodesWithoutEdges=true;

    public boolean isOption_omitNodesWithoutEdges()
    {
        return option_omitNodesWithoutEdges;
    }

    public void setOption_omitNodesWithoutEdges(boolean option_omitNodesWithoutEdges)
    {
        this.option_omitNodesWithoutEdges=option_omitNodesWithoutEdges;
    }

    
}
