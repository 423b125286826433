/*
 * Encodes an error cause that carries a list of parameters. toBytes writes cause code 11 as a
 * 16-bit field, then the bytes of each parameter in array order, and hands the result to a shared
 * helper for the final framing.
 */
package app.media;

import app.util.MiscHelpers;

public class AttributeList extends ErrorCause {
	public Parameter[] attributes;

	/**
	 * The array is stored as given, so later changes to it show up in toBytes.
	 */
	public AttributeList(Parameter[] parameterArr) {
		this.causeCode = 11;
		this.attributes = parameterArr;
	}

	@Override
	public byte[] toBytes() {
		ByteBuilder builder = new ByteBuilder();
		builder.append(ByteUtils.toUInt16Bytes(this.causeCode, false));
		int i = 0;
		while (true) {
			Parameter[] parameterArr = attributes;
			// The field is read again on each pass, so the loop runs over whatever array is
			// assigned when toBytes runs.
			if (i < parameterArr.length) {
				builder.append(parameterArr[i].toBytes());
				i++;
			} else {
				// The builder's size and the builder itself go to MiscHelpers.writeVarintField,
				// and its return value is the finished byte array.
				return MiscHelpers.writeVarintField(builder.size, 2, false, builder, 2);
			}
		}
	}
}
