/*
 * Holds one page of items with cursors and flags for moving between pages; totalCount is -1 unless
 * given.
 */
package com.brivivel.android.app.model

class PaginatedListResponse<T>(val items: List<T> = emptyList(), val totalCount: Int = -1,
                               val nextPageCursor: String? = null, val prevPageCursor: String? = null,
                               val hasNext: Boolean = false, val hasPrev: Boolean = false)
