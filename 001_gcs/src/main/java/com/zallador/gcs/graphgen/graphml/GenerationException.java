/*
 * Checked exception thrown when no GraphML generator can be chosen or there are no assets to
 * generate from.
 */
package com.zallador.gcs.graphgen.graphml;

@SuppressWarnings("serial")
public class GenerationException extends Exception
{

    public GenerationException()
    {
    }

    public GenerationException(String msg)
    {
        super(msg);
    }

    public GenerationException(Exception cause)
    {
        super(cause);
    }

    
}
