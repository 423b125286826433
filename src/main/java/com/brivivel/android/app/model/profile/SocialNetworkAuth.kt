/*
 * Holds a single url string for social network authentication.
 */
package com.brivivel.android.app.model.profile

data class SocialNetworkAuth(val url: String)
