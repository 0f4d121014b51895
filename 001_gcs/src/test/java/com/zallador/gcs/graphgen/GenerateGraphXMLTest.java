/*
 * Checks GenerateGraphXML against one small graph: four edges among five services plus an edgeless
 * "a:lonely" node. The tests cover filtering to descendants, leaving out edgeless nodes by
 * default, the yEd markup, refusal of unknown generator names, and the printed output of
 * Graph.main, captured from standard output.
 */
package com.zallador.gcs.graphgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zallador.gcs.graphgen.graphml.GenerateGraphXML;
import com.zallador.gcs.graphgen.graphml.GenerationException;
import com.zallador.gcs.graphgen.objects.Assets;
import com.zallador.gcs.graphgen.objects.Node;
import com.zallador.gcs.wm.codereview.utils.Graph;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GenerateGraphXMLTest
{
    /**
     * A new Assets is built on each call, so a test that changes its graph cannot affect another
     * test.
     */
    private static Assets services()
    {
        Assets assets=new Assets();
        assets.addEdge("a:submit","a:validate");
        assets.addEdge("a:validate","u:format");
        assets.addEdge("r:daily","u:format");
        assets.addEdge("r:daily","r:store");
        assets.addVertice(new Node("a:lonely","flow"));
        return assets;
    }

    /**
     * The limit of -1 keeps trailing empty pieces, so occurrences equal pieces minus one. For
     * example, "<node a<node " splits into 3 pieces, giving 2. The part is used as a regex.
     */
    private static int count(String text,String part)
    {
        return text.split(part,-1).length-1;
    }

    @Test
    public void filteredGraphHoldsExactlyTheTargetsDescendants() throws Exception
    {
        String graphML=GenerateGraphXML.newBaseInstance().generateGraphML(services().getFilteredAssets("a:submit"));
        // Filtering follows outgoing edges from a:submit only. r:daily also points at u:format but
        // cannot be reached from a:submit, so it stays out, along with r:store and a:lonely: 3
        // nodes and 2 edges.
        assertEquals(3,count(graphML,"<node "));
        assertTrue(graphML.contains("<node id='a:submit'></node>"));
        assertTrue(graphML.contains("<node id='a:validate'></node>"));
        assertTrue(graphML.contains("<node id='u:format'></node>"));
        assertEquals(2,count(graphML,"<edge "));
        assertTrue(graphML.contains("<edge source='a:submit' target='a:validate'></edge>"));
        assertTrue(graphML.contains("<edge source='a:validate' target='u:format'></edge>"));
    }

    @Test
    public void nodesWithoutEdgesAreLeftOutByDefault() throws Exception
    {
        GenerateGraphXML generator=GenerateGraphXML.newInstance();
        // The no-argument factory omits edgeless nodes. Turning the option off on the same
        // generator makes a:lonely appear.
        assertFalse(generator.generateGraphML(services()).contains("a:lonely"));
        generator.setOption_omitNodesWithoutEdges(false);
        assertTrue(generator.generateGraphML(services()).contains("<node id='a:lonely'></node>"));
    }

    @Test
    public void yedDialectAddsKeysShapesAndResources() throws Exception
    {
        String graphML=GenerateGraphXML.newYEDInstance().generateGraphML(services());
        assertTrue(graphML.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<graphml xmlns:y=\"http://www.yworks.com/xml/graphml\""));
        assertTrue(graphML.contains("<key for='node' id='d6' yfiles.type='nodegraphics'/>"));
        assertTrue(graphML.contains("<node id='u:format'><data key='d6'><y:ShapeNode><y:Geometry height='40.0' width='64'/><y:NodeLabel>u:format</y:NodeLabel>"));
        // The unfiltered graph keeps all four edges.
        assertEquals(4,count(graphML,"<edge "));
        assertTrue(graphML.endsWith("</graph>\n<data key='d0'><y:Resources/></data>\n</graphml>"));
    }

    @Test
    public void nullOrUnknownGeneratorIsRefused()
    {
        for (String name : new String[] { null, "svg" })
        {
            try
            {
                GenerateGraphXML.newInstance(name);
                // Reached only when no exception is thrown. The message is the offending name.
                fail(name);
            }
            catch (GenerationException e)
            {
                // expected
            }
        }
    }

    @Test
    public void graphMainPrintsItsCycleVerdicts()
    {
        PrintStream out=System.out;
        ByteArrayOutputStream printed=new ByteArrayOutputStream();
        // stdout is swapped for a buffer and restored in finally, so a failure inside Graph.main
        // cannot leave later tests printing into it.
        System.setOut(new PrintStream(printed));
        try
        {
            Graph.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        String text=printed.toString();
        assertTrue(text.startsWith("Graph contains cycle\n"));
        assertTrue(text.contains("<node id='4'>"));
        assertTrue(text.endsWith("Graph doesn't contains cycle\n"));
    }
}
