package com.evroren.AllVideo.extractor;

import com.evroren.AllVideo.extractor.exceptions.ExtractionException;

/**
 * Handed to an engine by its service: derives a stream's id from its url.
 */
public interface UrlIdHandler {
    String getVideoId(String url) throws ExtractionException;
}
