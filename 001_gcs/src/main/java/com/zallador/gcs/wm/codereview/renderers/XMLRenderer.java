/*
 * Writes the stored report XML, unchanged and encoded as UTF-8, to a file. Two parameters are
 * expected: an output directory and a flag. If the flag reads "true" (trimmed, any case), a
 * timestamp prefix is added. The file name is built as directory, optional prefix, package name,
 * "__CodeReviewReport__", renderer name, ".xml". A wrong parameter count or a write failure is
 * logged as severe, and no file is written.
 */
package com.zallador.gcs.wm.codereview.renderers;

import com.zallador.gcs.wm.codereview.utils.IOUtilities;
import com.zallador.gcs.wm.codereview.utils.LogWriter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class XMLRenderer extends Renderer {
    public static void main(String[] args) {}

    public void execute() {
        // Get the list of parameters
        List<String> lParameters = getParameters();
        boolean bParametersValid = isParametersValid();

        if (!bParametersValid) {
            LogWriter.severe("Unable to render output for: " + this.getName() + "due to invalid parameter specification");
            return;
        }

        String outputdirectory = lParameters.get(0);
        String includeFilePrefix = lParameters.get(1);

        // A separator is added only to a non-empty directory. An empty one leaves a bare file
        // name, which getAbsolutePath then resolves against the working directory. For example,
        // "out" with package P and name N gives out, a separator, then P__CodeReviewReport__N.xml.
        if ((outputdirectory.length() > 0) && (!outputdirectory.endsWith(IOUtilities.getFileSeparator()))) {
            outputdirectory = outputdirectory + IOUtilities.getFileSeparator();
        }

        String sFullFilename = outputdirectory;
        // Check prefix
        if ((includeFilePrefix != null) && (includeFilePrefix.trim().equalsIgnoreCase("true"))) {
            sFullFilename = sFullFilename + getFilePrefix();
        }

        sFullFilename = sFullFilename + getPackagename() + "__CodeReviewReport__" + getName() + ".xml";

        // Compile the xml file name and path to be created
        File file = new File(sFullFilename);
        Path path = FileSystems.getDefault().getPath(file.getAbsolutePath());

        LogWriter.info("Creating XML file [" + file.getAbsolutePath() + "]");

        try {
            // Write the report to the specified output file
            Files.write(path, getXml().getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e) {
            LogWriter.severe("Unable to write to Report output: " + sFullFilename, e);
        }
    }

    private boolean isParametersValid() {
        // Returns true only for exactly two parameters. This call runs the parameter substitution
        // a second time over the list execute already fetched.
        if (this.getParameters().size() == 2) {
            return true;
        }
        else {
            return false;
        }
    }
}
