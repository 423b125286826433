package com.brivivel.android.app.model.attendee

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Unrecognised or missing "type" values deserialize as UnknownPersona instead of failing. Because
 * the property is visible, the raw string still reaches the constructor, so it is kept.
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

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(docId)
        parcel.writeString(featureId)
        parcel.writeString(target)
    }
    data class UnknownPersona(
        override val type: String,
        override val docId: String,
        override val featureId: String,
        override val target: String) : Persona() {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<UnknownPersona> = object : Parcelable.Creator<UnknownPersona> {
                override fun createFromParcel(parcel: Parcel) =
                        UnknownPersona(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<UnknownPersona>(size)
            }
        }
    }

    /**
     * Each default type equals its JsonSubTypes name. Changing one without the other makes
     * serialized output disagree with how it is read back.
     */
    data class SpeakerPersona(
        override val type: String = "speaker",
        override val docId: String,
        override val featureId: String,
        override val target: String) : Persona() {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SpeakerPersona> = object : Parcelable.Creator<SpeakerPersona> {
                override fun createFromParcel(parcel: Parcel) =
                        SpeakerPersona(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<SpeakerPersona>(size)
            }
        }
    }
    data class SponsorPersona(
        override val type: String = "sponsor",
        override val docId: String,
        override val featureId: String,
        override val target: String) : Persona() {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SponsorPersona> = object : Parcelable.Creator<SponsorPersona> {
                override fun createFromParcel(parcel: Parcel) =
                        SponsorPersona(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<SponsorPersona>(size)
            }
        }
    }
    data class ExhibitorPersona(
        override val type: String = "exhibitor",
        override val docId: String,
        override val featureId: String,
        override val target: String) : Persona() {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ExhibitorPersona> = object : Parcelable.Creator<ExhibitorPersona> {
                override fun createFromParcel(parcel: Parcel) =
                        ExhibitorPersona(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ExhibitorPersona>(size)
            }
        }
    }
}

/**
 * Only sponsors and exhibitors qualify. Speakers and UnknownPersona always return false.
 */
fun Persona.isMeetNowPersona(): Boolean {
    return this is Persona.SponsorPersona || this is Persona.ExhibitorPersona
}
