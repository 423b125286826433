/*
 * Builds the parameter list of a chunk of type 1 from its fixed fields and optional extension
 * settings, and derives those settings from a list of chunk types reported by the peer.
 * parseOptionalChunks fills forwardTsn, reconfig and auth from rawChunkTypes, so it must run after
 * rawChunkTypes is set and before toBytes if the peer's list should shape the output. toBytes
 * writes the fixed fields, any attached parameter objects, then the supported-extension list and,
 * when fully configured, three authentication entries, each padded to a 32-bit boundary.
 */
package app.media;

import app.util.MiscHelpers;

public class SctpInitChunk2 extends SctpChunk2 {

    /**
     * Needs rawChunkTypes to be non-null; existing ToggleFlag and AuthParams objects are switched
     * on rather than replaced, so settings made elsewhere are kept. The byte values tested here
     * (192, 130, 193, 128, 15) are 0xc0, 0x82, 0xc1, 0x80 and 0x0f, the same codes toBytes writes
     * into the extension list.
     */
    public final void parseOptionalChunks() {
        int reconfigAvailable = 0;
        int authAvailable = 0;
        int reAuthAvailable = 0;


        for (int i = 0; i < rawChunkTypes.length; i++) {
            if (rawChunkTypes[i] == (byte) 192) {
                if (forwardTsn == null) {
                    forwardTsn = new ToggleFlag(true);
                } else {
                    forwardTsn.enabled = true;
                }
            } else if (rawChunkTypes[i] == (byte) 130) {
                if (reconfig == null) {
                    reconfig = new ToggleFlag(true);
                } else {
                    reconfig.enabled = true;
                }

            } else if (rawChunkTypes[i] == (byte) 193) {
                reconfigAvailable = 1;
            } else if (rawChunkTypes[i] == (byte) 128) {
                reAuthAvailable = 1;
            } else if (rawChunkTypes[i] == (byte) 15) {
                authAvailable = 1;
            } else {
                // chunk type not known to this implementation
                String msg = StringUtil2.format("Remote party declared ability to send an unknow optional SCTP chunk: {0}", ((Byte) rawChunkTypes[i]).toString());
                AppLog.logger.debug(msg);
            }
        }

        // Auth is enabled only when all three of types 193, 128 and 15 were seen; any two alone
        // leave it as it was.
        if (reconfigAvailable != 0 && reAuthAvailable != 0 && authAvailable != 0) {
            if (auth == null) {
                auth = new AuthParams(true, null, null, null);
            } else {
                auth.enabled = true;
            }
        }
    }

    /**
     * Optional parameters stay null until set, so toBytes writes only the two header bytes and the
     * 16 bytes of fixed fields.
     */
    public SctpInitChunk2(long itag, long rwnd, int ostreams, int istreams, long otsn) {
        ignored = false;
        this.chunkType = 1;
        this.initiateTag = itag;
        this.receiverWindow = rwnd;
        this.outboundStreams = ostreams;
        this.inboundStreams = istreams;
        this.initialTsn = otsn;
        processed = false;
    }


    @Override
    public byte[] toBytes() {
        ByteBuilder chunkBuffer = new ByteBuilder();
        chunkBuffer.appendByte((byte)chunkType);
        chunkBuffer.appendByte((byte)0);

        // Tag, window and initial TSN go out as 32-bit unsigned fields and the stream counts as
        // 16-bit ones, so meaningful values lie in 0 to 4294967295 and 0 to 65535.
        chunkBuffer.append(BitOps.toUInt32Bytes(initiateTag, false));
        chunkBuffer.append(BitOps.toUInt32Bytes(receiverWindow, false));
        chunkBuffer.append(BitOps.toUInt16Bytes(outboundStreams, false));
        chunkBuffer.append(BitOps.toUInt16Bytes(inboundStreams, false));
        chunkBuffer.append(BitOps.toUInt32Bytes(initialTsn, false));

        if (ipAddresses != null) {
            for (int i = 0; i < ipAddresses.length; i++) {
                chunkBuffer.append(ipAddresses[i].toBytes());
            }
        }

        if(extensions != null) {
            chunkBuffer.append(extensions.toBytes());
        }

        if (forwardTsnParam != null) {
            chunkBuffer.append(forwardTsnParam.toBytes());
        }

        if (extraParam != null) {
            chunkBuffer.append(extraParam.encode());
        }

        // This entry is a bare 4-byte parameter: type 49152 (0xC000) and length 4, with no value.
        if (forwardTsn != null && forwardTsn.enabled) {
            ByteBuilder extensionBuffer = new ByteBuilder();
            extensionBuffer.append(BitOps.toUInt16Bytes(49152, false));
            extensionBuffer.append(BitOps.toUInt16Bytes(4, false));
            chunkBuffer.append(extensionBuffer.toArray());
        }

        // collect the identifiers of the optional chunk types that can be handled
        byte[] extensionTypesParamValue;

        ByteBuilder extensionTypesBuffer = new ByteBuilder();

        if (forwardTsn != null && forwardTsn.enabled) {
            extensionTypesBuffer.appendByte((byte)0xc0);
        }
        if (auth != null && auth.enabled) {
            extensionTypesBuffer.appendByte((byte)0x0f); // sctp auth chunk
        }

        if (reconfig != null && reconfig.enabled) {
            // Only an auth object that exists but is disabled blocks this branch; the list is then
            // emptied, dropping the forward-TSN and auth codes already buffered. A null auth lets
            // the three reconfiguration codes through.
            if (auth != null && !auth.enabled) {
                AppLog.logger.warn("For SCTP dynamic address reconfiguration to work, SCTP authenticated chunks must be supported");
                extensionTypesParamValue = new byte[0];
            } else {
                // chunk types used for dynamic address reconfiguration
                extensionTypesBuffer.appendByte((byte)0xc1);
                extensionTypesBuffer.appendByte((byte)0x80);
                extensionTypesBuffer.appendByte((byte)0x82);
                extensionTypesParamValue = extensionTypesBuffer.toArray();
            }
        } else {
            extensionTypesParamValue = extensionTypesBuffer.toArray();
        }

        // With forward TSN and auth enabled and reconfig off, the value is 2 bytes, the length
        // field says 6 and 2 padding bytes follow, giving an 8-byte entry.
        if (extensionTypesParamValue.length > 0) {
            // send the list of supported extension chunk types
            ByteBuilder extensionParamsEntryBuffer = new ByteBuilder();
            extensionParamsEntryBuffer.append(BitOps.toUInt16Bytes(0x8008, false)); // 32776
            // The length counts the 4-byte type and length header plus the values, but not the
            // padding appended after it.
            extensionParamsEntryBuffer.append(BitOps.toUInt16Bytes(extensionTypesParamValue.length + 4, false));
            extensionParamsEntryBuffer.append(extensionTypesParamValue);
            // pad to 32bit boundary
            extensionParamsEntryBuffer.append(new byte[SctpChunk.paddingLength(extensionParamsEntryBuffer.data)]);

            chunkBuffer.append(extensionParamsEntryBuffer.toArray());
        }




        // All three authentication entries are written together, and only when auth is enabled
        // with a non-empty chunk-type list and random block; otherwise none are written.
        if (auth != null && auth.enabled && auth.chunkTypes != null && auth.chunkTypes.length > 0 && auth.randomBlock != null && auth.randomBlock.length > 0) {
            byte[] hmacParam = auth.hmacAlgorithms;
            ByteBuilder hmacParamWrapper = new ByteBuilder();
            // hmac algorithm param
            hmacParamWrapper.append(BitOps.toUInt16Bytes(0x8004, false)); // 32772
            hmacParamWrapper.append(BitOps.toUInt16Bytes(hmacParam.length + 4, false));
            hmacParamWrapper.append(hmacParam);
            hmacParamWrapper.append(new byte[SctpChunk.paddingLength(hmacParamWrapper.data)]);

            chunkBuffer.append(hmacParamWrapper.toArray());




            int[] authList = auth.chunkTypes;
            ByteBuilder authListOutput = new ByteBuilder();
            authListOutput.append(BitOps.toUInt16Bytes(0x8003, false)); // 32771
            // Each listed chunk type takes two bytes, e.g. three types give length 4+6=10 and 2
            // padding bytes, 12 bytes in all.
            authListOutput.append(BitOps.toUInt16Bytes(4 + (authList.length * 2), false));
            for (int i : authList) {
                var tmp = BitOps.toUInt16Bytes(i, false);
                authListOutput.append(tmp);
            }

            authListOutput.append(new byte[SctpChunk.paddingLength(authListOutput.data)]);

            chunkBuffer.append(authListOutput.toArray());


            byte[] randomBlock = auth.randomBlock;

            ByteBuilder randomParamOutput = new ByteBuilder();
            randomParamOutput.append(BitOps.toUInt16Bytes(0x8002, false)); // 32770
            // A 32-byte random block gives length 36, already a multiple of four, so no padding
            // follows.
            randomParamOutput.append(BitOps.toUInt16Bytes(4 + randomBlock.length, false));
            randomParamOutput.append(randomBlock);
            randomParamOutput.append(new byte[SctpChunk.paddingLength(randomParamOutput.data)]);

            chunkBuffer.append(randomParamOutput.toArray());
        }

        return MiscHelpers.writeVarintField(chunkBuffer.data, 2, false, chunkBuffer, 2);
    }

    public long initiateTag;
    public long receiverWindow;
    public int outboundStreams;
    public int inboundStreams;
    public long initialTsn;
    public IpAddressParam[] ipAddresses;
    public LongValueAttribute extensions;
    /**
     * toBytes does not write these parameters.
     */
    public CustomParam[] customParams;

    public SctpSupportedExtensions extraParam;

    /**
     * toBytes reads enabled, chunkTypes, randomBlock and hmacAlgorithms from this object at encode
     * time, so later changes alter the output.
     */
    public AuthParams auth; // can be modified and accessed outside of the class

    public ToggleFlag forwardTsn; // can be accessed and potentially set outside of the class
    public SctpStringParam forwardTsnParam;

    public ToggleFlag reconfig;

    /**
     * Input to parseOptionalChunks, one chunk-type code per byte.
     */
    public byte[] rawChunkTypes;
}
