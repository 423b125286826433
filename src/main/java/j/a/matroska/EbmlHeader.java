/*
 * Builds the header element that starts the output. Each field is written in the fixed order of
 * body() only when it differs from its default or when forceFull is set. With all defaults and
 * forceFull off, the body is empty. The recorder sets forceFull, so every field appears, with the
 * doc type versions overridden.
 */
package j.a.matroska;

import app.media.ByteWriter;
import app.media.StringMatcher;

public class EbmlHeader extends Element {

    public static byte[] versionId = new byte[] { (byte)0x42, (byte)0x86 };
    public static byte[] readVersionId = new byte[] { (byte)0x42, (byte)0xF7 };
    public static byte[] maxIdLengthId = new byte[] { (byte)0x42, (byte)0xF2 };
    public static byte[] maxSizeLengthId = new byte[] { (byte)0x42, (byte)0xF3 };
    public static byte[] docTypeId = new byte[] { (byte)0x42, (byte)0x82 };
    public static byte[] docTypeVersionId = new byte[] { (byte)0x42, (byte)0x87 };
    public static byte[] docTypeReadVersionId = new byte[] { (byte)0x42, (byte)0x85 };

    /**
     * These initial values double as the defaults tested in body(). A field keeps its default
     * unless a caller changes it, and only then is it written without forceFull.
     */
    public long version = 1;
    public long readVersion = 1;
    public long maxIdLength = 4;
    public long maxSizeLength = 8;
    public String docType = "matroska";
    public long docTypeVersion = 1;
    public long docTypeReadVersion = 1;

    @Override
    public byte[] id() {
        return new byte[] { (byte)0x1A, (byte)0x45, (byte)0xDF, (byte)0xA3 };
    }

    @Override
    public byte[] body() {
        ByteWriter data = new ByteWriter();

        if (this.forceFull || this.version != 1) {
            this.writeUnsigned(this.version, versionId, data);
        }
        if (this.forceFull || this.readVersion != 1) {
            this.writeUnsigned(this.readVersion, readVersionId, data);
        }
        if (this.forceFull || this.maxIdLength != 4) {
            this.writeUnsigned(this.maxIdLength, maxIdLengthId, data);
        }
        if (this.forceFull || this.maxSizeLength != 8) {
            this.writeUnsigned(this.maxSizeLength, maxSizeLengthId, data);
        }
        // A null docType is skipped even when forceFull is set; otherwise it is written as UTF-8
        // through writeString.
        if (this.forceFull || !StringMatcher.areEqual(this.docType, "matroska")) {
            if (this.docType != null) {
                this.writeString(this.docType, docTypeId, data);
            }
        }
        if (this.forceFull || this.docTypeVersion != 1) {
            this.writeUnsigned(this.docTypeVersion, docTypeVersionId, data);
        }
        if (this.forceFull || this.docTypeReadVersion != 1) {
            this.writeUnsigned(this.docTypeReadVersion, docTypeReadVersionId, data);
        }

        return data.toBytes();
    }

}
