/*
 * Function object that turns one map into a booth row for each booth whose links contain the given
 * item id, paired with that map.
 */
package com.brivivel.android.app.adapters.guide.details

import com.brivivel.android.app.model.features.items.InteractiveMap

class LinkedBoothItemMapper(private val itemId: String)
    : (InteractiveMap) -> List<DetailsItem.BoothItem> {

    override fun invoke(map: InteractiveMap) = map.booths
            .filter { it.links.contains(itemId) }
            .map { DetailsItem.BoothItem(map, it) }
}
