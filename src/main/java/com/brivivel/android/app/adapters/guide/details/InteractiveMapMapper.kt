/*
 * Function object that expands an interactive map feature into its maps, for flatMap when
 * collecting booth rows.
 */
package com.brivivel.android.app.adapters.guide.details

import com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature
import com.brivivel.android.app.model.features.items.InteractiveMap

object InteractiveMapMapper : (InteractiveMapFeature) -> Iterable<InteractiveMap> {
    override fun invoke(feature: InteractiveMapFeature) = feature.maps()
}
