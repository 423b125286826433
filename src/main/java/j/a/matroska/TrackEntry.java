/*
 * Serializes one track description. body() returns null when codecId is null. Otherwise it writes
 * the track number, randomId and trackUid unconditionally. Flags, codec delay and language are
 * written only when they differ from the constructor defaults or forceFull is set. The optional
 * numeric settings are written only when they have values, then the codec id always, codec private
 * bytes when non-null, and the nested audio settings element last.
 */
package j.a.matroska;

import app.media.ByteWriter;
import app.media.OptionalFloat;
import app.media.RandomUtil;
import app.media.StringMatcher;
import app.media.SynchronizationStats;

public class TrackEntry extends Element {

    public static byte[] flagEnabledId = new byte[] { (byte)0xD7 };
    public static byte[] randomIdId = new byte[] { (byte)0x73, (byte)0xC5 };
    public static byte[] trackUidId = new byte[] { (byte)0x83 };
    public static byte[] flagDefaultId = new byte[] { (byte)0xB9 };
    public static byte[] flagLacingId = new byte[] { (byte)0x88 };
    public static byte[] flagForcedId = new byte[] { (byte)0x55, (byte)0xAA };
    public static byte[] codecDecodeAllId = new byte[] { (byte)0x9C };
    public static byte[] codecDelayId = new byte[] { (byte)0x6D, (byte)0xE7 };
    public static byte[] seekPreRollId = new byte[] { (byte)0x6D, (byte)0xF8 };
    public static byte[] trackNameId = new byte[] { (byte)0x23, (byte)0xE3, (byte)0x83 };
    public static byte[] trackLanguageIdId = new byte[] { (byte)0x23, (byte)0x31, (byte)0x4F };
    public static byte[] trackNumberId = new byte[] { (byte)0x53, (byte)0x6E };
    public static byte[] languageId = new byte[] { (byte)0x22, (byte)0xB5, (byte)0x9C };
    public static byte[] codecIdId = new byte[] { (byte)0x86 };
    public static byte[] codecPrivateId = new byte[] { (byte)0x63, (byte)0xA2 };
    public static byte[] videoId = new byte[] { (byte)0x25, (byte)0x86, (byte)0x88 };
    public static byte[] trackTypeId = new byte[] { (byte)0x56, (byte)0xAA };
    public static byte[] audioId = new byte[] { (byte)0x56, (byte)0xBB };
    public static byte[] trackTypeValueId = new byte[] { (byte)0x74, (byte)0x46 };

    public String codecId;
    public long trackNumber;
    public long trackUid;

    public SynchronizationStats trackName = new SynchronizationStats();
    public OptionalFloat trackTypeSettings = new OptionalFloat();
    /**
     * Drawn at construction, so two entries with otherwise equal fields serialize differently.
     */
    public long randomId = RandomUtil.nextLong();
    public boolean flagDefault;
    public boolean flagEnabled;
    public boolean flagForced;
    public boolean flagLacing;
    public SynchronizationStats codecDecodeAll = new SynchronizationStats();
    public String language;
    public long codecDelay;
    public SynchronizationStats seekPreRoll = new SynchronizationStats();
    public byte[] codecPrivate;
    public AudioTrack2 audioSettings;
    public SynchronizationStats name = new SynchronizationStats();

    /**
     * These defaults are the values body() compares against to decide which fields to omit.
     */
    public TrackEntry() {
        this.flagDefault = true;
        this.flagEnabled = true;
        this.flagForced = false;
        this.flagLacing = true;
        this.language = "eng";
        this.codecDelay = 0;
    }

    @Override
    public byte[] id() {
        return new byte[] { (byte)0xAE };
    }

    @Override
    public byte[] body() {
        if (this.codecId == null) {
            return null;
        }

        ByteWriter data = new ByteWriter();

        this.writeUnsigned(this.trackNumber, flagEnabledId, data);
        this.writeUnsigned(this.randomId, randomIdId, data);
        this.writeUnsigned(this.trackUid, trackUidId, data);
        if (this.forceFull || !StringMatcher.areEqual(this.flagEnabled, true)) {
            this.writeBoolean(this.flagEnabled, flagDefaultId, data);
        }
        if (this.forceFull || !StringMatcher.areEqual(this.flagDefault, true)) {
            this.writeBoolean(this.flagDefault, flagLacingId, data);
        }
        if (this.forceFull || !StringMatcher.areEqual(this.flagForced, false)) {
            this.writeBoolean(this.flagForced, flagForcedId, data);
        }
        // Example: the recorder sets flagLacing to false, so this writes a boolean 0.
        // writeUnsigned gives it an empty payload, and the size encodes as the single byte 0x80.
        if (this.forceFull || !StringMatcher.areEqual(this.flagLacing, true)) {
            this.writeBoolean(this.flagLacing, codecDecodeAllId, data);
        }
        if (this.forceFull || this.codecDelay != 0) {
            this.writeUnsigned(this.codecDelay, codecDelayId, data);
        }
        if (this.seekPreRoll.hasValue) {
            this.writeUnsigned(this.seekPreRoll.value, seekPreRollId, data);
        }
        if (this.trackName.hasValue) {
            this.writeUnsigned(this.trackName.value, trackNameId, data);
        }
        if (this.trackTypeSettings.hasValue) {
            this.writeFloat(this.trackTypeSettings.value, trackLanguageIdId, data);
        }
        if (this.forceFull || !StringMatcher.areEqual(this.language, "eng")) {
            // A null language is skipped even under forceFull.
            if (this.language != null) {
                this.writeString(this.language, languageId, data);
            }
        }
        // Always written; the null check at the top of body() guarantees codecId is set here.
        this.writeString(this.codecId, codecIdId, data);
        if (this.codecPrivate != null) {
            this.writeElement(this.codecPrivate, codecPrivateId, data);
        }
        if (this.name.hasValue) {
            this.writeUnsigned(this.name.value, trackTypeId, data);
        }
        if (this.codecDecodeAll.hasValue) {
            this.writeUnsigned(this.codecDecodeAll.value, audioId, data);
        }
        if (this.audioSettings != null) {
            // The audio element carries its own id and size from serialize() and is appended raw.
            byte[] audioSettingsData = audioSettings.serialize();
            data.buffer.append(audioSettingsData);
        }

        return data.toBytes();
    }

}
