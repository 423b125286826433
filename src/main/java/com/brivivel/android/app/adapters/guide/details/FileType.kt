package com.brivivel.android.app.adapters.guide.details

import androidx.annotation.DrawableRes
import com.brivivel.android.app.R

/**
 * Kinds of documents an item can carry, told apart by the file name's extension. The first eight
 * are matched in order (see `FileItem.type`); UNKNOWN is the fallback.
 */
enum class FileType(val extension: String, @DrawableRes val iconId: Int) {
    PDF(".pdf", R.drawable.ic_file_pdf),
    DOC(".doc", R.drawable.ic_file_doc),
    DOCX(".docx", R.drawable.ic_file_doc),
    XLS(".xls", R.drawable.ic_file_xls),
    XLSX(".xlsx", R.drawable.ic_file_xls),
    PPT(".ppt", R.drawable.ic_file_ppt),
    PPTX(".pptx", R.drawable.ic_file_ppt),
    TXT(".txt", R.drawable.ic_file_txt),
    UNKNOWN("", R.drawable.ic_file_unknown)
}
