/*
 * Parses XML into the bound Review or CodeCheckConfiguration types, reading from either a file or
 * an in-memory buffer. Which source is used depends on the constructor: the file constructor sets
 * file, the buffer constructor sets xml, and the getters pick the file whenever it is non-null.
 * Each getter parses once and caches its own result, so the two can parse the same source
 * independently.
 */
package com.zallador.gcs.wm.codereview.configuration;

import com.zallador.gcs.wm.codereview.configuration.bindings.CodeCheckConfiguration;
import com.zallador.gcs.wm.codereview.configuration.bindings.Review;
import com.zallador.gcs.wm.codereview.exceptions.CodeReviewRuntimeException;

import java.io.File;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/********************************
 * 
 * 	Rule options
 *
 */
public class RuleOptions {

    JAXBContext jaxbContext;
    Marshaller jaxbMarshaller;
    File file;
    CodeCheckConfiguration codeCheckConfig = null;
    Review review = null;
    /**
     * Stays null when the file constructor is used; the getters only read it when file is null.
     */
    StringBuffer xml = null;
 
    public Marshaller getJaxbMarshaller() {
		return jaxbMarshaller;
	}
	
    /**
     * Construct based on supplied XML attributes.
     * 
     * @param _xml
     */
    public RuleOptions(StringBuffer _xml) {
    	this.initialiseJaxbContext();
        this.xml = _xml;
       
    }
	
    /**
     * Construct based on properties specified in a file.
     * 
     * @param filename
     */
	public RuleOptions(String filename) {
		
		// Bad input is rejected here, before any JAXB context is built.
		if (filename == null) {
			throw new CodeReviewRuntimeException("No Congifuration File Provided");
		}
    	this.file = new File(filename);
    	
    	if (this.file.exists() == false) {
    		throw new CodeReviewRuntimeException("Code Checker Options file provided does not exist!");
    	}
    	
    	this.initialiseJaxbContext();
    }
    
    private void initialiseJaxbContext() {
    	
		try {
			// The context path names the bindings package, so one context serves every root type
			// the getters cast to.
			this.jaxbContext = JAXBContext.newInstance("com.zallador.gcs.wm.codereview.configuration.bindings");
			this.jaxbMarshaller = jaxbContext.createMarshaller();
		} catch (JAXBException e) {
			throw new RuntimeException("Unable to create marshaller",e);
		}
    }
	
    /**
     * Get review.
     * 
     * @return
     */
    public Review getReview() {

    	try {
    		Unmarshaller unmarshaller = this.jaxbContext.createUnmarshaller();
    		// After the first successful parse the cached object is returned, so later changes to
    		// the file or buffer are not seen.
    		if (this.review == null) {
    			if (file != null) {
    				this.review = (Review) unmarshaller.unmarshal(file);
    			} else {
    				// The buffer's content is copied into a string at the first call.
    				this.review = (Review) unmarshaller.unmarshal(new StringReader(this.xml.toString()));
    			}
    		}
    		
    		return this.review;
    	} catch (JAXBException e) {
    		throw new RuntimeException("Unable to parse XML file",e);
    	}        
    }
    
    /**
     * Get config.
     * 
     * @return
     */
    public CodeCheckConfiguration getConfiguration() {

    	try {
    		Unmarshaller unmarshaller = this.jaxbContext.createUnmarshaller();
    		// This cache is separate from review, so the cast here expects the source's root
    		// element to bind to CodeCheckConfiguration.
    		if (this.codeCheckConfig == null) {
    			if (this.file != null) {
    				this.codeCheckConfig = (CodeCheckConfiguration) unmarshaller.unmarshal(file);
    			} else {
    				this.codeCheckConfig = (CodeCheckConfiguration) unmarshaller.unmarshal(new StringReader(this.xml.toString()));
    			}
    		}
    		return this.codeCheckConfig;
    	} catch (JAXBException e) {
    		// JAXB errors are wrapped in an unchecked exception, so callers need no throws clause.
    		throw new RuntimeException("Unable to parse XML file",e);
    	}        
    }

}
