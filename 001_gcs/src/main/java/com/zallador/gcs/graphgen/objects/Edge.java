package com.zallador.gcs.graphgen.objects;

/**
 * A directed edge from a source node to a target node, both given by resource name.
 */
public class Edge
{
    private String sourceNode=null;
    private String targetNode=null;

    public Edge(String source,String target)
    {
        this.sourceNode=source;
        this.targetNode=target;
    }

    public String getSourceNode()
    {
        return sourceNode;
    }

    public String getTargetNode()
    {
        return targetNode;
    }

    /**
     * The key Assets stores the edge under; generateEdgeKey gives the same string.
     */
    public static String generateEdgeKey(String source,String target)
    {
        // For source a:x and target b:y the key is a:x->b:y.
        return source+"->"+target;
    }

    @Override
    public String toString()
    {
        // Printing an edge shows exactly the key it is stored under.
        return generateEdgeKey(sourceNode,targetNode);
    }
}
