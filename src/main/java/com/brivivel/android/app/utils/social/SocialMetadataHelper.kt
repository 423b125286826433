/*
 * Stores and reads social account details as a flat JSON string map held in profile settings.
 * createMetadata builds that JSON from a SocialNetworkInfo. The getters parse the entry stored
 * under the network's metadata name. Every public method wraps its work in runCatching and returns
 * null when parsing or serialization fails.
 */
package com.brivivel.android.app.utils.social

import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.model.profile.Profile
import com.brivivel.android.app.model.profile.SocialNetworkInfo
import com.fasterxml.jackson.databind.ObjectMapper

import java.util.HashMap

/**
 * Helpers to work with social metadata in profile.
 *
 * It serializes some Social info in settings.
 */
class SocialMetadataHelper(private val jsonMapper: ObjectMapper) {

    companion object {
        private const val PARAM_ID = "accountID"
        private const val PARAM_FIRST_NAME = "first_name"
        private const val PARAM_LAST_NAME = "last_name"
        private const val PARAM_NICKNAME = "nickname"
        private const val PARAM_PROFILE_URL = "profileURL"
    }

    /**
     * A null settings value yields an empty map, so every later lookup returns null rather than
     * throwing.
     */
    private fun readMetadata(jsonMapper: ObjectMapper, socialJson: String?): Map<String, String> {
        val socialData = if (socialJson != null) {
            jsonMapper.readValue<HashMap<String, String>>(socialJson,
                    jsonMapper.typeFactory.constructMapType(HashMap::class.java, String::class.java, String::class.java))
        } else {
            null
        }

        return socialData ?: HashMap<String, String>()
    }

    fun createMetadata(socialNetworkInfo: SocialNetworkInfo): String? {
        var newJson: String? = null
        // Any serialization failure is swallowed and leaves newJson null.
        runCatching {
            val map = HashMap<String, String>()
            map[PARAM_ID] = socialNetworkInfo.userId
            map[PARAM_FIRST_NAME] = socialNetworkInfo.firstName
            map[PARAM_LAST_NAME] = socialNetworkInfo.lastName

            // The nickname is the first and last name joined by one space, e.g. Ann and Lee give
            // "Ann Lee".
            map[PARAM_NICKNAME] = "${socialNetworkInfo.firstName} ${socialNetworkInfo
                .lastName}"
            map[PARAM_PROFILE_URL] = socialNetworkInfo.profileUrl

            newJson = jsonMapper.writeValueAsString(map)
        }

        return newJson
    }

    /**
     * Returns null for a missing or unconnected profile, a parse failure, or a blank result.
     */
    fun getSocialProfileUrl(profile: Profile?, socialNetwork: SocialNetwork): String? {

        if (profile == null || !profile.isConnectedTo(socialNetwork)) return null

        return runCatching {
            val socialSettings = profile.settings()[socialNetwork.metadataName]
            val socialInfo = readMetadata(jsonMapper, socialSettings)

            return@runCatching when (socialNetwork) {
                // A stored, non-blank profile URL wins over the URL built from the nickname or id.
                SocialNetwork.twitter -> socialInfo[PARAM_PROFILE_URL]?.takeUnless { it.isBlank() } ?:
                        "https://twitter.com/${socialInfo[PARAM_NICKNAME]}"
                // With no stored URL and accountID 42, the result is the facebook.com base path
                // followed by 42.
                SocialNetwork.facebook -> socialInfo[PARAM_PROFILE_URL]?.takeUnless { it.isBlank() } ?:
                        "https://www.facebook.com/${socialInfo[PARAM_ID]}"
                // LinkedIn has no fallback, so only a stored profile URL is returned.
                SocialNetwork.linkedin -> socialInfo[PARAM_PROFILE_URL]
            }
        }.getOrNull().let {
            if (it.isNullOrBlank()) null else it
        }
    }

    fun getSocialTitle(profile: Profile?, socialNetwork: SocialNetwork): String? {

        if (profile == null || !profile.isConnectedTo(socialNetwork)) return null

        return runCatching {
            val socialSettings = profile.settings()[socialNetwork.metadataName]
            val socialInfo = readMetadata(jsonMapper, socialSettings)

            // A stored nickname is preferred; otherwise the first and last names are joined with a
            // space.
            return@runCatching socialInfo[PARAM_NICKNAME]?.takeUnless { it.isBlank() } ?:
                    "${socialInfo[PARAM_FIRST_NAME]} ${socialInfo[PARAM_LAST_NAME]}"
        }.getOrNull().let {
            if (it.isNullOrBlank()) null else it
        }
    }
}
