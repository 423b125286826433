/*
 * Protects RTP and RTCP packets for one session. The constructor turns local and remote master key
 * and salt into cipher and HMAC-SHA1 session keys. encryptRtp, decryptRtp and encryptRtcp each
 * estimate the packet index with a rollover counter, encrypt or decrypt the payload, and write or
 * check an auth tag over the packet plus the counter. A null profile disables the transform, so
 * packets pass through unchanged. close marks the transform closed, waits until the volatile busy
 * flags of all running calls clear, and only then disposes the ciphers.
 */
package app.media;

import fm.liveswitch.ILog;
import app.common.util.bytes.ByteHelpers;

public class SrtpTransform {
	/**
	 * Buffer factory used to allocate the tag and output buffers.
	 */
	public static BufferFactory log = ClassRegistry.getBufferFactory(SrtpTransform.class);

	// key derivation labels
	public static byte rtpAuthKeyLabel;
	/**
	 * Label values are assigned in the static block. The RTP encryption key uses label 0, passed
	 * as a literal in the constructor.
	 */
	public static byte rtpSaltKeyLabel;
	public static byte rtcpEncKeyLabel;
	public static byte rtcpAuthKeyLabel;
	public static byte rtcpSaltKeyLabel;
	/**
	 * Length of the RTP auth tag: 4 bytes for the _32 profiles, otherwise 10. It fixes both the
	 * tag appended by encryptRtp and the tag removed by decryptRtp.
	 */
	public int authTagLength;
	public HmacSigner rtcpDecryptAuth;
	public int rtcpAuthTagLength;
	/**
	 * The four volatile busy flags are set for the length of one encrypt or decrypt call and
	 * cleared in finally. close waits on them before freeing cipher state.
	 */
	public volatile boolean rtcpDecrypting;
	public SrtpCipher rtcpDecryptCipher;
	public volatile boolean rtcpEncrypting;
	/**
	 * SRTCP index. It is post-incremented for each outgoing RTCP compound packet, so the first
	 * packet uses 0.
	 */
	public int rtcpIndex;
	public HmacSigner rtcpEncryptAuth;
	public SrtpCipher rtcpEncryptCipher;

	public HmacSigner rtpEncryptAuth;
	public volatile boolean encrypting;
	public SrtpCipher rtpEncryptCipher;
	/**
	 * Send-side rollover counter. Together with seqMaxSend (-1 until the first packet) it turns
	 * 16-bit sequence numbers into the index used by the cipher.
	 */
	public long rolloverSend;
	public int seqMaxSend;
	public HmacSigner rtpDecryptAuth;
	/**
	 * Receive-side rollover counter and highest sequence number seen. Only decryptRtp changes
	 * them.
	 */
	public long rolloverRecv;
	public long latestDecryptedIndex;
	public int seqMaxRecv;
	public volatile boolean decrypting;
	public SrtpCipher rtpDecryptCipher;
	/**
	 * Set when no profile is given. Every method then bypasses crypto, and close does nothing.
	 */
	public boolean disabled;
	public volatile boolean closed;

	/**
	 * The counters and flags are reset before any key material is handled. A null profile stops
	 * after that reset, with no keys derived.
	 */
	public SrtpTransform(String profile, DataBuffer localKey, DataBuffer localSalt, DataBuffer remoteKey, DataBuffer remoteSalt) {
		JsonUtility.ensureInitialized();
		this.latestDecryptedIndex = -1;
		this.rolloverSend = 0;
		this.rolloverRecv = 0;
		this.seqMaxSend = -1;
		this.seqMaxRecv = -1;
		this.rtcpIndex = 0;
		this.closed = false;
		this.encrypting = false;
		this.rtcpEncrypting = false;
		this.decrypting = false;
		this.rtcpDecrypting = false;

		if (profile == null) {
			this.disabled = true;
		} else {
			// Master key and salt objects are used only to derive session keys, and are disposed
			// at the end of the constructor.
			SrtpCipher localMaterial = new SrtpCipher(localKey, localSalt, 0);
			SrtpCipher remoteMaterial = new SrtpCipher(remoteKey, remoteSalt, 0);

			// Ciphers are built only for the two AES profiles. For other profiles they stay null,
			// so payloads pass through unencrypted while auth tags are still computed and checked.
			if (EnumUtil.isEqual(profile, "SRTP_AES128_CM_HMAC_SHA1_32") ||
					EnumUtil.isEqual(profile, "SRTP_AES128_CM_HMAC_SHA1_80")) {
				// Each direction gets a 16-byte RTP key and a 14-byte salt, plus its own RTCP key
				// and salt. Local material is used for sending and remote material for receiving.
				DataBuffer k = localMaterial.deriveKey((byte) 0, 16);
				DataBuffer s = localMaterial.deriveKey(rtpSaltKeyLabel, 14);
				this.rtpEncryptCipher = new SrtpCipher(k, s, 2048);

				DataBuffer rtcpK = localMaterial.deriveKey(rtcpEncKeyLabel, 16);
				DataBuffer rtcpS = localMaterial.deriveKey(rtcpSaltKeyLabel, 14);
				this.rtcpEncryptCipher = new SrtpCipher(rtcpK, rtcpS, 2048);

				DataBuffer dk = remoteMaterial.deriveKey((byte) 0, 16);
				DataBuffer ds = remoteMaterial.deriveKey(rtpSaltKeyLabel, 14);
				this.rtpDecryptCipher = new SrtpCipher(dk, ds, 2048);

				DataBuffer rtcpDk = remoteMaterial.deriveKey(rtcpEncKeyLabel, 16);
				DataBuffer rtcpDs = remoteMaterial.deriveKey(rtcpSaltKeyLabel, 14);
				this.rtcpDecryptCipher = new SrtpCipher(rtcpDk, rtcpDs, 2048);
			}

			// HMAC-SHA1 signers get 20-byte keys and are built for any non-null profile, including
			// ones without a cipher.
			DataBuffer authKey = localMaterial.deriveKey(rtpAuthKeyLabel, 20);
			this.rtpEncryptAuth = new HmacSigner(MacAlgorithm.HmacSha1, authKey);
			authKey = localMaterial.deriveKey(rtcpAuthKeyLabel, 20);
			this.rtcpEncryptAuth = new HmacSigner(MacAlgorithm.HmacSha1, authKey);
			authKey = remoteMaterial.deriveKey(rtpAuthKeyLabel, 20);
			this.rtpDecryptAuth = new HmacSigner(MacAlgorithm.HmacSha1, authKey);
			authKey = remoteMaterial.deriveKey(rtcpAuthKeyLabel, 20);
			this.rtcpDecryptAuth = new HmacSigner(MacAlgorithm.HmacSha1, authKey);

			// Only the _32 profiles shorten the RTP tag to 4 bytes.
			if (EnumUtil.isEqual(profile, "SRTP_AES128_CM_HMAC_SHA1_32") ||
					EnumUtil.isEqual(profile, "SRTP_NULL_HMAC_SHA1_32")) {
				this.authTagLength = 4;
			} else {
				this.authTagLength = 10;
			}
			// The RTCP tag stays 10 bytes whatever the RTP profile.
			this.rtcpAuthTagLength = 10;

			remoteMaterial.dispose();
			localMaterial.dispose();
		}
	}

	/**
	 * Writes the index into the buffer at indexOffset, computes the remote RTP HMAC over the
	 * buffer, and compares the first tagLength bytes with the expected tag. A null HMAC result
	 * counts as a mismatch. The computed buffer is released in finally even when the comparison
	 * throws.
	 */
	public final boolean verifyAuthTag(DataBuffer expected, DataBuffer b, long index, int tagLength, int indexOffset) {
		b.writeInt64(index, indexOffset);
		DataBuffer computed = this.rtpDecryptAuth.compute(b);
		if (computed == null) {
			return false;
		}
		try {
			DataBuffer window = computed.slice(0, tagLength);
			return ByteHelpers.regionMatches(expected.getBuffer(), expected.offset, window.getBuffer(), window.offset, tagLength);
		} finally {
			computed.asView();
		}
	}

	/**
	 * Without a cipher, the payload is returned retained, so the packet owns a reference in the
	 * same way as with a decrypted buffer.
	 */
	private DataBuffer decryptPayload(DataBuffer payload, long ssrc, long index) {
		if (this.rtpDecryptCipher == null) {
			return (payload == null) ? null : payload.retain();
		}
		return this.rtpDecryptCipher.crypt(payload, ssrc, index, true);
	}

	/**
	 * Returns null when the header can't be parsed, the transform is closed, the buffer is shorter
	 * than 12 bytes plus the tag, all auth checks fail, or an exception is caught. If rtpHeader is
	 * given it is used as is, without parsing the buffer again.
	 */
	public RtpPacket decryptRtp(DataBuffer b, RtpHeader rtpHeader) {
		RtpPacket result = null;
		if (rtpHeader == null) {
			rtpHeader = RtpHeader.parse(b);
		}
		if (rtpHeader != null) {
			int header = rtpHeader.getSize();
			int payloadLength = b.length - header;
			// Pass-through path: the payload is everything after the header, tag bytes included,
			// because a disabled transform adds no tag.
			if (this.disabled) {
				result = new RtpPacket(rtpHeader, b.slice(header, payloadLength).retain());
			} else if (!this.closed) {
				this.decrypting = true;
				try {
					// Closed is checked a second time after the busy flag is set. If close ran in
					// between, this call returns nothing; otherwise close waits for the flag to
					// clear before disposing the ciphers.
					if (!this.closed) {
						if (b.length >= 12 + this.authTagLength) {
							int payloadEnd = b.length - this.authTagLength;
							int plaintextLength = payloadLength - this.authTagLength;
							// A packet with no payload bytes after the tag is removed gets a null
							// payload slice.
							DataBuffer _b = (plaintextLength > 0) ? b.slice(header, plaintextLength) : null;
							DataBuffer tag = log.allocateDefault(this.authTagLength);
							try {
								// The tag is read out first because verifyAuthTag writes the
								// rollover counter at offset payloadEnd, where the tag sits.
								tag.copyFrom(b.tail(payloadEnd), 0);
								int seq = rtpHeader.sequenceNumber;
								long roc;
								long index;
								// estimate the rollover counter from the highest sequence number received so far
								if (this.seqMaxRecv == -1) {
									// The first packet seeds the highest sequence number, and its
									// index is the bare sequence number.
									this.seqMaxRecv = seq;
									roc = this.rolloverRecv;
									index = seq;
								} else {
									// If the last highest number is in the lower half and this one
									// is more than 32768 above it, the packet is treated as late
									// from the previous cycle. Example: max 100, seq 65500 gives
									// roc = rolloverRecv - 1, and state is left unchanged.
									if (this.seqMaxRecv < 32768) {
										if (((long) seq) - ((long) this.seqMaxRecv) > 32768L) {
											roc = (this.rolloverRecv - 1) % 4294967296L;
										} else {
											roc = this.rolloverRecv;
											this.seqMaxRecv = Math.max(this.seqMaxRecv, seq);
										}
									} else {
										// If the highest number is in the upper half and this one
										// is more than 32768 below it, the sequence has wrapped.
										// Example: max 65000, seq 10 (32232 > 10) gives roc =
										// rolloverRecv + 1, and both roc and the highest number
										// are stored.
										if (((long) this.seqMaxRecv) - 32768 > ((long) seq)) {
											roc = (this.rolloverRecv + 1) % 4294967296L;
											this.seqMaxRecv = seq;
											this.rolloverRecv = roc;
										} else {
											roc = this.rolloverRecv;
											this.seqMaxRecv = Math.max(this.seqMaxRecv, seq);
										}
									}
									// Example: seq 10 with roc 1 gives index 10 + 65536 = 65546.
									index = ((long) rtpHeader.sequenceNumber) + roc * 65536L;
								}
								// The slice spans header, payload and four more bytes from the tag
								// area, which verifyAuthTag fills with the counter.
								DataBuffer _payload = b.slice(0, payloadEnd + 4);
								// The tag is checked against the counter, not the full index.
								boolean verified = this.verifyAuthTag(tag, _payload, roc, this.authTagLength, payloadEnd);
								if (verified) {
									DataBuffer _result = this.decryptPayload(_b, rtpHeader.ssrc, index);
									result = new RtpPacket(rtpHeader, _result);
								} else if (rtpHeader.sequenceNumber < 32768 && roc > 0) {
									if (this.verifyAuthTag(tag, _payload, roc - 1, this.authTagLength, payloadEnd)) {
										DataBuffer _result = this.decryptPayload(_b, rtpHeader.ssrc, index);
										if (logger.k()) {
											logger.a(StringUtil2.format("Recovered RTP packet after failed decryption. Original auth check failed for sequence number {0}. Packet Header: {1}; Payload Type: {2}; Tag: {3}", new Object[]{Integer.valueOf(rtpHeader.sequenceNumber).toString(), b.slice(0, 12).asString(), Integer.valueOf(rtpHeader.payloadType).toString(), Long.valueOf(tag.readLong(0)).toString()}));
										}
										result = new RtpPacket(rtpHeader, _result);
									} else {
										logger.c(StringUtil2.format("Could not decrypt RTP. Auth check failed for sequence number {0}. Packet Header: {1}; Payload Type: {2}; Tag: {3}; Packet: {4}", new Object[]{Integer.valueOf(rtpHeader.sequenceNumber).toString(), b.slice(0, 12).asString(), Integer.valueOf(rtpHeader.payloadType).toString(), Long.valueOf(tag.readLong(0)).toString(), b.asString()}));
									}
								} else {
									// Every other failure is retried with the next counter.
									if (this.verifyAuthTag(tag, _payload, roc + 1, this.authTagLength, payloadEnd)) {
										// For upper-half sequence numbers, a match on the next
										// counter is accepted without changing the stored counter.
										if (rtpHeader.sequenceNumber >= 32768) {
											DataBuffer _result = this.decryptPayload(_b, rtpHeader.ssrc, index);
											if (logger.k()) {
												logger.a(StringUtil2.format("Recovered RTP packet after failed decryption due to chrome bug. Original auth check failed for sequence number {0}. Packet Header: {1}; Payload Type: {2}; Tag: {3}", new Object[]{Integer.valueOf(rtpHeader.sequenceNumber).toString(), b.slice(0, 12).asString(), Integer.valueOf(rtpHeader.payloadType).toString(), Long.valueOf(tag.readLong(0)).toString()}));
											}
											result = new RtpPacket(rtpHeader, _result);
										} else {
											// For lower-half sequence numbers, a match on the next
											// counter means a wrap was missed. The stored counter
											// is advanced and the index estimate is run again
											// against the new value.
											this.rolloverRecv += 1;
											if (this.seqMaxRecv == -1) {
												this.seqMaxRecv = rtpHeader.sequenceNumber;
												index = rtpHeader.sequenceNumber;
											} else {
												if (this.seqMaxRecv < 32768) {
													if (((long) rtpHeader.sequenceNumber) - ((long) this.seqMaxRecv) > 32768L) {
														roc = (this.rolloverRecv - 1) % 4294967296L;
													} else {
														roc = this.rolloverRecv;
														this.seqMaxRecv = Math.max(this.seqMaxRecv, rtpHeader.sequenceNumber);
													}
												} else {
													if (((long) this.seqMaxRecv) - 32768 > ((long) rtpHeader.sequenceNumber)) {
														roc = (this.rolloverRecv + 1) % 4294967296L;
														this.seqMaxRecv = rtpHeader.sequenceNumber;
														this.rolloverRecv = roc;
													} else {
														roc = this.rolloverRecv;
														this.seqMaxRecv = Math.max(this.seqMaxRecv, rtpHeader.sequenceNumber);
													}
												}
												index = ((long) rtpHeader.sequenceNumber) + roc * 65536L;
											}
											DataBuffer _result = this.decryptPayload(_b, rtpHeader.ssrc, index);
											result = new RtpPacket(rtpHeader, _result);
										}
									} else {
										logger.c(StringUtil2.format("Could not decrypt RTP. Auth check failed for sequence number {0}. Packet Header: {1}; Payload Type: {2}; Tag: {3}; Packet: {4}", new Object[]{Integer.valueOf(rtpHeader.sequenceNumber).toString(), b.slice(0, 12).asString(), Integer.valueOf(rtpHeader.payloadType).toString(), Long.valueOf(tag.readLong(0)).toString(), b.asString()}));
									}
								}
							} finally {
								tag.asView();
							}
						}
					}
				} catch (Exception ex) {
					// Exceptions are logged and never rethrown, so the caller sees only a null
					// result.
					logger.s("Could not decrypt RTP packet.", ex);
				} finally {
					// Cleared in finally so that close can never wait forever on a call that
					// threw.
					this.decrypting = false;
				}
			}
		}
		return result;
	}

	/**
	 * Has no effect on a disabled transform. Otherwise, new calls see closed and return null, and
	 * the ciphers are disposed and set to null only once no call is in progress.
	 */
	public void close() {
		if (!this.disabled) {
			this.closed = true;
			// Polls every 10 ms. This depends on each crypto method clearing its flag in finally.
			while (this.encrypting || this.rtcpEncrypting || this.decrypting || this.rtcpDecrypting) {
				ThreadUtil.sleep(10);
			}
			if (this.rtpEncryptCipher != null) {
				this.rtpEncryptCipher.dispose();
				this.rtpEncryptCipher = null;
			}
			if (this.rtcpEncryptCipher != null) {
				this.rtcpEncryptCipher.dispose();
				this.rtcpEncryptCipher = null;
			}
			if (this.rtpDecryptCipher != null) {
				this.rtpDecryptCipher.dispose();
				this.rtpDecryptCipher = null;
			}
			if (this.rtcpDecryptCipher != null) {
				this.rtcpDecryptCipher.dispose();
				this.rtcpDecryptCipher = null;
			}
		}
	}

	/**
	 * Joins the RTCP packets into the first packet's buffer and returns that buffer. When the
	 * transform is active, the buffer is grown to hold the SRTCP index and a 10-byte tag. Example:
	 * packets of 28 and 20 bytes give packetLength 48 and payloadLength 52. The buffer becomes 62
	 * bytes: packets at 0–47, index at 48–51 and tag at 52–61, with bytes 8–47 encrypted.
	 */
	public DataBuffer encryptRtcp(RtcpPacket[] tsVarArr) {
		int i;
		DataBuffer rtcpbuffer;
		int output_offset;
		// Disabled path: the first buffer is resized to the total length and the other packets are
		// copied after it, with no index and no tag added.
		if (this.disabled) {
			i = 0;
			for (RtcpPacket tsVar : tsVarArr) {
				i += tsVar.buffer.length;
			}
			rtcpbuffer = tsVarArr[0].buffer;
			output_offset = rtcpbuffer.length;
			rtcpbuffer.setLength(i);
			for (int a = 1; a < tsVarArr.length; a++) {
				rtcpbuffer.copyFrom(tsVarArr[a].buffer, output_offset);
				output_offset += tsVarArr[a].buffer.length;
			}
			return rtcpbuffer;
		} else if (this.closed) {
			return null;
		} else {
			this.rtcpEncrypting = true;
			DataBuffer ciphertext = null;

			try {
				if (!this.closed) {
					// An empty array gives an empty buffer instead of null.
					if (tsVarArr.length == 0) {
						return DataBuffer.empty();
					}

					int tagLength = this.rtcpAuthTagLength;
					int packetLength = 0;

					for (i = 0; i < tsVarArr.length; ++i) {
						packetLength += tsVarArr[i].buffer.length;
					}

					int payloadLength = packetLength + 4;
					rtcpbuffer = tsVarArr[0].buffer;
					output_offset = rtcpbuffer.length;
					// Resizing happens before the copy so that later packets, the index and the
					// tag all fit in the first buffer.
					rtcpbuffer.setLength(payloadLength + tagLength);

					for (i = 1; i < tsVarArr.length; ++i) {
						rtcpbuffer.copyFrom(tsVarArr[i].buffer, output_offset);
						output_offset += tsVarArr[i].buffer.length;
					}

					int index = this.rtcpIndex++;
					long ssrc = rtcpbuffer.readLong(4);
					// Encryption starts at offset 8 and runs to the end of the packets, leaving
					// the first 8 bytes as they are. The SSRC read from offset 4 is passed to the
					// cipher.
					DataBuffer payload = rtcpbuffer.slice(8, packetLength - 8);
					if (this.rtcpEncryptCipher != null) {
						DataBuffer ciphertext_seg = this.rtcpEncryptCipher.crypt(payload, ssrc, index, true);

						try {
							rtcpbuffer.copyFrom(ciphertext_seg, 8);
						} finally {
							ciphertext_seg.asView();
						}
					}

					// SRTCP index follows the packet, with the encryption flag set
					rtcpbuffer.writeInt64(index, packetLength);
					rtcpbuffer.writeBit(true, packetLength, 0);
					// The HMAC covers the packets plus the flagged index, and its first 10 bytes
					// become the tag placed after the index.
					DataBuffer indexedPayload = rtcpbuffer.slice(0, payloadLength);
					ciphertext = this.rtcpEncryptAuth.compute(indexedPayload);
					rtcpbuffer.copyFrom(ciphertext.slice(0, tagLength), payloadLength);

					return rtcpbuffer;
				}
			} catch (Exception ex) {
				logger.s("Could not encrypt RTCP packet.", ex);
			} finally {
				this.rtcpEncrypting = false;
				if (ciphertext != null) {
					ciphertext.asView();
				}
			}

			return null;
		}
	}

	/**
	 * Builds a new buffer of header, payload and tag. It returns null when the header or payload
	 * is null, when the transform is closed, or when an exception is caught. On the disabled path
	 * the buffer holds only the header and payload.
	 */
	public DataBuffer encryptRtp(RtpHeader rtpHeader, DataBuffer payload) {
		if (rtpHeader != null && payload != null) {
			int header = rtpHeader.getSize();
			int plaintextLength = header + payload.length;
			if (this.disabled) {
				DataBuffer plaintext = log.allocateDefault(plaintextLength);
				rtpHeader.write(plaintext, 0);
				plaintext.copyFrom(payload, header);
				return plaintext;
			} else if (!this.closed) {
				this.encrypting = true;
				DataBuffer authTag = null;

				try {
					if (!this.closed) {
						int tagLength = this.authTagLength;
						// The output is sized for header, payload and tag. Example: a 12-byte
						// header, 100-byte payload and 10-byte tag give 122 bytes.
						DataBuffer encrypted = log.allocateDefault(plaintextLength + tagLength);
						rtpHeader.write(encrypted, 0);
						long roc;
						long index;
						// The rollover estimate mirrors the receive side but uses the send
						// counters. It runs only when a cipher exists, so without one the counter
						// is 0.
						if (this.rtpEncryptCipher != null) {
							int seq = rtpHeader.sequenceNumber;
							if (this.seqMaxSend == -1) {
								this.seqMaxSend = seq;
								roc = this.rolloverSend;
								index = seq;
							} else {
								if (this.seqMaxSend < 32768) {
									if (((long) seq) - (long) this.seqMaxSend > 32768) {
										roc = (this.rolloverSend - 1) % 4294967296L;
									} else {
										roc = this.rolloverSend;
										this.seqMaxSend = Math.max(this.seqMaxSend, seq);
									}
								} else {
									if (((long) this.seqMaxSend) - 32768 > seq) {
										roc = (this.rolloverSend + 1) % 4294967296L;
										this.seqMaxSend = seq;
										this.rolloverSend = roc;
									} else {
										roc = this.rolloverSend;
										this.seqMaxSend = Math.max(this.seqMaxSend, seq);
									}
								}
								// Example: seq 5 with roc 2 gives index 5 + 2 × 65536 = 131077.
								index = seq + roc * 0x10000L;
							}

							DataBuffer ciphertexts = this.rtpEncryptCipher.crypt(payload, rtpHeader.ssrc, index, true);

							try {
								encrypted.copyFrom(ciphertexts, header);
							} finally {
								ciphertexts.asView();
							}
						} else {
							// Without a cipher, the payload is copied unchanged and authenticated
							// with a counter of 0.
							encrypted.copyFrom(payload, header);
							roc = 0;
						}

						// The counter is written just after the payload, at bytes 112–115 in the
						// 122-byte example, so the HMAC covers header, payload and counter.
						DataBuffer indexedPayload = encrypted.slice(0, plaintextLength + 4);
						indexedPayload.writeInt64(roc, plaintextLength);
						authTag = this.rtpEncryptAuth.compute(indexedPayload);

						// The tag overwrites the counter bytes, so the counter is never sent, only
						// authenticated.
						encrypted.copyFrom(authTag.slice(0, tagLength), plaintextLength);

						return encrypted;
					}
				} catch (Exception ex) {
					logger.s("Could not encrypt RTP packet.", ex);
				} finally {
					this.encrypting = false;
					if (authTag != null) {
						authTag.asView();
					}

				}
			}
		}

		return null;
	}

	static {
		ILog defaultLog = LogRegistry.defaultLog;
		// Label values used for key derivation, one for each session key type.
		rtpAuthKeyLabel = 1;
		rtpSaltKeyLabel = 2;
		rtcpEncKeyLabel = 3;
		rtcpAuthKeyLabel = 4;
		rtcpSaltKeyLabel = 5;
		// The logger is created in this static block, so it is set before any instance method can
		// log.
		logger = new NamedLog(SrtpTransform.class.getName());
	}

	public static ILog logger;
}
