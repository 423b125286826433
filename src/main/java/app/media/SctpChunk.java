/*
 * Decodes one SCTP chunk from a byte buffer into a typed chunk object and reports how many bytes
 * it used. parse copies the bytes from start to the buffer's end, switches on the first byte,
 * reads the big-endian fields that type defines, and builds the matching subclass. The shared
 * ConfigBlock carries the size back in its consumed field. Nested Parameter and ErrorCause parses
 * overwrite that field too, so each branch sets its own value last. Failures return null with
 * consumed set to zero, except the short heartbeat cases, which report four.
 */
package app.media;

import java.util.ArrayList;

public abstract class SctpChunk {

	/**
	 * Type, flag and header are held for subclasses; parse does not set them here.
	 */
	public int type;
	public boolean flag;
	public ConnectionMessage header;

	/**
	 * Gives the bytes needed to round a length up to a multiple of four: 13 gives 3, and 16 gives
	 * 0.
	 */
	public static int paddingLength(final int length) {
		final int pad = length % 4;
		if (pad == 0) {
			return 0;
		}
		return 4 - pad;
	}

	/**
	 * Parses the chunk at start and stores its size in config.consumed so a caller can step to the
	 * next chunk; for most types that size includes padding.
	 */
	public static SctpChunk parse(final byte[] buffer, final int start, final ConfigBlock config) {
		byte[] payload;
		final int payloadLength;
		// The copy throws when start lies outside the buffer; that case is logged and answered
		// with null.
		try {
			payloadLength = buffer.length - start;
			payload = new byte[payloadLength];
			System.arraycopy(buffer, start, payload, 0, payloadLength);
		} catch (Exception e) {
			AppLog.logger.error("SCTP: could not read SCTP packet");
			config.consumed = 0;
			return null;
		}
		final SctpChunk res;
		// Type 6 is handed to SctpInitAckChunk.parse with the copied bytes and the same config.
		if (payload[0] == 6) {
			// abort
			return SctpInitAckChunk.parse(payload, config);
		} else if (payload[0] == 11) {
			// cookie ack
			AppLog.logger.info("SCTP manager received COOKIE_ACK chunk from the other party");
			// A cookie ack has no body, so only its four-byte header is consumed.
			config.consumed = 4;
			return new ControlChunk();
		} else if (payload[0] == 10) {
			// cookie echo
			try {
				AppLog.logger.info("SCTP manager received COOKIE_ECHO chunk from the other party");
				// The length field counts the four header bytes, so the cookie is length minus
				// four bytes taken from offset 4.
				final int length = BitOps.readUnsignedShort(payload, 2, false);

				final int cookieLength = length - 4;
				final byte[] cookie = new byte[cookieLength];
				System.arraycopy(payload, 4, cookie, 0, cookie.length);

				// Padding is added to the consumed count, so a cookie echo with length 10 reports
				// 12.
				final int consumed = length + paddingLength(length);
				config.consumed = consumed;
				res = new CookieEchoChunk(cookie);
			} catch (Exception e) {
				AppLog.logger.warn("Could not parse SCTP Cookie Echo chunk");
				config.consumed = 0;
				return null;
			}
			return res;
		} else if (payload[0] == 0) {
			// data
			try {
				// Bits 0, 1, 2 and 3 of byte 1 feed bitE, bitB, bitU and bitI in that order.
				final boolean bitE = (payload[1] & 0x01) == 0x01;
				final boolean bitB = (payload[1] & 0x02) == 0x02;
				final boolean bitU = (payload[1] & 0x04) == 0x04;
				final boolean bitI = (payload[1] & 0x08) == 0x08;
				final int length = BitOps.readUnsignedShort(payload, 2, false);
				final long tsn = BitOps.readUnsignedInt(payload, 4, false);
				final int streamId = BitOps.readUnsignedShort(payload, 8, false);
				final int sSeqNum = BitOps.readUnsignedShort(payload, 10, false);
				final long payloadProtocolId = BitOps.readUnsignedInt(payload, 12, false);
				// The fixed data header is 16 bytes, so length 20 yields 4 data bytes and 20 bytes
				// consumed.
				final int dataLength = length - 16;
				final byte[] data = new byte[dataLength];
				System.arraycopy(payload, 16, data, 0, data.length);

				final int consumed = length + paddingLength(length);
				config.consumed = consumed;
				res = new RtpPacket(bitU, bitB, bitE, tsn, streamId, sSeqNum, payloadProtocolId, data, bitI);
			} catch (Exception e) {
				AppLog.logger.warn("Could not parse SCTP Data chunk");
				config.consumed = 0;
				return null;
			}
			return res;
		} else if (payload[0] == 9) {
			// error
			try {
				final int length = BitOps.readUnsignedShort(payload, 2, false);
				int offset = 4;
				final ArrayList<ErrorCause> errorCauses = new ArrayList<ErrorCause>();
				// Each cause's parse leaves its own size in config.consumed, which advances
				// offset. A null cause drops the whole chunk.
				while (offset < length) {
					// process error cause entry
					final ErrorCause cause = ErrorCause.parse(payload, offset, config);
					if (cause == null) {
						config.consumed = 0;
						return null;
					}
					offset += config.consumed;
					errorCauses.add(cause);
				}
				// The error chunk reports the offset it reached, with no padding added.
				config.consumed = offset;
				res = new ErrorChunk(errorCauses.toArray(new ErrorCause[0]));
			} catch (Exception e) {
				config.consumed = 0;
				AppLog.logger.warn("Could not parse SCTP Error chunk");
				return null;
			}
			return res;
		} else if (payload[0] == 4) {
			// heartbeat
			try {
				final int length = BitOps.readUnsignedShort(payload, 2, false);
				// Only one heartbeat info parameter, at offset 4, is read. Consumed becomes that
				// parameter's size plus the four header bytes.
				if (length >= 4) {
					// process a single heartbeat info param
					final HeartbeatInfo p = (HeartbeatInfo) Parameter.parse(payload, 4, config);
					config.consumed += 4;
					res = new HeartbeatChunk(p);
				} else {
					// A length under four is rejected, but four bytes are still reported so the
					// caller can move past the header.
					config.consumed = 4;
					AppLog.logger.info("SCTP received improperly formatted Heartbeat chunk");
					return null;
				}
			} catch (Exception e) {
				config.consumed = 0;
				AppLog.logger.warn("Could not process SCTP Heartbeat chunk");
				return null;
			}
			return res;
		} else if (payload[0] == 5) {
			// heartbeat ack
			try {
				final int length = BitOps.readUnsignedShort(payload, 2, false);
				if (length >= 4) {
					// process a single ack heartbeat info param
					final HeartbeatInfo p = (HeartbeatInfo) Parameter.parse(payload, 4, config);
					config.consumed += 4;
					res = new HeartbeatAckChunk(p);
				} else {
					config.consumed = 4;
					AppLog.logger.info("SCTP received improperly formatted Heartbeat Ack chunk");
					return null;
				}
			} catch (Exception e) {
				config.consumed = 0;
				AppLog.logger.warn("Could not process SCTP Heartbeat Ack chunk");
				return null;
			}
			return res;
		} else if (payload[0] == 1) {
			// init
			try {
				AppLog.logger.info("SCTP manager received INIT chunk from the other party");
				// The fixed INIT fields sit at offsets 4, 8, 12, 14 and 16, so optional parameters
				// start at 20.
				final int length = BitOps.readUnsignedShort(payload, 2, false);
				final long initTag = BitOps.readUnsignedInt(payload, 4, false);
				final long arwc = BitOps.readUnsignedInt(payload, 8, false);
				final int oss = BitOps.readUnsignedShort(payload, 12, false);
				final int mis = BitOps.readUnsignedShort(payload, 14, false);
				final long itsn = BitOps.readUnsignedInt(payload, 16, false);
				final ArrayList<CustomParam> customParams = new ArrayList<CustomParam>();

				// Once this is cleared, every later parameter except type 0x8005 falls to the last
				// branch, so known types after that point are no longer applied.
				boolean sctpIpv4 = true;

				final SctpInitChunk2 init = new SctpInitChunk2(initTag, arwc, oss, mis, itsn);
				int offset = 20;
				while (offset < length) {
					// process param
					final Parameter p = Parameter.parse(payload, offset, config);
					if (p == null) {
						config.consumed = 0;
						return null;
					}
					// Type 0x8005 is stepped over and ignored, whatever the sctpIpv4 state.
					if (p.type == 0x8005) {
						// this parameter type is skipped
					} else if (p.type == 5 && sctpIpv4) {
						// ipv4 address
						final IpAddressParam[] addresses;
						// Address parameters keep their arrival order; each one is added by
						// copying into an array one element longer.
						if (init.ipAddresses != null) {
							addresses = new IpAddressParam[init.ipAddresses.length + 1];
							for (int i = 0; i < init.ipAddresses.length; i++) {
								addresses[i] = init.ipAddresses[i];
							}
						} else {
							addresses = new IpAddressParam[1];
						}
						addresses[addresses.length - 1] = (IpAddressParam) p;
						init.ipAddresses = addresses;
					} else if (p.type == 9 && sctpIpv4) {
						init.extensions = (LongValueAttribute) p;
					} else if (p.type == 11 && sctpIpv4) {
						init.forwardTsnParam = (SctpStringParam) p;
					} else if (p.type == 12 && sctpIpv4) {
						init.extraParam = (SctpSupportedExtensions) p;
					} else if (p.type == 0xC000 && sctpIpv4) {
						// sctp forward tsn extension support
						if (init.forwardTsn == null) {
							// The first 0xC000 parameter creates the toggle; any later one only
							// sets it enabled again.
							init.forwardTsn = new ToggleFlag(true);
						} else {
							init.forwardTsn.enabled = true;
						}
					} else if (p.type == 0x8008 && sctpIpv4) {
						// parseOptionalChunks is called after rawChunkTypes is set, once for each
						// such parameter.
						init.rawChunkTypes = ((TypedPayloadRequest) p).payload;
						init.parseOptionalChunks();
					} else if (p.type == 0x8002 && sctpIpv4) {
						// Types 0x8002, 0x8004 and 0x8003 fill the random, chunks and hmacs slots
						// of one shared AuthParams. Whichever arrives first creates it, and each
						// one marks it active.
						if (init.auth == null) {
							init.auth = new AuthParams(true, ((RandomParam) p).value, null, null);
						} else {
							init.auth.active = true;
							init.auth.random = ((RandomParam) p).value;
						}
					} else if (p.type == 0x8004 && sctpIpv4) {
						if (init.auth == null) {
							init.auth = new AuthParams(true, null, ((ChunksParam) p).value, null);
						} else {
							init.auth.active = true;
							init.auth.chunks = ((ChunksParam) p).value;
						}
					} else if (p.type == 0x8003 && sctpIpv4) {
						// An hmacs parameter with an empty payload is ignored and leaves auth
						// untouched.
						if (((TypedPayloadMessage) p).payload.length > 0) {
							if (init.auth == null) {
								init.auth = new AuthParams(true, null, null, ((TypedPayloadMessage) p).payload);
							} else {
								init.auth.active = true;
								init.auth.hmacs = ((TypedPayloadMessage) p).payload;
							}
						}
					} else {

						// If the 0x80 bit is clear in the first byte that BitOps.toBytes gives for
						// the type, handling of known types stops for the rest of this chunk. If
						// the 0x40 bit is set, the parameter is kept as a custom one.
						final boolean doStop = (BitOps.toBytes(p.type, false)[0] & 0x80) != 0x80;
						if (doStop) {
							sctpIpv4 = false;
						}
						final boolean isCustom = (BitOps.toBytes(p.type, false)[0] & 0x40) == 0x40;
						if (isCustom) {
							final CustomParam p2 = CustomParam.fromParameter(p);
							customParams.add(p2);
						}
					}
					// A 0xC000 parameter is also kept in the custom list, besides setting
					// forwardTsn.
					final boolean isCustom = p.type == 0xC000;
					if (isCustom) {
						final CustomParam p2 = CustomParam.fromParameter(p);
						customParams.add(p2);
					}
					// This relies on Parameter.parse having left the parameter's size in
					// config.consumed.
					offset += config.consumed;
				}
				// customParams stays unset when nothing was collected.
				if (customParams.size() > 0) {
					init.customParams = customParams.toArray(new CustomParam[0]);
				}
				// The INIT reports the offset reached after its last parameter.
				config.consumed = offset;
				res = init;
			} catch (Exception e) {
				AppLog.logger.error("Failed to process an incoming SCTP INIT chunk");
				config.consumed = 0;
				return null;
			}
			return res;
		} else if (payload[0] == 2) {
			// init ack
			try {
				AppLog.logger.info("SCTP manager received INIT_ACK chunk from the other party");
				// INIT ACK shares the INIT layout and also accepts a state cookie (7) and an
				// unrecognized parameter (8). Types 9, 12 and 0x8005 are not handled here, so they
				// reach the last branch.
				final int length = BitOps.readUnsignedShort(payload, 2, false);
				final long initTag = BitOps.readUnsignedInt(payload, 4, false);
				final long arwc = BitOps.readUnsignedInt(payload, 8, false);
				final int oss = BitOps.readUnsignedShort(payload, 12, false);
				final int mis = BitOps.readUnsignedShort(payload, 14, false);
				final long itsn = BitOps.readUnsignedInt(payload, 16, false);
				final ArrayList<CustomParam> customParams = new ArrayList<CustomParam>();

				boolean sctpIpv4 = true;

				final SctpInitAckChunk2 init = new SctpInitAckChunk2(initTag, arwc, oss, mis, itsn, null, null, null);
				int offset = 20;
				while (offset < length) {
					// process param
					final Parameter p = Parameter.parse(payload, offset, config);
					if (p == null) {
						config.consumed = 0;
						return null;
					}
					if (p.type == 7 && sctpIpv4) {
						// cookie
						init.cookie = (StateCookieParam) p;
					} else if (p.type == 5 && sctpIpv4) { // ipv4 address
						final IpAddressParam[] addresses;
						if (init.ipAddresses != null) {
							addresses = new IpAddressParam[init.ipAddresses.length + 1];
							for (int i = 0; i < init.ipAddresses.length; i++) {
								addresses[i] = init.ipAddresses[i];
							}
						} else {
							addresses = new IpAddressParam[1];
						}
						addresses[addresses.length - 1] = (IpAddressParam) p;
						init.ipAddresses = addresses;
					} else if (p.type == 8 && sctpIpv4) {
						// unrecognized
						init.unrecognized = (UnrecognizedParam) p;
					} else if (p.type == 11 && sctpIpv4) {
						init.forwardTsnParam = (SctpStringParam) p;
					} else if (p.type == 0xC000 && sctpIpv4) {
						// sctp forward tsn extension support
						if (init.forwardTsn == null) {
							init.forwardTsn = new ToggleFlag(true);
						} else {
							init.forwardTsn.enabled = true;
						}
					} else if (p.type == 0x8008 && sctpIpv4) {
						init.rawChunkTypes = ((TypedPayloadRequest) p).payload;
						init.parseOptionalChunks();
					} else if (p.type == 0x8002 && sctpIpv4) {
						if (init.auth == null) {
							init.auth = new AuthParams(true, ((RandomParam) p).value, null, null);
						} else {
							init.auth.active = true;
							init.auth.random = ((RandomParam) p).value;
						}
					} else if (p.type == 0x8004 && sctpIpv4) {
						if (init.auth == null) {
							init.auth = new AuthParams(true, null, ((ChunksParam) p).value, null);
						} else {
							init.auth.active = true;
							init.auth.chunks = ((ChunksParam) p).value;
						}
					} else if (p.type == 0x8003 && sctpIpv4) {
						if (((TypedPayloadMessage) p).payload.length > 0) {
							if (init.auth == null) {
								init.auth = new AuthParams(true, null, null, ((TypedPayloadMessage) p).payload);
							} else {
								init.auth.active = true;
								init.auth.hmacs = ((TypedPayloadMessage) p).payload;
							}
						}
					} else {
						final boolean doStop = (BitOps.toBytes(p.type, false)[0] & 0x80) != 0x80;
						if (doStop) {
							sctpIpv4 = false;
						}
						final boolean isCustom = (BitOps.toBytes(p.type, false)[0] & 0x40) == 0x40;
						if (isCustom) {
							final CustomParam p2 = CustomParam.fromParameter(p);
							customParams.add(p2);
						}
					}
					final boolean isCustom = p.type == 0xC000;
					if (isCustom) {
						final CustomParam p2 = CustomParam.fromParameter(p);
						customParams.add(p2);
					}
					offset += config.consumed;
				}
				if (customParams.size() > 0) {
					init.customParams = customParams.toArray(new CustomParam[0]);
				}
				config.consumed = offset;
				res = init;
			} catch (Exception e) {
				// Unlike the INIT branch, a failure here is not logged.
				config.consumed = 0;
				return null;
			}
			return res;
		} else if (payload[0] == 3) {
			// SACK
			try {
				// The cumulative TSN is at offset 4 and arwc at 8. The gap block and duplicate TSN
				// counts are at 12 and 14, and their entries start at 16.
				final long cumulativeTsn = BitOps.readUnsignedInt(payload, 4, false);
				final long arwc = BitOps.readUnsignedInt(payload, 8, false);
				final int numGapAckBlocks = BitOps.readUnsignedShort(payload, 12, false);
				final int numDupTsns = BitOps.readUnsignedShort(payload, 14, false);
				int offset = 16;
				final SackChunk sack = new SackChunk(cumulativeTsn, arwc, null, null);

				if (numGapAckBlocks > 0) {
					// process gap ack blocks
					final GapAckBlock[] blocks = new GapAckBlock[numGapAckBlocks];
					for (int i = 0; i < numGapAckBlocks; i++) {
						// Each block is read from a copy of the rest of the payload. A block that
						// cannot be read is stored as null and consumes nothing, so the next one
						// is read from the same offset.
						final int len = payloadLength - offset;
						GapAckBlock block = null;
						try {
							// process gap ack block
							final byte[] buf = new byte[len];
							System.arraycopy(payload, offset, buf, 0, buf.length);
							final int gs = BitOps.readUnsignedShort(buf, 0, false);
							// Gap offsets are relative to the cumulative TSN and wrap modulo 2^32:
							// 4294967290 plus 10 gives 4294967300, which becomes 4.
							long geu = cumulativeTsn + gs;
							if (geu > 4294967295L) {
								geu = geu - 4294967295L - 1L;
							}
							long gee = cumulativeTsn + BitOps.readUnsignedShort(buf, 2, false);
							if (gee > 4294967295L) {
								gee = gee - 4294967295L - 1L;
							}
							// Each gap block takes four bytes.
							config.consumed = 4;
							block = new GapAckBlock(geu, gee);
						} catch (Exception e) {
							block = null;
							config.consumed = 0;
						}
						blocks[i] = block;
						offset += config.consumed;
					}
					sack.gapBlocks = blocks;
				}
				if (numDupTsns > 0) {
					// process duplicate TSNs
					final long[] dups = new long[numDupTsns];
					for (int i = 0; i < numDupTsns; i++) {
						// Duplicate TSNs take four bytes each and follow the gap blocks.
						dups[i] = BitOps.readUnsignedInt(payload, offset, false);
						offset += 4;
					}
					sack.duplicateTsns = dups;
				}
				// The SACK size is built from the two counts, not from the length field.
				config.consumed = offset;
				res = sack;
			} catch (Exception e) {
				config.consumed = 0;
				return null;
			}
			return res;
		} else if (payload[0] == 7) {
			// shutdown
			try {
				// A shutdown chunk is a fixed eight bytes: its header and the cumulative TSN.
				config.consumed = 8;
				final long cumulativeTsn = BitOps.readUnsignedInt(payload, 4, false);
				res = new ShutdownChunk(cumulativeTsn);
			} catch (Exception e) {
				config.consumed = 0;
				return null;
			}
			return res;
		} else if (payload[0] == 8) {
			// shutdown ack
			config.consumed = 4;
			// A shutdown ack has only its four-byte header.
			return new ShutdownAckChunk();
		} else if (payload[0] == 14) {
			// shutdown complete
			try {
				boolean hasTcb = false;
				// Only a flags byte of exactly 1 sets hasTcb; any other value leaves it false.
				if (payload[1] == 1) {
					hasTcb = true;
				}
				config.consumed = 4;
				res = new ShutdownCompleteChunk(hasTcb);
			} catch (Exception e) {
				config.consumed = 0;
				return null;
			}
			return res;
		} else if (payload[0] == (byte) 0x84) {
			// padding
			try {
				final int length = BitOps.readUnsignedShort(payload, 2, false);
				// A padding chunk consumes exactly its length field, with no rounding.
				config.consumed = length;
				res = new ByteBlockAttribute(length);
			} catch (Exception e) {
				config.consumed = 0;
				return null;
			}
			return res;
		} else if (payload[0] == (byte) 0xC0) {
			// forward tsn
			try {
				int offset = 4;
				final int length = BitOps.readUnsignedShort(payload, 2, false);
				final long tsn = BitOps.readUnsignedInt(payload, offset, false);
				// After the 8-byte head, the rest is pairs of two 16-bit values: length 16 gives 2
				// pairs and ends at offset 16.
				final int pairs = (length - 8) / 4;
				final ForwardTsnChunk chunk = new ForwardTsnChunk(tsn);
				offset = 8;
				if (pairs > 0) {
					final int[][] streams = new int[pairs][];
					for (int i = 0; i < streams.length; i++) {
						final int idx = BitOps.readUnsignedShort(payload, offset, false);
						offset += 2;
						final int num = BitOps.readUnsignedShort(payload, offset, false);
						offset += 2;
						streams[i] = new int[] { idx, num };
					}
					chunk.streamPairs = streams;
				}
				config.consumed = offset;
				res = chunk;
			} catch (Exception e) {
				config.consumed = 0;
				return null;
			}
			return res;
		} else {
			// Unknown types are kept whole. The bytes up to length are copied into a buffer
			// rounded up to four, and the padding stays zero: length 6 gives an 8-byte buffer and
			// 8 bytes consumed.
			final String log = StringUtil2.format("SCTP received unrecognized chunk type {0}", Integer.valueOf(payload[0]).toString());
			AppLog.logger.info(log);
			try {
				final int length = BitOps.readUnsignedShort(payload, 2, false);
				final int pad = paddingLength(length);
				final int fullLength = length + pad;
				config.consumed = fullLength;
				final byte[] b = new byte[fullLength];
				System.arraycopy(payload, 0, b, 0, length);
				res = new UnknownSctpChunk(b);
			} catch (Exception e) {
				AppLog.logger.warn("Could not parse an unknown SCTP chunk.");
				config.consumed = 0;
				return null;
			}
			return res;
		}
	}

	/**
	 * Returns the length field below; parse does not set it.
	 */
	public int getLength() {
		return length;
	}

	public int length;

	/**
	 * Serializes the chunk to its wire bytes; each subclass supplies its own layout.
	 */
	public abstract byte[] encode();
}
