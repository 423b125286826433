/*
 * Serializes a data-channel open message in this order: a message-type byte, a channel-type byte,
 * the priority, the reliability parameter, the label and protocol byte lengths, and then the label
 * and protocol bytes. The constructor sets message type 3, priority 256 and reliability 0. All
 * fields are public, so they can be changed before toBytes is called.
 */
package app.media;

import java.io.UnsupportedEncodingException;

public class DataChannelOpenMessage extends DataChannelMessage {
  public DataChannelType channelType;

  public int priority;

  public long reliabilityParameter;

  public String label;

  public String protocol;

  public byte[] toBytes() {
    ByteBuilder bb = new ByteBuilder();

    // The cast keeps only the low eight bits of messageType.
    bb.addByte((byte) messageType);

    // As the bit-pattern comments show, the high bit marks unordered delivery and the low bits
    // choose the reliability kind. Any type not listed throws instead of writing a default.
    byte typeBits;
    if (StringMatcher.areEqual(channelType, DataChannelType.Reliable)) {
      typeBits = 0x00; // 000 0 0000
    } else if (StringMatcher.areEqual(channelType, DataChannelType.ReliableUnordered)) {
      typeBits = (byte) 0x80; // 100 0 0000
    } else if (StringMatcher.areEqual(channelType, DataChannelType.PartialReliableREXMIT)) {
      typeBits = 0x01; // 000 0 0001
    } else if (StringMatcher.areEqual(channelType, DataChannelType.PartialReliableREXMITUnordered)) {
      typeBits = (byte) 0x81; // 100 0 0001
    } else if (StringMatcher.areEqual(channelType, DataChannelType.PartialReliableTimed)) {
      typeBits = 0x02; // 000 0 0010
    } else if (StringMatcher.areEqual(channelType, DataChannelType.PartialReliableTimedUnordered)) {
      typeBits = (byte) 0x82; // 100 0 0010
    } else {
      throw new RuntimeException(new Exception("Reliable Data: unknown channel type."));
    }

    bb.addByte(typeBits);

    bb.addBytes(BitOps.encodeInt(priority, false));

    bb.addBytes(BitOps.encodeLong(reliabilityParameter, false));

    // A null label or protocol is written as a zero length with no bytes following.
    byte[] labelBytes;
    if (label == null) {
      labelBytes = new byte[0];
    } else {
      try {
        labelBytes = label.getBytes("UTF-8");
      } catch (UnsupportedEncodingException ex) {
        // If UTF-8 is reported unsupported, the platform default encoding is used instead.
        labelBytes = label.getBytes();
      }
    }
    byte[] protocolBytes = new byte[0];
    if (protocol != null) {
      try {
        protocolBytes = protocol.getBytes("UTF-8");
      } catch (UnsupportedEncodingException ex) {
        protocolBytes = protocol.getBytes();
      }
    }

    // Both lengths come before both strings, so a reader can split label from protocol. The
    // lengths count encoded bytes, not characters, so a label "é" counts 2.
    bb.addBytes(BitOps.encodeInt(labelBytes.length, false));
    bb.addBytes(BitOps.encodeInt(protocolBytes.length, false));
    bb.addBytes(labelBytes);
    bb.addBytes(protocolBytes);

    return bb.toArray();
  }

  public DataChannelOpenMessage(DataChannelType channelType, String label, String protocol) {
    this.channelType = channelType;

    this.protocol = protocol;

    messageType = 0x00000003;

    this.label = label;

    priority = 256;

    reliabilityParameter = 0L;
  }
}
