/*
 * Holds the URL that the upload endpoint returns in its JSON "location" field.
 */
package com.brivivel.android.app.utils.images

import com.fasterxml.jackson.annotation.JsonProperty

data class ImageUploadResult(
        @JsonProperty("location")
        val uploadedImageUrl: String
)
