package com.evroren.AllVideo.extractor.search;

import com.evroren.AllVideo.extractor.UrlIdHandler;
import com.evroren.AllVideo.extractor.exceptions.ExtractionException;
import com.evroren.AllVideo.extractor.stream_info.StreamPreviewInfo;

/**
 * Filled by an engine while it searches. Each committed item gets the service id and the id that
 * the url handler derives from its url; an item whose id can't be derived is kept as an error.
 */
public class StreamPreviewInfoSearchCollector {
    private SearchResult result = new SearchResult();
    private UrlIdHandler urlIdHandler;
    private int serviceId;

    public StreamPreviewInfoSearchCollector(UrlIdHandler handler, int serviceId) {
        urlIdHandler = handler;
        this.serviceId = serviceId;
    }

    public void setSuggestion(String suggestion) {
        result.suggestion = suggestion;
    }

    public void addError(Exception e) {
        result.errors.add(e);
    }

    public void commit(StreamPreviewInfo info) {
        try {
            info.id = urlIdHandler.getVideoId(info.webpage_url);
            info.service_id = serviceId;
            result.resultList.add(info);
        } catch (ExtractionException e) {
            addError(e);
        }
    }

    public SearchResult getSearchResult() {
        return result;
    }
}
