import com.zallador.gcs.graphgen.graphml.GenerateGraphXML;
import com.zallador.gcs.graphgen.objects.Assets;

/**
 * Builds a small graph of service names, prints it, filters it down to what descends from one
 * service and prints that as plain GraphML, then prints the whole graph as yEd GraphML.
 *
 * Run from the project root after mvn -B verify:
 * java -cp "001_gcs/target/lib/*" 001_gcs/examples/GraphMLExample.java
 */
public class GraphMLExample
{
    /**
     * Nodes are created by the edges alone; every name below ends up as a node without a separate
     * add call.
     */
    public static void main(String[] args) throws Exception
    {
        Assets assets=new Assets();
        assets.addEdge("orders.pub:submit","orders.priv:validate");
        assets.addEdge("orders.priv:validate","utils.pub:format");
        assets.addEdge("orders.pub:submit","orders.priv:store");
        assets.addEdge("reports.pub:daily","utils.pub:format");

        assets.listVertices();
        assets.listEdges();

        // From orders.pub:submit this keeps submit, validate, store and format with their three
        // edges; reports.pub:daily drops out because no path from submit reaches it.
        Assets submitTree=assets.getFilteredAssets("orders.pub:submit");
        System.out.println("\nWHAT orders.pub:submit RELIES ON, AS GRAPHML::");
        System.out.println(GenerateGraphXML.newBaseInstance().generateGraphML(submitTree));

        System.out.println("\nTHE WHOLE GRAPH, AS YED GRAPHML::");
        System.out.println(GenerateGraphXML.newYEDInstance().generateGraphML(assets));
    }
}
