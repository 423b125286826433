/*
 * Keeps a track's registered format data as parallel arrays (SSRCs, encoding names, fmtp lines,
 * payload types, clock rates, feedback and header extensions), plus a format collection and a map
 * of formats by id. The arrays start empty and grow only by copying into a new array one element
 * longer. Lookups are linear scans. indexOfEncodingName and updateFormat read an index found in
 * one array from another array, so entries at the same index belong together. updateFormat makes
 * its checks and writes under formatLock.
 */
package app.media;

import fm.liveswitch.MediaFormat;

public class FormatRegistry<TFormat extends MediaFormat<TFormat>, TFormatCollection extends MediaFormatCollection<TFormat, TFormatCollection>> implements Registrable {
	public Object formatLock;

	public Object registryLock;

	public String name;

	public long[] ssrcs;

	public String[] encodingNames;

	public String[] fmtpLines;

	public int[] payloadTypes;

	public long[] clockRates;

	public String[] rtcpFeedback;

	public String[] extensionNames;

	public int[] extensionIds;

	public SafeMap<Integer, TFormat> formatsById;

	public TFormat defaultFormat;

	public TFormatCollection formats;

	public TFormat selectedFormat;

	/** The RED and ULPFEC formats among the formats, whose payload types the RTP receiver reads. */
	public TFormat redFormat;

	public TFormat ulpfecFormat;

	/**
	 * Throws a RuntimeException unless the given collection is empty, so the collection starts in
	 * step with the empty arrays.
	 */
	public FormatRegistry(TFormatCollection formats) {
		this.formatLock = new Object();
		this.registryLock = new Object();

		// initialize arrays
		this.ssrcs = new long[0];
		this.encodingNames = new String[0];
		this.fmtpLines = new String[0];
		this.payloadTypes = new int[0];
		this.clockRates = new long[0];
		this.rtcpFeedback = new String[0];
		this.extensionNames = new String[0];
		this.extensionIds = new int[0];
		this.formatsById = new SafeMap<Integer, TFormat>();

		this.formats = formats;

		if (this.formats.size() != 0) {
			throw new RuntimeException(new Exception("Format collection must be empty."));
		}

	}

	/**
	 * Returns a new array and leaves the argument untouched, for example {3, 5} with 7 gives {3,
	 * 5, 7}; since every call copies all elements, n appends cost O(n²) in total.
	 */
	public static int[] appendInt(int[] array, int value) {
		// allocate the new array
		int[] result = new int[array.length + 1];

		// append values

		int index = 0;
		for (int i = 0; i < array.length; i++) {
			result[index] = array[i];
			index++;
		}

		result[index] = value;

		// return the new array
		return result;
	}

	public static long[] appendLong(long[] array, long value) {
		// allocate the new array
		long[] result = new long[array.length + 1];

		// append values

		int index = 0;
		for (int i = 0; i < array.length; i++) {
			result[index] = array[i];
			index++;
		}

		result[index] = value;

		// return the new array
		return result;
	}

	public static String[] appendString(String[] array, String value) {
		// allocate the new array
		String[] result = new String[array.length + 1];

		// append values

		int index = 0;
		for (int i = 0; i < array.length; i++) {
			result[index] = array[i];
			index++;
		}

		result[index] = value;

		// return the new array
		return result;
	}

	/**
	 * A negative value is never searched and gives -1, as does a value not found; with duplicates
	 * the first index wins.
	 */
	public static int indexOfLong(long[] array, long value) {
		if (value >= 0) {
			for (int i = 0; i < array.length; i++) {
				if (array[i] == value) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Returns the payload type registered for the encoding name, or -1.
	 */
	public int indexOfEncodingName(String encodingName) {
		for (int i = 0; i < encodingNames.length; i++) {
			if (EnumUtil.matches(encodingNames[i], encodingName)) {
				return payloadTypes[i];
			}
		}

		return -1;
	}

	/**
	 * Returns null when the id has no entry; containsKey and get both run under the map's lock, so
	 * no other holder of that lock can change the map between them.
	 */
	public TFormat getFormatById(int id) {
		// read the entry under the map's lock
		LockedMap<Integer, TFormat> map = formatsById.inner;
		TFormat format = null;
		synchronized (map.lock) {
			if (map.containsKey(id)) {
				format = map.entries.get(id);
			}
		}
		return format;
	}

	/**
	 * Returns the registered payload type of the first collection format compatible with the
	 * argument, or -1 for null or no match.
	 */
	public int getPayloadType(TFormat format) {
		if (format != null) {
			for (TFormat otherFormat : (TFormat[]) this.formats.items) {
				if (format.isCompatible(otherFormat)) {
					return otherFormat.getRegisteredPayloadType();
				}
			}
		}

		return -1;
	}

	public boolean hasFmtpLine(String fmtpLine) {
		if (fmtpLine != null) {
			for (String existingFmtpLine : fmtpLines) {
				if (EnumUtil.matches(existingFmtpLine, fmtpLine)) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean hasEncodingName(String encodingName) {
		if (encodingName != null) {
			for (String existingEncodingName : encodingNames) {
				if (EnumUtil.matches(existingEncodingName, encodingName)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * A negative SSRC is reported absent without scanning.
	 */
	public boolean hasSsrc(long ssrc) {
		if (ssrc >= 0) {
			for (long existingSsrc : ssrcs) {
				if (existingSsrc == ssrc) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns false when the SSRC is not registered or the new name or fmtp line already exists. A
	 * null name or line passes these checks and leaves that entry unchanged. For example, with
	 * ssrcs {10, 20}, updateFormat(20, "x", null) writes encodingNames[1] and returns true.
	 */
	public boolean updateFormat(long ssrc, String encodingName, String fmtpLine) {
		synchronized (this.formatLock) {
			if (!hasSsrc(ssrc)) {
				return false;
			}

			if (hasEncodingName(encodingName)) {
				return false;
			}

			if (hasFmtpLine(fmtpLine)) {
				return false;
			}

			int ndx = indexOfLong(this.ssrcs, ssrc);

			if (encodingName != null) {
				this.encodingNames[ndx] = encodingName;
			}

			if (fmtpLine != null) {
				this.fmtpLines[ndx] = fmtpLine;
			}

			return true;
		}
	}
}
