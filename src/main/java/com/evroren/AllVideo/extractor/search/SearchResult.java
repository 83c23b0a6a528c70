/*
 * Holds one page of search output: a suggestion string, the preview items and any errors
 * collected. The static getSearchResult runs an engine's search, asks the returned collector for
 * its SearchResult, and turns an empty item list into an exception.
 */
package com.evroren.AllVideo.extractor.search;

import com.evroren.AllVideo.extractor.exceptions.ExtractionException;
import com.evroren.AllVideo.extractor.stream_info.StreamPreviewInfo;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class SearchResult {

    public String suggestion = "";
    public List<StreamPreviewInfo> resultList = new Vector<StreamPreviewInfo>();
    public List<Throwable> errors = new Vector<Throwable>();

    /**
     * Never returns a result with an empty resultList. With no items and no suggestion it throws a
     * plain ExtractionException. With no items but a suggestion it throws NothingFoundException,
     * which carries the suggestion as its message.
     */
    public static SearchResult getSearchResult(SearchEngine searchEngine, String q, int pageNumber, String languageCode) throws ExtractionException, IOException {
        SearchResult result = searchEngine.search(q, pageNumber, languageCode).getSearchResult();
        if (result.resultList.isEmpty()) {
            if (result.suggestion.isEmpty()) {
                throw new ExtractionException("Empty result despite no error");
            } else {
                throw new SearchEngine.NothingFoundException(result.suggestion);
            }
        }
        return result;
    }
}
