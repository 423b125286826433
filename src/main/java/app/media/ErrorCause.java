/*
 * Decodes one SCTP error cause from a byte array into a typed ErrorCause object and reports
 * through a ConfigBlock how many bytes it used. The bytes from the start position are copied out,
 * and the cause code is read from the first two bytes. A chain of code checks then picks the
 * decoder, and most branches log the cause. Callers read result.consumed after the call to step to
 * the next cause. A null return with consumed set to zero means the bytes could not be decoded.
 */
package app.media;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for decoded error causes; each concrete subclass supplies its own byte encoding through
 * toBytes.
 */
public abstract class ErrorCause {

    public int causeCode;

    public abstract byte[] toBytes();

    /**
     * Parse an error cause and populate memory occupied. If
     * unsuccessful, set consumed to 0.
     *
     * @param buffer
     *            Byte array with the error cause.
     * @param position
     *            Initial position.
     * @param result
     *            Where the consumed values will be returned.
     * @return Error cause object.
     */
    public static ErrorCause parse(final byte[] buffer, final int position,
            final ConfigBlock result) {
        final int causeCode;
        byte[] arr;
        try {
            // Copies everything from position to the end so every offset below is relative to the
            // cause's own start; a position past the end of the buffer gives a negative size,
            // throws, and lands in the catch.
            int i = buffer.length - position;
            final byte[] bt = new byte[i];
            System.arraycopy(buffer, position, bt, 0, bt.length);
            arr = bt;
            // The cause code is the first 16-bit field, the 16-bit cause length follows at offset
            // 2, and cause-specific data starts at offset 4.
            causeCode = ByteUtils.readUInt16(arr, 0, false);

        } catch (final Exception e) {
            // Any failure while copying or reading the code ends here with nothing decoded.
            result.consumed = 0;
            return null;
        }

        if (causeCode == 1) { //Invalid Stream Identifier
            try {
                final int streamId = ByteUtils.readUInt16(arr, 4, false);
                // Fixed size: the 4-byte header, the 2-byte stream identifier at offset 4, and 2
                // more bytes, 8 in total.
                result.consumed = 8;
                String error = StringUtil2
                    .format("SCTP Error: invalid stream identifier: {0}.",
                        Integer.valueOf(streamId).toString());
                AppLog.logger.info(error);

                return new SctpIntParameter(streamId);
            }
            catch (final Exception e) {
                result.consumed = 0;
            }
        }
        else if (causeCode == 2) { //Missing Mandatory Parameter 
            try {
                // The parameter count is a 32-bit field at offset 4, and each type takes 2 bytes
                // from offset 8.
                int count = (int) ByteUtils.readUInt32(arr, 4, false);
                // The count is capped by the bytes that remain; a 14-byte array, for example,
                // allows at most (14 - 8) / 2 = 3 types. A value above Integer.MAX_VALUE turns
                // negative in the cast and is rejected as well.
                if (count < 0 || count > (arr.length - 8) / 2) {
                    result.consumed = 0;
                    return null;
                }

                final int parameterType[] = new int[count];
                final StringBuilder parameterTypes = new StringBuilder();
                for (int i = 0; i < count; ++i) {
                    parameterType[i] = ByteUtils.readUInt16(arr, 8 + i * 2, 
                            false);
                    parameterTypes.append(
                            Integer.valueOf(parameterType[i]).toString());

                    // The separator goes only between entries, so "1, 5, 7" has no trailing comma.
                    if (i < count - 1) {
                        parameterTypes.append(", ");
                    }
                }

                final String error = StringUtil2
                    .concat("SCTP Error: missing mandatory parameters ",
                        parameterTypes.toString());
                AppLog.logger.info(error);
  
                final int length = ByteUtils.readUInt16(arr, 2, false);
                // Consumption comes from the declared length plus SctpChunk.paddingLength, not
                // from count, so any trailing bytes inside the declared length are skipped.
                result.consumed = length + SctpChunk.paddingLength(length);

                return new IntArrayPacket(parameterType);
            }
            catch (final Exception e) {
                result.consumed = 0;
            }
        }
        else if (causeCode == 3) { //Stale Cookie Error
            try {
                // Set before the read, but the catch resets it to 0 if the 32-bit field at offset
                // 4 cannot be read.
                result.consumed = 8;
                long stalelength = ByteUtils.readUInt32(arr, 4, false);
                final SynchronizationStats stats = new SynchronizationStats(
                        stalelength);
                return new SctpStaleCookieError(stats);
            }
            catch (final Exception e) {
                result.consumed = 0;
            }
        }
        else if (causeCode == 4) { // Out of Resource
            // Header-only cause: no data is read, so only the 4 header bytes are counted.
            result.consumed = 4;
            return new SctpErrorChunk();
        }
        else if (causeCode == 5) { //Unresolvable address
            try {
                // Parameter.parse writes its own size into result.consumed; the later addition of
                // 4 counts the cause header in front of it.
                final Parameter parameter = Parameter.parse(arr, 4, 
                        result);
                final UnresolvableAddressError error = 
                    new UnresolvableAddressError(parameter);
                result.consumed += 4;
                AppLog.logger.info("SCTP Error: unresolvable address.");
                return error;
            }
            catch (final Exception e) {
                result.consumed = 0;
            }
        }
        else if (causeCode == 6) { //Unrecognized chunk type
            try {
                // As with code 5, the nested chunk parse sets result.consumed, and 4 is added
                // afterwards for the cause header.
                final SctpChunk chunk = SctpChunk.parse(arr, 4, result);
                UnknownChunk unknownChunk = new UnknownChunk(chunk);
                final String error = StringUtil2.format(
                    "SCTP Error: unrecognized chunk type: {0}",
                    Integer.valueOf(unknownChunk.body.type).toString()
                );
                AppLog.logger.info(error);
                result.consumed += 4;
                return unknownChunk;
            }
            catch (final Exception e) {
                result.consumed = 0;
            }
        }
        else if (causeCode == 7) { //invalid mandatory parameter
            result.consumed = 4;
            AppLog.logger.info("SCTP Error: invalid mandatory parameter.");
            return new InvalidMandatoryParameterError();
        }
        else if (causeCode == 8) { //unrecognized parameters
            try {
                final int length = ByteUtils.readUInt16(arr, 2, false);
                int pos = 4;
                final List<Parameter> unrecognized = new ArrayList<>();

                // Parameters are read back to back from offset 4 until pos reaches the declared
                // length, and each parse's result.consumed moves pos on. For example, a length of
                // 16 holding two 6-byte parameters gives pos values 4, 10 and 16.
                while (pos < length) {
                    final Parameter parameter = Parameter.parse(arr, 
                            pos, result);
                    final String error = StringUtil2
                        .format("SCTP Error: unrecognized parameter {0}",
                            Integer.valueOf(parameter.type).toString());
                    AppLog.logger.info(error);
                    pos += result.consumed;
                    unrecognized.add(parameter);
                }

                // The final pos becomes the total consumed, replacing the last parameter's size;
                // no padding is added here, unlike the length-based branches.
                result.consumed = pos;
                return new UnrecognizedParameterError(
                        unrecognized.toArray(new Parameter[0]));
            }
            catch (final Exception e) {
                result.consumed = 0;
            }
        }
        else if (causeCode == 9) { //no user data
            try {
                result.consumed = 8;
                final String error = StringUtil2
                    .format("SCTP Error: no user data transmitted in DATA chunk.",
                        new Object[0]);
                AppLog.logger.info(error);
                return new NoUserDataError(
                        ByteUtils.readUInt32(arr, 4, false));
            }
            catch (final Exception e) {
                result.consumed = 0;
            }
        }
        else if (causeCode == 10) { //cookie while shutting down
            AppLog.logger.info(
                "SCTP Error: Cookie received while shutting down.");
            result.consumed = 4;
            return new CookieWhileShuttingDownError();
        }
        else if (causeCode == 11) { //association restart
            try {
                int length = ByteUtils.readUInt16(arr, 2, false);
                int pos = 4;
                final List<Parameter> newAddresses = new ArrayList<>();

                // Same back-to-back walk as code 8, collecting each parameter as a new address.
                while (pos < length) {
                    final Parameter parameter = Parameter.parse(arr, 
                            pos, result);
                    pos += result.consumed;
                    newAddresses.add(parameter);
                }

                result.consumed = pos;
                AppLog.logger.info(
                    "SCTP Error: association restart with a new address.");
                return new AttributeList(
                        newAddresses.toArray(new Parameter[0]));
            }
            catch (final Exception e) {
                // This branch logs at error level before reporting nothing consumed.
                AppLog.logger.error(
                    "Could not parse RestartOfAnAssociationWithNewAddresses");
                result.consumed = 0;
            }

        }
        else if (causeCode == 12) { //User-initiated abort
            try {
                final int length = ByteUtils.readUInt16(arr, 2, false);
                AppLog.logger.info("SCTP Error: user initiated abort");
                byte[] abortInfo = null;

                // Abort information exists only when the length goes past the 4-byte header;
                // otherwise abortInfo stays null.
                if (length > 4) {
                    final int i = length - 4;
                    final byte[] b = new byte[i];
                    System.arraycopy(arr, 4, b, 0, b.length);
                    abortInfo = b;
                }

                // Total is the declared length plus padding, covering the header and any abort
                // information.
                result.consumed = length + SctpChunk.paddingLength(length);
                return new UserInitiatedAbortError(abortInfo);
            }
            catch (final Exception e) {
                AppLog.logger.error(
                    "Could not parse User initiated abort");
                result.consumed = 0;
            }
        }
        else if (causeCode == 13) { // protocol violation
            try {
                final int length = ByteUtils.readUInt16(arr, 2, false);
                String cause = "";
                byte[] causeInfo = null;

                if (length > 4) {
                    final int i = length - 4;
                    final byte[] b = new byte[i];
                    System.arraycopy(arr, 4, b, 0, b.length);
                    causeInfo = b;

                    try {
                        try
                        {
                            // Decodes the reason as UTF-8 for the log message.
                            cause = new String(causeInfo, 0, b.length, "UTF-8");
                        }
                        catch (final UnsupportedEncodingException e)
                        {
                            // Falls back to the platform default charset. Any other failure is
                            // swallowed and leaves cause empty, so logging and the return still go
                            // ahead.
                            cause = new String(causeInfo, 0, 
                                    causeInfo.length);
                        }
                    }
                    catch (final Exception e) {
                    }
                }

                final String error = StringUtil2
                    .format("SCTP Error: SCTP protocol violation. {0}", cause);
                AppLog.logger.info(error);
                result.consumed = length + SctpChunk.paddingLength(length);
                // Returns the raw reason bytes, which are null when the cause has no data past its
                // header.
                return new RawChunk(causeInfo);
            }
            catch (final Exception e) {
                AppLog.logger.error(
                    "Could not parse ProtocolViolation");
                result.consumed = 0;
            }
        }
        else {
            // Unknown cause codes are not decoded.
            result.consumed = 0;
        }

        // Reached after an unknown code or after any branch's catch, both of which set consumed to
        // 0.
        return null;
    }

}
