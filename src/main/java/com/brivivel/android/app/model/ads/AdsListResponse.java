package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.ListResponse;

/**
 * Ads changed since a revision.
 */
public class AdsListResponse extends ListResponse<Advertisement> {
}
