/*
 * Base class for search back ends. The constructor builds a single
 * StreamPreviewInfoSearchCollector from the given URL-id handler and service id. Subclasses reach
 * that collector through a protected getter and return it from search. NothingFoundException is
 * the ExtractionException that SearchResult throws when a search yields nothing but a suggestion.
 */
package com.evroren.AllVideo.extractor.search;

import com.evroren.AllVideo.extractor.UrlIdHandler;
import com.evroren.AllVideo.extractor.exceptions.ExtractionException;

import java.io.IOException;

abstract public class SearchEngine {
    /**
     * Created once in the constructor and never replaced, so each call to search on the same
     * engine hands back this same collector.
     */
    private StreamPreviewInfoSearchCollector collector;

    public SearchEngine(UrlIdHandler urlIdHandler, int service_id) {
        collector = new StreamPreviewInfoSearchCollector(urlIdHandler, service_id);
    }

    protected StreamPreviewInfoSearchCollector getStreamPreviewInfoSearchCollector() {
        return collector;
    }
    
    static public class NothingFoundException extends ExtractionException {
        public NothingFoundException(String message) {
            super(message);
        }
    }

    /**
     * pageNumber and languageCode are passed through unchanged from SearchResult.getSearchResult.
     */
    abstract public StreamPreviewInfoSearchCollector search(String q, int pageNumber, String languageCode) throws ExtractionException, IOException;
}
