/*
 * Defines the channels feature. Its shown name is the hub's configured label for the id "channels"
 * when one exists, otherwise the localized channels string, and it also carries whether there are
 * unread messages.
 */
package com.brivivel.android.app.model.features.fake

import android.content.Context
import com.brivivel.android.app.R
import com.brivivel.android.app.model.features.base.AbstractFeature
import com.brivivel.android.app.model.settings.HubSettings

class ChannelsFeature(
        hubSettings: HubSettings, context: Context,
        val hasUnreadMessages: Boolean
) : AbstractFeature(FEATURE_ID, null, getDisplayedName(hubSettings, context),
        FEATURE_ICON, null, null) {

    companion object {
        const val FEATURE_ID = "channels"

        private const val FEATURE_ICON = "channels"

        /**
         * Lives in the companion because the constructor calls it while building the superclass
         * arguments, before any instance exists.
         */
        fun getDisplayedName(hubSettings: HubSettings, context: Context): String {
            return hubSettings.featuresLabels.get(FEATURE_ID) ?: context.getString(R.string.channels)
        }
    }
}
