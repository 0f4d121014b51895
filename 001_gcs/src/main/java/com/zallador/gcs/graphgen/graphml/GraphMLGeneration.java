/*
 * Dialect hooks called by GenerateGraphXML to build a GraphML document: root namespace and schema
 * attributes, key and data sections, and the text of each node and edge element.
 */
package com.zallador.gcs.graphgen.graphml;

import com.zallador.gcs.graphgen.objects.Assets;
import com.zallador.gcs.graphgen.objects.Edge;

import java.util.ArrayList;

public interface GraphMLGeneration
{

    public ArrayList<String> getNamespaceDecls();
    
    public String getSchemaLocation();
    
    public String generateKeySection(Assets assets);
    
    public String generateNodeElement(String label);
    
    public String generateEdgeElement(Edge e);

    public String generateDataSection(Assets assets);

}
