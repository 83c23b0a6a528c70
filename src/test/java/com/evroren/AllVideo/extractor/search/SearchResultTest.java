/*
 * Checks SearchResult.getSearchResult against an engine with a fixed suggestion and url list. The
 * engine's url handler accepts only one url prefix and takes the id after '=', so the tests can
 * check which previews are kept with their ids, which become errors, and what is thrown when
 * nothing survives.
 */
package com.evroren.AllVideo.extractor.search;

import com.evroren.AllVideo.extractor.exceptions.ExtractionException;
import com.evroren.AllVideo.extractor.stream_info.StreamPreviewInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

public class SearchResultTest {

    /** An engine as a service would hand one in: it commits a preview for each url it finds. */
    static class TestEngine extends SearchEngine {
        private final String suggestion;
        private final String[] urls;

        TestEngine(String suggestion, String... urls) {
            super(url -> {
                if (!url.startsWith("https://video.test/watch?v=")) throw new ExtractionException("not a video: " + url);
                return url.substring(url.indexOf('=') + 1);
            }, 7);
            this.suggestion = suggestion;
            this.urls = urls;
        }

        @Override
        public StreamPreviewInfoSearchCollector search(String q, int pageNumber, String languageCode) {
            StreamPreviewInfoSearchCollector collector = getStreamPreviewInfoSearchCollector();
            collector.setSuggestion(suggestion);
            for (String url : urls) {
                StreamPreviewInfo info = new StreamPreviewInfo();
                info.webpage_url = url;
                info.title = q;
                collector.commit(info);
            }
            return collector;
        }
    }

    @Test
    public void returnsCommittedItemsWithIdsAndKeepsRejectedUrlsAsErrors() throws Exception {
        // The middle url fails the prefix check, so two previews are kept in order (a1, b2) and
        // its exception is the only error.
        SearchResult result = SearchResult.getSearchResult(new TestEngine("",
                "https://video.test/watch?v=a1", "https://other.test/x", "https://video.test/watch?v=b2"), "cats", 0, "en");
        assertEquals(2, result.resultList.size());
        assertEquals("a1", result.resultList.get(0).id);
        assertEquals("b2", result.resultList.get(1).id);
        assertEquals(7, result.resultList.get(1).service_id);
        assertEquals(1, result.errors.size());
        assertEquals("not a video: https://other.test/x", result.errors.get(0).getMessage());
    }

    @Test
    public void emptySearchThrowsNothingFoundWithTheSuggestionOrExtractionExceptionWithout() {
        // No urls and a non-empty suggestion: the expected failure is NothingFoundException
        // carrying the suggestion as its message.
        SearchEngine.NothingFoundException nothing = assertThrows(SearchEngine.NothingFoundException.class,
                () -> SearchResult.getSearchResult(new TestEngine("dogs"), "dgs", 0, "en"));
        assertEquals("dogs", nothing.getMessage());

        // With the only url rejected and an empty suggestion, the expected failure is a plain
        // ExtractionException, not NothingFoundException.
        ExtractionException empty = assertThrows(ExtractionException.class,
                () -> SearchResult.getSearchResult(new TestEngine("", "https://other.test/x"), "dgs", 0, "en"));
        assertFalse(empty instanceof SearchEngine.NothingFoundException);
    }
}
