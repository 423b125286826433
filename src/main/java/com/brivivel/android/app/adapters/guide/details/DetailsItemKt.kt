/*
 * Infers a FileType from a file's name.
 */
@file:JvmName("DetailsItemKt")

package com.brivivel.android.app.adapters.guide.details

import com.brivivel.android.app.model.features.items.FileItem
import java.util.Locale

val FileItem.type: FileType
    get() {
        val name = name.lowercase(Locale.ENGLISH)
        // Only the first eight FileType constants are tried, in declaration order; the first
        // matching suffix wins, otherwise UNKNOWN.
        return FileType.values().take(8).firstOrNull { name.endsWith(it.extension) } ?: FileType.UNKNOWN
    }
