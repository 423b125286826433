/*
 * Lets Jackson pick a subclass from each JSON object's "type" value, which stays visible so it
 * also fills the type property; any unlisted type value decodes as UnknownSettings with the raw
 * value kept, instead of failing.
 */
package com.brivivel.android.app.model.settings

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(
	use = JsonTypeInfo.Id.NAME,
	include = JsonTypeInfo.As.EXISTING_PROPERTY,
	property = "type",
	defaultImpl = InteractivitySettings.UnknownSettings::class,
	visible = true
)
@JsonSubTypes(
	JsonSubTypes.Type(value = InteractivitySettings.SessionSettings::class, name = "schedule-session"),
	JsonSubTypes.Type(value = InteractivitySettings.DefaultSettings::class, name = "schedule-all")
)
sealed class InteractivitySettings {
	abstract val type: String
	
	data class UnknownSettings(
		override val type: String
	) : InteractivitySettings()
	
	/**
	 * The default type value lets code build entries without naming the type.
	 */
	data class SessionSettings(
		override val type: String = "schedule-session",
		val id: String,
		val timeline: SessionChatSettings
	) : InteractivitySettings()
	
	data class DefaultSettings(
		override val type: String = "schedule-all",
		val timeline: SessionChatSettings
	) : InteractivitySettings()
}
