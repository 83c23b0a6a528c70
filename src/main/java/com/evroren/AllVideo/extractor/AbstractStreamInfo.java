package com.evroren.AllVideo.extractor;

/**
 * Fields that every kind of stream info shares. Plain public fields, set by whoever extracts them.
 */
public abstract class AbstractStreamInfo {
    public int service_id = -1;
    public String id = "";
    public String title = "";
    public String uploader = "";
    public String thumbnail_url = "";
    public String webpage_url = "";
}
