/*
 * Adds a registration status and optional sits information to an existing Session without copying
 * that session's data: every Session accessor forwards to the wrapped instance. It can be sent
 * through a Parcel. writeToParcel writes the wrapped session, then the status name, then an
 * optional sits block, and the nested Creator reads them back in the same order.
 */
package com.brivivel.android.app.mvp.schedule

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.SessionStreamList
import com.brivivel.android.app.model.features.items.Track

import org.threeten.bp.LocalDateTime

/**
 * As a data class, its equality and hashCode cover the wrapped session, status and sitsInfo.
 */
data class RegistrationSession(
    private val wrappedSession: Session,
    val status: RegistrationStatus,
    val sitsInfo: SitsInfo? = null
) : Session() {

    override fun files(): List<FileItem> = wrappedSession.files()

    override fun getFeatureId(): String? = wrappedSession.featureId

    override fun getFiles(): List<FileItem> = wrappedSession.files

    override fun getIconUrl(): String = wrappedSession.iconUrl

    override fun getId(): String = wrappedSession.id

    override fun getPriority(): MutableMap<String, Double> = wrappedSession.priority

    override fun getTitle(): String = wrappedSession.title

    override fun getTrackList(context: Context): MutableList<Track> =
        wrappedSession.getTrackList(context)

    override fun getType(): String = wrappedSession.type

    override fun description(): String = wrappedSession.description()

    override fun endTime(): LocalDateTime = wrappedSession.endTime()

    override fun id(): String = wrappedSession.id()

    override fun location(): String = wrappedSession.location()

    override fun priority(): MutableMap<String, Double> = wrappedSession.priority()

    override fun searchBy(): MutableList<String> = wrappedSession.searchBy()

    override fun settings(): Settings = wrappedSession.settings()

    override fun speakers(): MutableList<String> = wrappedSession.speakers()

    override fun sponsoredBy(): MutableList<String> = wrappedSession.sponsoredBy()

    override fun startTime(): LocalDateTime = wrappedSession.startTime()

    override fun title(): String = wrappedSession.title()

    /**
     * The builder comes from the wrapped session, so anything built from it carries no status or
     * sitsInfo.
     */
    override fun toBuilder(): Builder = wrappedSession.toBuilder()

    override fun track(): MutableList<String> = wrappedSession.track()

    override fun type(): String = wrappedSession.type()

    override fun video(): SessionStreamList? = wrappedSession.video()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(wrappedSession, flags)
        parcel.writeString(status.name)
        // An int marker, 1 or 0, comes before sitsInfo so the reader knows whether its fields
        // follow.
        if (sitsInfo != null) {
            parcel.writeInt(1)
            sitsInfo.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<RegistrationSession> {
        /**
         * Reads must follow writeToParcel's order exactly. valueOf throws if the stored name no
         * longer matches a RegistrationStatus constant.
         */
        override fun createFromParcel(source: Parcel): RegistrationSession =
            RegistrationSession(
                    source.readParcelable(RegistrationSession::class.java.classLoader),
                    RegistrationStatus.valueOf(source.readString()),
                    if(source.readInt() == 0) null else SitsInfo.CREATOR.createFromParcel(source)
            )

        override fun newArray(size: Int): Array<RegistrationSession?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RegistrationSession> = Creator()
    }
}
