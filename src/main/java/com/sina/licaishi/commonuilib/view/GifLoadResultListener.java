/*
 * Receives keyed GIF bytes on success or an exception on failure, and exposes its buffer map.
 */
package com.sina.licaishi.commonuilib.view;

import java.nio.ByteBuffer;
import java.util.Map;

public interface GifLoadResultListener {
	
	void onGifDownloaded(String resultKey, ByteBuffer byteBuffer);
	
	void onDownloadFailed(Exception e);
	
	Map<String, ByteBuffer> getGifsMap();
}
