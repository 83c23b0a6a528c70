/*
 * A stream entry as shown in a list, adding a single public duration field to the fields it
 * inherits.
 */
package com.evroren.AllVideo.extractor.stream_info;

import com.evroren.AllVideo.extractor.AbstractStreamInfo;

public class StreamPreviewInfo extends AbstractStreamInfo {
    public int duration;
}
