/*
 * Defines the content URIs and MIME types that address a preload-information provider's
 * device_info data. Both URIs come from one private builder helper, so they share the same scheme
 * and authority.
 */
package com.amazon.preload.information.contract;

import android.content.ContentResolver;
import android.net.Uri;

public final class PreloadInformationContract {
    public static final Uri AUTHORITY_URI = getSchemeAndAuthorityUriBuilder().build();
    
    private PreloadInformationContract() {
    }
    
    /**
     * Returns a new builder on each call, so appending "device_info" for one URI cannot change the
     * root authority URI or any other.
     */
    private static Uri.Builder getSchemeAndAuthorityUriBuilder()
    {
        return new Uri.Builder().scheme("content").authority("com.amazon.preload.information.provider");
    }
    
    public final static class PreloadInfoApi
    {
    	public static final Uri URI = getSchemeAndAuthorityUriBuilder().appendPath("device_info").build();
    	
    	/**
    	 * Built from Android's cursor base types, giving
    	 * "vnd.android.cursor.dir/vnd.com.amazon.preload.information.provider.device_info" for
    	 * sets of rows and the matching "vnd.android.cursor.item/..." form for a single row.
    	 */
    	public static final String CONTENT_DIRECTORY_TYPE = String.format("%s/vnd.%s.%s",
                ContentResolver.CURSOR_DIR_BASE_TYPE,
                "com.amazon.preload.information.provider", "device_info");

        public static final String CONTENT_ITEM_TYPE = String.format("%s/vnd.%s.%s",
                ContentResolver.CURSOR_ITEM_BASE_TYPE,
                "com.amazon.preload.information.provider", "device_info");
        
        private PreloadInfoApi() {}
    }
}
