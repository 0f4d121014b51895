package com.zallador.gcs.graphgen.objects;

/**
 * A named resource of the graph; a node made without a type is of unknown type.
 */
public class Node
{
    private String resourceName=null;
    private String resourceType=null;

    public Node(String resourceName)
    {
        this.resourceName=resourceName;
    }

    public Node(String resourceName,String resourceType)
    {
        this.resourceName=resourceName;
        this.resourceType=resourceType;
    }

    public String getResourceName()
    {
        return resourceName;
    }

    public String getResourceType()
    {
        return resourceType;
    }

    public boolean isUnknownType()
    {
        // The two-argument constructor given a null type also yields an unknown type, same as the
        // one-argument constructor.
        return resourceType==null;
    }
}
