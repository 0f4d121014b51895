package com.zallador.gcs.wm.codereview.utils;

import com.zallador.gcs.graphgen.graphml.GenerateGraphXML;
import com.zallador.gcs.graphgen.objects.Assets;
import com.zallador.gcs.graphgen.objects.Node;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Class to represent an undirected graph using adjacency list
 * 
 */
public class Graph {
	private int V;
    private LinkedList<Integer>[] adj;
    /**
     * Maps each name to a vertex index, given in order of first appearance (0, 1, 2, ...).
     */
    private HashMap<String, Integer> nodes = new HashMap<String, Integer>();
    
    /**
     * Collects the same vertices and edges for GraphML output.
     */
    private Assets assetsForGeneration = new Assets();

    /**
     * v is only the starting capacity; addEdge grows the lists as needed.
     */
    public Graph(int v) 
    {
        V = v;
        adj = new LinkedList[v];
        for(int i = 0; i < v; i++) 
        {
            adj[i] = new LinkedList<Integer>();
        }
    }

    /**
     * Adding the same pair twice stores two adjacency entries. The DFS parent check then skips
     * both, so a repeated edge is not reported as a cycle.
     */
    public void addEdge(String source, String destination) {
    	if ( !nodes.containsKey(source) ) {
    		nodes.put(source, nodes.size());
    		assetsForGeneration.addVertice(new Node(source));
    	}
    	if ( !nodes.containsKey(destination) ) {
    		nodes.put(destination, nodes.size());
    		assetsForGeneration.addVertice(new Node(destination));
    	}
    	addEdge(nodes.get(source), nodes.get(destination));
    	assetsForGeneration.addEdge(source, destination);
    }
    
    public void addEdge(int porta, int portb)
    {
    	// The array must hold index max(porta, portb). For example, edge (1, 0) on a size-1 graph
    	// grows it to 2.
    	int maxPort = porta > portb ? porta : portb;
    	maxPort += 1;
    	// Grow the adjacency list when a vertex index exceeds the current size
    	if(maxPort > adj.length) {
    		LinkedList<Integer>[] tempLL = new LinkedList[maxPort];
    		int i = 0;
    		while(i < adj.length) {
    			tempLL[i] = adj[i];
    			i++;
    		}
    		while(i < tempLL.length) {
    			tempLL[i] = new LinkedList<Integer>();
                i++;
    		}
    		adj = tempLL;
    		// V must track the new size so that isCyclic visits the added vertices.
    		V = maxPort;
    	}
        // The graph is undirected, so each edge is stored in both directions.
        adj[porta].add(portb);
        adj[portb].add(porta);

    }

    // A recursive function that uses visited[]
    // and parent to detect cycle in subgraph reachable
    // from vertex v.
    private boolean isCyclicUtil(int v, Boolean visited[], int parent)
    {
        // Mark the current node as visited
        visited[v] = true;
        Integer i;

        // Recur for all the vertices adjacent to this vertex
        Iterator<Integer> it = adj[v].iterator();
        // Recursion depth grows with the longest DFS path, so a very long chain can exhaust the
        // stack.
        while (it.hasNext())
        {
            i = it.next();
  
            // If an adjacent is not visited, then recur for that
            // adjacent
            if (!visited[i])
            {
               if (isCyclicUtil(i, visited, v))
                  return true;
            }
  
            // If an adjacent is visited and not parent of current
            // vertex, then there is a cycle.
            else if (i != parent)
               return true;
        }
        return false;
    }
 
    // Returns true if the graph contains a cycle, else false.
    public boolean isCyclic()
    {
        // Mark all the vertices as not visited
        Boolean visited[] = new Boolean[V];
        // Boolean elements start as null, and the unboxing in !visited[i] would throw without this
        // fill.
        for (int i = 0; i < V; i++)
            visited[i] = false;
  
        // Call the recursive  helper function to detect cycle in
        // different DFS trees
        for (int u = 0; u < V; u++)
  
           // Don't recur for u if it is already visited
           if (!visited[u])
              if (isCyclicUtil(u, visited, -1))
                 return true;
  
        return false;
    }
    
    /**
     * Returns null when generation fails; the failure is only logged.
     */
    public String getGraphML() {
    	String ret = null;
    	
    	try {
			ret = GenerateGraphXML.newInstance(GenerateGraphXML.YED_GEN).generateGraphML(assetsForGeneration);
		} catch (Exception e) {
			LogWriter.severe("Cannot generate GraphML", e);
		}
    	return ret;
    }
 
    // Driver method to test above methods
    public static void main(String[] args) 
    {
        // Starts with size 1; the string edges below grow it to 5 vertices.
        Graph g1 = new Graph(1);
        g1.addEdge("1", "0");
        g1.addEdge("0", "2");
        g1.addEdge("2", "0");
        g1.addEdge("0", "3");
        g1.addEdge("3", "4");
  
        if (g1.isCyclic())
            System.out.println("Graph contains cycle");
        else
            System.out.println("Graph doesn't contains cycle");
        System.out.println(g1.getGraphML());
        
        
        Graph g2 = new Graph(3);
        g2.addEdge("0", "1");
        g2.addEdge("1", "2");
  
        if (g2.isCyclic())
            System.out.println("Graph contains cycle");
        else
            System.out.println("Graph doesn't contains cycle");
    }
    
}
