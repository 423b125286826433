/*
 * Combining step that keeps the blocked ids absent from the excluded list, preserving their order
 * and duplicates.
 */
package com.brivivel.android.app.providers.datasets

import rx.functions.Func2

internal object UnblockedIdsFilter : Func2<List<String>, List<String>, List<String>> {

    override fun call(blocks: List<String>,
                      excluded: List<String>): List<String>
    {
        return blocks.filterNot { excluded.contains(it) }
    }
}
