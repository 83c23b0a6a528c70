package com.evroren.AllVideo.extractor.exceptions;

/**
 * Checked failure of an extraction step; the other extractor exceptions extend it.
 */
public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }
}
