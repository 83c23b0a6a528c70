/*
 * An ExtractionException subtype whose only constructor hands its message to the superclass.
 */
package com.evroren.AllVideo.extractor.exceptions;

public class ReCaptchaException extends ExtractionException {
    public ReCaptchaException(String message) {
        super(message);
    }
}
