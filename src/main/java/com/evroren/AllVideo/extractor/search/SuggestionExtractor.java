/*
 * Base for per-service query suggestion lookups. It keeps the service id given at construction and
 * leaves the fetching of the suggestion list for a query and language code to subclasses.
 */
package com.evroren.AllVideo.extractor.search;

import com.evroren.AllVideo.extractor.exceptions.ExtractionException;

import java.io.IOException;
import java.util.List;

public abstract class SuggestionExtractor {
    private int serviceId;

    public SuggestionExtractor(int serviceId) {
        this.serviceId = serviceId;
    }

    public abstract List<String> suggestionList(String query, String languageCode)
            throws ExtractionException, IOException;
    public int getServiceId() { return serviceId; }
}
