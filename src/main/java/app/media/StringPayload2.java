/*
 * Payload that holds bytes as a hex string. The byte-array constructor hex-encodes, encode and
 * toBytes decode back, and null becomes an empty string.
 */
package app.media;

import app.common.util.bytes.ByteHelpers;

public class StringPayload2 extends Payload {

	public StringPayload2() {
		super();
	}

	public StringPayload2(final byte[] msgFromClients2) {
		super();
		value = ByteHelpers.bytesToHex(msgFromClients2, 0, msgFromClients2.length);
		if (value == null) {
			value = "";
		}
	}

	public StringPayload2(final String msg) {
		super();
		value = msg;
		if (msg == null) {
			value = "";
		}
	}

	public String value;

	@Override
	public byte[] encode() {
		return ByteHelpers.hexToBytes(value == null ? "" : value);
	}

	@Override
	public void readFrom(final ConfigBlock config, final ConfigBlock config2, final Flag f1,
			final Flag f2) {
		// Nothing is read here: it reports four bytes consumed, zero for the second block, and
		// clears both flags.
		config.consumed = 4;
		config2.consumed = 0;
		f1.value = false;
		f2.value = false;
	}

	public byte[] toBytes() {
		return ByteHelpers.hexToBytes(value == null ? "" : value);
	}

}
