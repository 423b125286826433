/*
 * Models attendee personas decoded from JSON, where the "type" property picks the subclass and any
 * unlisted or missing type falls back to UnknownPersona. Each variant carries the same four
 * strings and is Parcelable through Parcelize, so it can be written into an Android Parcel.
 */
package com.brivivel.android.app.model.attendee

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlinx.android.parcel.Parcelize

/**
 * EXISTING_PROPERTY with visible = true leaves "type" in the JSON for the constructor, so the
 * object keeps the tag it arrived with; for example "sponsor" yields SponsorPersona with type
 * "sponsor".
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    visible = true,
    defaultImpl = Persona.UnknownPersona::class,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type")
@JsonSubTypes(
    JsonSubTypes.Type(value = Persona.SpeakerPersona::class, name = "speaker"),
    JsonSubTypes.Type(value = Persona.SponsorPersona::class, name = "sponsor"),
    JsonSubTypes.Type(value = Persona.ExhibitorPersona::class, name = "exhibitor")
)
sealed class Persona : Parcelable {

    abstract val type: String

    abstract val docId: String

    abstract val featureId: String

    abstract val target: String

    /**
     * Keeps the received type string, so callers can still read an unrecognised tag.
     */
    @Parcelize
    data class UnknownPersona(
        override val type: String,
        override val docId: String,
        override val featureId: String,
        override val target: String) : Persona()

    @Parcelize
    data class SpeakerPersona(
        override val type: String = "speaker",
        override val docId: String,
        override val featureId: String,
        override val target: String) : Persona()

    @Parcelize
    data class SponsorPersona(
        override val type: String = "sponsor",
        override val docId: String,
        override val featureId: String,
        override val target: String) : Persona()

    @Parcelize
    data class ExhibitorPersona(
        override val type: String = "exhibitor",
        override val docId: String,
        override val featureId: String,
        override val target: String) : Persona()
}

/**
 * Only sponsors and exhibitors qualify; speakers and unknown personas return false.
 */
fun Persona.isMeetNowPersona(): Boolean {
    return this is Persona.SponsorPersona || this is Persona.ExhibitorPersona
}
