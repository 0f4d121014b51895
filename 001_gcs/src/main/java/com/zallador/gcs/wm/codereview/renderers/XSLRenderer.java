package com.zallador.gcs.wm.codereview.renderers;

import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;
import com.zallador.gcs.wm.codereview.utils.xml.XMLUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Transforms the XML with an XSL file and writes the result, with parameters [XSL file, output
 * directory, include prefix flag, file extension].
 */
public class XSLRenderer extends Renderer {
    public static void main(String[] args) {}

    public void execute() {
        // Get the list of parameters
        List<String> lParameters = getParameters();
        boolean bParametersValid = isParametersValid();

        if (!bParametersValid) {
            LogWriter.severe("Unable to render output for: " + this.getName() + "due to invalid parameter specification");
            return;
        }

        // Parameter positions differ from the other renderers: the XSL file comes first and the
        // extension last.
        String xslFile = lParameters.get(0);
        String outputdirectory = lParameters.get(1);
        String includeFilePrefix = lParameters.get(2);
        String fileExtension = lParameters.get(3);

        if ((outputdirectory.length() > 0) && (!outputdirectory.endsWith(IOUtilities.getFileSeparator()))) {
            outputdirectory = outputdirectory + IOUtilities.getFileSeparator();
        }

        String sFullFilename = outputdirectory;
        // Check prefix
        if ((includeFilePrefix != null) && (includeFilePrefix.trim().equalsIgnoreCase("true"))) {
            sFullFilename = sFullFilename + getFilePrefix();
        }

        sFullFilename = sFullFilename + getPackagename() + "__CodeReviewReport__" + getName() + "." + fileExtension;

        // Create a handle to the output file with static content.
        File file = new File(sFullFilename);
        Path path = FileSystems.getDefault().getPath(file.getAbsolutePath());

        // Use the exec root location if the XSL file is given without a path
        if ((xslFile.indexOf("/") < 0) && (xslFile.indexOf("\\") < 0)) {
            xslFile = IOUtilities.getExecRootFilePath(xslFile);
        }

        try {
            // Create a handle to the output stream used to write the HTML to
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            // Transform the XML using the XSL and output to the specified stream
            XMLUtilities.transformXml(xslFile, getXml(), output);

            // Retrieve the Chart.js JavaScript to be included
            String sChartJSFile = IOUtilities.getExecRootFilePath("Chart.js");
            // Chart.js is read from the exec root on every run, and a missing file ends up in the
            // catch below, so no report is written.
            byte[] bChartJS = IOUtilities.getFile(sChartJSFile);

            // Convert output to a string
            byte[] bytes = output.toByteArray();
            // Bytes are decoded and re-encoded with the platform default charset.
            String sOutput = new String(bytes);

            // Process looking for the specific string to insert the Chart.js file contents
            String sInsertStr = "<script language=\"javascript\">" + new String(bChartJS) + "</script>";
            String sMarker = "<!--INSERT_CHART.JS-->";

            int iIndex = sOutput.indexOf(sMarker);
            // Only the first marker is replaced, and a marker at index 0 is left in place because
            // the test is > 0.
            if (iIndex > 0) {
                sOutput =
                        sOutput.substring(0, iIndex)
                                + sInsertStr
                                + sOutput.substring(iIndex + sMarker.length());
            }

            // Write the report to the specified output file
            LogWriter.info("Creating HTML file [" + file.getAbsolutePath() + "]");
            Files.write(path, sOutput.getBytes());
        }
        catch (Exception e) {
            LogWriter.severe("Unable to write to Report output: " + sFullFilename, e);
        }
    }

    private boolean isParametersValid() {
        // Exactly four parameters are required.
        if (this.getParameters().size() == 4) {
            return true;
        }
        else {
            return false;
        }
    }
}
