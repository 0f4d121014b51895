package com.zallador.gcs.graphgen.objects;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A hierarchal collection of concrete Node and 
 * Edge objects that represent the target ASSETS. 
 * 
 *
 */
public class Assets
{

    /**
     * Keyed by resource name, so each name holds exactly one Node.
     */
    private HashMap<String,Node> vertices=null;

    /**
     * Keyed by Edge.toString(). getEdge looks edges up with Edge.generateEdgeKey, so it finds one
     * only when both produce the same string.
     */
    private HashMap<String,Edge> edges=null;


    public Assets()
    {
        vertices=new HashMap<String,Node>();
        edges=new HashMap<String,Edge>();
    }
    
    
    /**
     * Adds an edge between two nodes, adding both nodes as well.
     * 
     * <p>Note: There should be a more generic method call that 
     * allows the addition of Node and Edge objects individually.
     * </p>
     * 
     */
    public void addEdge(String srcNode,String tgtNode)
    {
        Edge new_edge=new Edge(srcNode,tgtNode);
        // Adding the same pair again replaces the earlier Edge under the same key.
        edges.put(new_edge.toString(), new_edge);

        addVertice(new Node(srcNode));
        addVertice(new Node(tgtNode));
    }
    
    
    
    
    /**
     * Adds a node, replacing an existing one of the same name
     * only if the existing one is of unknown type.
     * 
     */
    public void addVertice(Node new_node)
    {
        // On a duplicate name, a known-type node is never replaced. An unknown-type node is
        // replaced only by a known-type one.
        if (vertices.containsKey(new_node.getResourceName()))
        {
            /**
             * Do NOT replace node of known type with one of unknown type 
             */
            Node existing=vertices.get(new_node.getResourceName());
            
            /** If existing type is UNKNOWN */
            if (existing.isUnknownType())
            {
                /** use the new node if its type is known */
                if (!new_node.isUnknownType())
                    vertices.put(new_node.getResourceName(), new_node);
            }
        }
        else
            vertices.put(new_node.getResourceName(), new_node);
    }


    /**
     * Print a list of Vertices.
     * 
     */
    public void listVertices()
    {
        System.out.println("\nVERTICES::");
        for (String k : vertices.keySet())
        {
            Node n=vertices.get(k);
            System.out.println(n.getResourceName()+" IS TYPE "+n.getResourceType());
        }
    }


    /**
     * Print a list of Edges.
     * 
     */
    public void listEdges()
    {
        System.out.println("\nEDGES::");
        for (String k : edges.keySet())
        {
            Edge n=edges.get(k);
            System.out.println(n.getSourceNode()+" CALLS "+n.getTargetNode());
        }
        
    }


    /**
     * Returns the live map, so changes made by the caller alter this Assets.
     */
    public HashMap<String,Node> getNodes()
    {
        return vertices;
    }

    public HashMap<String,Edge> getEdges()
    {
        return edges;
    }

    public Node getNode(String resName)
    {
        return vertices.get(resName);
    }

    public boolean hasNode(String resName)
    {
        return vertices.containsKey(resName);
    }

    public Edge getEdge(String src, String tgt)
    {
        return edges.get(Edge.generateEdgeKey(src, tgt));
    }
    
    
    /**
     * Finds the direct parents (edge sources) of the given node. NOT recursive.
     */
    public ArrayList<String> findParents(String target_node)
    {
        // A null target gives null. A target with no incoming edges gives an empty list.
        if (target_node==null)
            return null;
        
        ArrayList<String> parents=new ArrayList<String>();

        for (String key : edges.keySet())
        {
            Edge candidate=edges.get(key);

            if (candidate.getTargetNode().equals(target_node))
            {
                String srcCandidate=candidate.getSourceNode();
                parents.add(srcCandidate);
            }
        }

        return parents;
    }
    
    /**
     * Checks whether the node is the source or target of any edge. NOT recursive. 
     */
    public boolean hasNodeAnEdge(Node thisNode)
    {
        // Linear scan over all edges on every call.
        for (String key : edges.keySet())
        {
            Edge candEdge=edges.get(key);   
            
            if (candEdge.getSourceNode().equals(thisNode.getResourceName()))
                return true;

            if (candEdge.getTargetNode().equals(thisNode.getResourceName()))
                return true;
        }
        
        return false;
    }

    /**
     * Filter Assets, producing a second list of Assets
     * which has only TARGET and RELATED nodes.
     * 
     */
    public Assets getFilteredAssets(String target) 
    {
        // A null or unknown target returns null, not an empty Assets.
        if (target==null)
            return null;

        if (!this.hasNode(target))
            return null;

        Assets filteredAssets=new Assets();

        /** Add Target node to filtered list */
        filteredAssets.addVertice(this.getNode(target));

        /** 
         * for EACH vertice in this Asset 
         */
        for (String k : vertices.keySet())
        {
            // discardList is reset for each start vertex. Each walk up from a vertex is
            // independent, so shared ancestors are visited again for every start.
            Node candNode=this.vertices.get(k);

            /** Clean discard list 
             * TODO move somewhere outside this foreach loop
             */
            filteredAssets.discardList=new ArrayList<String>();

            /**
             * recursively filter using THIS Assets 
             * and a new filtered Assets
             */
            filteredAssets=filterAssets(filteredAssets, target, candNode.getResourceName());
        }

        return filteredAssets;
    }

    /**
     * Used only on the filtered instance, holding names already visited in the current walk. It
     * stays null until getFilteredAssets sets it, and filterAssets needs it non-null.
     */
    private ArrayList<String> discardList=null;

    /**
     * Adds the candidate node and its edges to the filtered assets
     * if it descends from the target node.
     */
    private Assets filterAssets(Assets filteredAssets,String targetNode, String candidateNode) 
    {
        /** Discard repeatly visited nodes */
        for (String discard : filteredAssets.discardList)
        {
            // The visited check ends cycles in the parent chain.
            if (discard.equals(candidateNode))
                return filteredAssets;
        }
        // Marked before recursing, so a cycle that leads back here stops at the check above.
        filteredAssets.discardList.add(candidateNode);

        // Parents come from this unfiltered Assets. Nodes and edges go into the filtered one.
        ArrayList<String> parents=this.findParents(candidateNode);
        if (parents != null && parents.size() > 0)
        {
            /** for EACH parent */
            for (String parentCandidate : parents)
            {
                /** if parent IS TARGET */
                if (parentCandidate.equals(targetNode))
                {
                    /** Add candidate to filtered list */
                    filteredAssets.addVertice(this.getNode(candidateNode));

                    /** Add EDGE to filtered list */
                    filteredAssets.addEdge(parentCandidate, candidateNode);

                    // Returns on the first parent equal to the target, so later parents of this
                    // candidate are not examined.
                    return filteredAssets;
                }
                else
                {
                    /** 
                     * check if THIS parent is PART-OF target's tree
                     */

                    filteredAssets=filterAssets(filteredAssets, targetNode, parentCandidate);

                    // The parent is present only if its own walk reached the target. For edges
                    // T->B->C, visiting C recurses into B, which adds B and T->B, and then C and
                    // B->C are added here.
                    if (filteredAssets.hasNode(parentCandidate))
                    {
                        /** Add THIS Node to filtered list */
                        filteredAssets.addVertice(this.getNode(candidateNode));

                        /** Add EDGE to filtered list */
                        filteredAssets.addEdge(parentCandidate, candidateNode);
                    }
                    else
                    {
                        /** 
                         * mark the candidate as discarded since this
                         * parent is NOT part of the tree the Target relies on.
                         */
                        filteredAssets.discardList.add(candidateNode);
                    }
                }

            }
        }

        return filteredAssets;
    }


}
