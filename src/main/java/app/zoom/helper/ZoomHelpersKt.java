/*
 * Static helpers for several unrelated features, grouped in one final class. The Q&A part reads
 * the conference's Q&A component through ConfMgr to count questions per tab and to flatten
 * questions and their answers into ordered list items for display. The tracking methods each fill
 * fresh sparse containers and pass them to MonitorLogService.eventTrack, so no state is shared
 * between events. The remaining methods cover phone-number and time text formatting, byte and hex
 * conversion, size and range clamping that treats negative values or -1 as absent, auth-callback
 * URI handling, a JSON-lines push log file, and conversion of key and certificate objects to
 * Bouncy Castle types.
 */
package app.zoom.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import com.brivivel.zoom.R;
import com.google.gson.Gson;
import com.zipow.cmmlib.AppUtil;
import com.zipow.videobox.JoinByURLActivity;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.confapp.qa.ZoomQAAnswer;
import com.zipow.videobox.confapp.qa.ZoomQABasicItem;
import com.zipow.videobox.confapp.qa.ZoomQAComponent;
import com.zipow.videobox.confapp.qa.ZoomQAQuestion;
import com.zipow.videobox.ptapp.FBAuthHelper;
import com.zipow.videobox.ptapp.MeetingInfoProtos;
import com.zipow.videobox.ptapp.MonitorLogService;
import com.zipow.videobox.ptapp.PTApp;
import com.zipow.videobox.thirdparty.AuthResult;
import com.zipow.videobox.util.ThirdPartUtil;
import com.zipow.videobox.util.ZmPtUtils;

import fm.liveswitch.Size;

import h.t.b.c3.g.o_2;
import h.t.b.g3.w3;
import h.t.b.r0;
import h.t.b.t2.ma.f.j.i_2;
import h.t.b.v2.j_2;

import app.media.b2;
import app.media.c3;
import app.media.e0;
import app.media.f0;
import app.media.IceCandidateType;
import app.media.or;
import app.media.pb;
import app.media.qs;
import app.media.ya;
import app.media.za;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.bouncycastle.crypto.tls.ServerName;
import org.bouncycastle.crypto.tls.TlsUtils;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.tls.Certificate;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.thirdparty.googledrive.GoogleDriveMgr;

/**
 * Holds no fields, so every method depends only on its arguments and on singletons such as ConfMgr
 * and PTApp.
 */
public final class ZoomHelpersKt {
	/**
	 * Tab 0 gives all questions, 1 my questions, 2 open, 3 answered and 4 dismissed; any other tab
	 * falls back to the total. A missing Q&A component gives 0.
	 */
	public static int getQuestionCountForTab(int tab) {
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qAComponent = confMgr.getQAComponent();
		if (qAComponent == null) {
			return 0;
		} else if (tab == 0) {
			return qAComponent.getQuestionCount();
		} else {
			if (tab == 1) {
				return qAComponent.getMyQuestionCount();
			} else if (tab == 2) {
				return qAComponent.getOpenQuestionCount();
			} else if (tab == 3) {
				return qAComponent.getAnsweredQuestionCount();
			} else {
				return tab == 4 ? qAComponent.getDismissedQuestionCount() : qAComponent.getQuestionCount();
			}
		}
	}

	/**
	 * Attendees can answer only when both conference flags are set; answering alone is not enough
	 * without permission to view all questions.
	 */
	public static boolean canAttendeeAnswer() {
		ConfMgr confMgr = ConfMgr.getInstance();
		return confMgr.isAllowAttendeeViewAllQuestion() && confMgr.isAllowAttendeeAnswerQuestion();
	}

	/**
	 * Edits the Editable in place, in three passes: strip non-digits, trim to 11 digits at the
	 * cursor, then insert separator spaces. Example with type 0 and "12345678901": a space goes
	 * before index 3 and then before index 8, giving "123 4567 8901".
	 */
	public static void formatPhoneNumber(Editable editable, int type) {
		if (editable == null) {
			return;
		}

		// The index is stepped back after each delete so the character that shifts into this slot
		// is still checked.
		for (int index = 0; index < editable.length(); ++index) {
			if (!isDigit(editable.charAt(index))) {
				editable.delete(index, index + 1);
				--index;
			}
		}

		// The selection is read only after stripping, so its offsets refer to the digits-only
		// text.
		int selectionStart = Selection.getSelectionStart(editable);
		int selectionEnd = Selection.getSelectionEnd(editable);
		// drop the characters just before the cursor until at most 11 digits remain
		while (editable.length() > 11) {
			int length = editable.length();
			// If there is no selection (offsets of -1) or the offsets fall outside the text, the
			// loop stops and the text may stay longer than 11 digits.
			int deleteStart = selectionStart - 1;
			if (!(deleteStart >= 0 && selectionEnd >= 0 && selectionEnd >= deleteStart && deleteStart <= length && selectionEnd <= length)) {
				break;
			}

			editable.delete(deleteStart, selectionEnd);
			--selectionStart;
			--selectionEnd;
		}

		// Type 2 puts the first space after four digits and the others after three. The second
		// space is at index 8, which already counts the first inserted space.
		int firstSpace = type == 2 ? 4 : 3;
		int secondSpace = 8;
		// For types other than 1 and 2, a number shorter than 11 digits puts its second space one
		// place earlier. Example: "1234567890" becomes "123 456 7890".
		if (type != 1 && type != 2 && editable.length() < 11) {
			secondSpace = 7;
		}

		// editable.length() is re-read on every pass because insert, replace and delete change it
		// during the loop.
		for (int index = 0; index < editable.length(); ++index) {
			char ch = editable.charAt(index);
			// A non-digit in the final position is removed and formatting ends at once, so no
			// trailing separator is kept.
			if (index == editable.length() - 1 && !isDigit(ch)) {
				editable.delete(index, index + 1);
				return;
			}

			// Only the two separator positions may hold a space; a non-digit anywhere else is
			// deleted, and the index is stepped back to recheck that position.
			if (index != firstSpace && index != secondSpace) {
				if (!isDigit(ch)) {
					editable.delete(index, index + 1);
					--index;
				}
			} else if (isDigit(ch)) {
				editable.insert(index, " ");
			} else if (ch != ' ') {
				editable.replace(index, index + 1, " ");
			}
		}

	}

	/**
	 * Sends one tracking item built only from the event type; the other three leading ints are
	 * fixed and all sparse containers stay empty.
	 */
	public static void trackEvent(int eventType) {
		SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
		SparseIntArray sparseIntArray = new SparseIntArray();
		LongSparseArray longSparseLongArray = new LongSparseArray<>(10);
		SparseArray sparseStringArray = new SparseArray<>();
		SparseArray sparseSetArray = new SparseArray<>();
		// The ten constructor arguments are positional: four ints, then the boolean, int, long,
		// string and set containers, then a null string.
		h.t.b.w2.a zmWebinarActionTrackItem = new h.t.b.w2.a(0, 1, 5, eventType, sparseBooleanArray, sparseIntArray, longSparseLongArray, sparseStringArray, sparseSetArray, (String)null);
		MonitorLogService.eventTrack(zmWebinarActionTrackItem);
	}

	/**
	 * turnOn chooses event type 15 or 16, and value is recorded separately under boolean key 35.
	 * The two flags are independent.
	 */
	public static void trackVideoSetting(boolean turnOn, boolean value) {
		SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
		SparseIntArray sparseIntArray = new SparseIntArray();
		LongSparseArray longSparseLongArray = new LongSparseArray<>(10);
		SparseArray sparseStringArray = new SparseArray<>();
		SparseArray sparseSetArray = new SparseArray<>();
		int eventType;
		if (turnOn) {
			eventType = 15;
		} else {
			eventType = 16;
		}

		sparseBooleanArray.put(35, value);
		h.t.b.w2.a zmWebinarActionTrackItem = new h.t.b.w2.a(0, 1, 8, eventType, sparseBooleanArray, sparseIntArray, longSparseLongArray, sparseStringArray, sparseSetArray, (String)null);
		MonitorLogService.eventTrack(zmWebinarActionTrackItem);
	}

	/**
	 * Accepts lengths from 5 to 40 inclusive whose first character is a lowercase ASCII letter.
	 * Example: "abcde" passes, "Abcde" and "abcd" fail, and null fails.
	 */
	public static boolean isValidIdentifier(String string) {
		if (string != null && string.length() <= 40 && string.length() >= 5) {
			char first = string.charAt(0);
			return first <= 'z' && first >= 'a';
		} else {
			return false;
		}
	}

	/**
	 * Copies the meeting settings from the proto into keyed sparse entries and tracks them as one
	 * item. The string argument is recorded only when non-empty.
	 */
	public static void trackMeetingInfo(MeetingInfoProtos.MeetingInfoProto meetingInfoProto, String string) {
		SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
		SparseIntArray sparseIntArray = new SparseIntArray();
		LongSparseArray longSparseLongArray = new LongSparseArray<>(10);
		SparseArray sparseStringArray = new SparseArray<>();
		SparseArray sparseSetArray = new SparseArray<>();
		sparseBooleanArray.put(12, false);
		boolean isRecurring;
		// A meeting counts as recurring only for the REPEAT type; every other type records false
		// under key 18.
		if (meetingInfoProto.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT) {
			isRecurring = true;
		} else {
			isRecurring = false;
		}

		sparseBooleanArray.put(18, isRecurring);
		// Keys 19 and 20 store the negation of the proto's video-off flags, so true there means
		// video on.
		sparseBooleanArray.put(19, !meetingInfoProto.getHostVideoOff());
		sparseBooleanArray.put(20, !meetingInfoProto.getAttendeeVideoOff());
		sparseBooleanArray.put(25, meetingInfoProto.getCanJoinBeforeHost());
		sparseBooleanArray.put(27, meetingInfoProto.getUsePmiAsMeetingID());
		sparseBooleanArray.put(22, ZmPtUtils.isRequiredPasswordForUpdateMeeting(meetingInfoProto.getCanJoinBeforeHost(), meetingInfoProto.getUsePmiAsMeetingID()));
		sparseIntArray.put(21, ZmPtUtils.getMeetingDefaultAudioOption(PTApp.getInstance().getCurrentUserProfile(), meetingInfoProto));
		longSparseLongArray.put(15, meetingInfoProto.getStartTime());
		longSparseLongArray.put(16, (long)meetingInfoProto.getDuration());
		sparseStringArray.put(1, meetingInfoProto.getTimeZoneId());
		// Key 26 is written only when StringUtil.m(string) is false; otherwise the string
		// container has just key 1.
		if (!StringUtil.m(string)) {
			sparseStringArray.put(26, string);
		}

		// The fourth int here is -1, while the option and state trackers pass explicit event
		// types.
		h.t.b.w2.a zmWebinarActionTrackItem = new h.t.b.w2.a(0, 0, 1, -1, sparseBooleanArray, sparseIntArray, longSparseLongArray, sparseStringArray, sparseSetArray, (String)null);
		MonitorLogService.eventTrack(zmWebinarActionTrackItem);
	}

	/**
	 * The event type follows enabled, 0 when true and 1 when false, and enabled is also stored
	 * under boolean key 14.
	 */
	public static void trackMeetingOption(boolean enabled, boolean usePmiAsMeetingId) {
		SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
		SparseIntArray sparseIntArray = new SparseIntArray();
		LongSparseArray longSparseLongArray = new LongSparseArray<>(10);
		SparseArray sparseStringArray = new SparseArray<>();
		SparseArray sparseSetArray = new SparseArray<>();
		sparseBooleanArray.put(12, false);
		sparseBooleanArray.put(14, enabled);
		sparseBooleanArray.put(27, usePmiAsMeetingId);
		h.t.b.w2.a zmWebinarActionTrackItem = new h.t.b.w2.a(0, 0, 0, enabled ? 0 : 1, sparseBooleanArray, sparseIntArray, longSparseLongArray, sparseStringArray, sparseSetArray, (String)null);
		MonitorLogService.eventTrack(zmWebinarActionTrackItem);
	}

	/**
	 * Uses the same key layout as trackMeetingInfo but reads the values from w3's accessors. It
	 * sends a fixed event type of 3 and never writes string key 26.
	 */
	public static void trackMeetingState(w3 meetingInfo) {
		SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
		SparseIntArray sparseIntArray = new SparseIntArray();
		LongSparseArray longSparseLongArray = new LongSparseArray<>(10);
		SparseArray sparseStringArray = new SparseArray<>();
		SparseArray sparseSetArray = new SparseArray<>();
		sparseBooleanArray.put(12, false);
		// As in trackMeetingInfo, keys 19 and 20 take negated values, and key 22 is derived from
		// the same two values stored under keys 25 and 27.
		sparseBooleanArray.put(18, meetingInfo.Q());
		sparseBooleanArray.put(19, !meetingInfo.N());
		sparseBooleanArray.put(20, !meetingInfo.I());
		sparseBooleanArray.put(25, meetingInfo.i());
		sparseBooleanArray.put(27, meetingInfo.U());
		sparseBooleanArray.put(22, ZmPtUtils.isRequiredPasswordForUpdateMeeting(meetingInfo.i(), meetingInfo.U()));
		sparseIntArray.put(21, ZmPtUtils.getMeetingDefaultAudioOption(PTApp.getInstance().getCurrentUserProfile(), meetingInfo));
		longSparseLongArray.put(15, meetingInfo.D());
		longSparseLongArray.put(16, (long)meetingInfo.j());
		sparseStringArray.put(1, meetingInfo.E());
		h.t.b.w2.a zmWebinarActionTrackItem = new h.t.b.w2.a(0, 0, 0, 3, sparseBooleanArray, sparseIntArray, longSparseLongArray, sparseStringArray, sparseSetArray, (String)null);
		MonitorLogService.eventTrack(zmWebinarActionTrackItem);
	}

	/**
	 * enabled selects event type 6 or 7, and boolean key 12 is true here, whereas the meeting
	 * trackers store false there.
	 */
	public static void trackAnswerToggle(boolean enabled) {
		SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
		SparseIntArray sparseIntArray = new SparseIntArray();
		LongSparseArray longSparseLongArray = new LongSparseArray<>(10);
		SparseArray sparseStringArray = new SparseArray<>();
		SparseArray sparseSetArray = new SparseArray<>();
		int eventType;
		if (enabled) {
			eventType = 6;
		} else {
			eventType = 7;
		}

		sparseBooleanArray.put(12, true);
		h.t.b.w2.a zmWebinarActionTrackItem = new h.t.b.w2.a(0, 1, 4, eventType, sparseBooleanArray, sparseIntArray, longSparseLongArray, sparseStringArray, sparseSetArray, (String)null);
		MonitorLogService.eventTrack(zmWebinarActionTrackItem);
	}

	/**
	 * Returns lowercase names for the three known protocols; null or any other value gives
	 * "unknown".
	 */
	public static String transportName(or transportProtocol) {
		return transportProtocol == or.Udp ? "udp" : (transportProtocol == or.Tcp ? "tcp" : (transportProtocol == or.Tls ? "tls" : "unknown"));
	}

	/**
	 * Maps the four ICE candidate kinds to their short forms (host, srflx, relay, prflx); null or
	 * anything else gives "unknown".
	 */
	public static String candidateTypeName(IceCandidateType iceCandidateType) {
		return iceCandidateType == IceCandidateType.Host ? "host" : (iceCandidateType == IceCandidateType.ServerReflexive ? "srflx" : (iceCandidateType == IceCandidateType.Relayed ? "relay" : (iceCandidateType == IceCandidateType.PeerReflexive ? "prflx" : "unknown")));
	}

	/**
	 * A null argument yields the other argument unchanged. Otherwise the b fields and the a fields
	 * are reduced separately, with negative values treated as absent.
	 */
	public static Size minSize(Size size1, Size size2) {
		if (size1 == null) {
			return size2;
		} else if (size2 == null) {
			return size1;
		} else {
			int width = minNonNegative(size1.b, size2.b);
			int height = minNonNegative(size1.a, size2.a);
			return new Size(width, height);
		}
	}

	/**
	 * A negative argument counts as absent. Examples: (-1, 7) gives 7, (3, 7) gives 3, and (-1,
	 * -2) gives -2 because the second value is returned unchecked.
	 */
	public static int minNonNegative(int first, int second) {
		if (first < 0) {
			return second;
		} else {
			return second < 0 ? first : Math.min(first, second);
		}
	}

	/**
	 * Mirror of minNonNegative using max. Example: (-1, 4) gives 4, and (6, 4) gives 6.
	 */
	public static int maxNonNegative(int first, int second) {
		if (first < 0) {
			return second;
		} else {
			return second < 0 ? first : Math.max(first, second);
		}
	}

	public static double maxNonNegative(double double1, double double2) {
		if (double1 < 0.0D) {
			return double2;
		} else {
			return double2 < 0.0D ? double1 : Math.max(double1, double2);
		}
	}

	public static double minNonNegative(double double1, double double2) {
		if (double1 < 0.0D) {
			return double2;
		} else {
			return double2 < 0.0D ? double1 : Math.min(double1, double2);
		}
	}

	/**
	 * Unlike the other name mappers, an unmatched or null state returns null rather than
	 * "unknown".
	 */
	public static String connectionStateName(c3 connectionState) {
		if (connectionState == c3.New) {
			return "new";
		} else if (connectionState == c3.Waiting) {
			return "waiting";
		} else if (connectionState == c3.InProgress) {
			return "inProgress";
		} else if (connectionState == c3.Succeeded) {
			return "succeeded";
		} else if (connectionState == c3.Failed) {
			return "failed";
		} else if (connectionState == c3.Closed) {
			return "closed";
		} else {
			return connectionState == c3.ConnectivityLost ? "connectivityLost" : null;
		}
	}

	/**
	 * Expects an even length. Each pair of characters forms one byte, high nibble first. Example:
	 * "0aff" gives {10, -1}. An odd length throws when the last character's partner is read.
	 */
	public static byte[] hexToBytes(String string) {
		int length = string.length();
		byte[] bytes = new byte[length / 2];

		for (int index = 0; index < length; index += 2) {
			// The high digit is shifted left by 4 before the low digit is added, and the narrowing
			// cast keeps only the low 8 bits.
			bytes[index / 2] = (byte)((Character.digit(string.charAt(index), 16) << 4) + Character.digit(string.charAt(index + 1), 16));
		}

		return bytes;
	}

	/**
	 * Fills the half-open range [offset, offset + count), and the cast keeps only the low 8 bits
	 * of value: 255 stores -1 and 256 stores 0.
	 */
	public static void fillBytes(byte[] bytes, int offset, int count, int value) {
		Arrays.fill(bytes, offset, count + offset, (byte)value);
	}

	/**
	 * Produces two lowercase hex characters per byte across [offset, offset + count).
	 */
	public static String bytesToHex(byte[] bytes, int offset, int count) {
		StringBuilder stringBuilder = new StringBuilder();

		for (int index = offset; index < offset + count; ++index) {
			// Masking with 255 turns a negative byte into 0..255 before formatting, so -1 gives
			// "ff" and not a sign-extended string. Single-digit results such as "a" are padded to
			// "0a".
			String string = Integer.toHexString(bytes[index] & 255);
			if (string.length() == 1) {
				stringBuilder.append('0');
			}

			stringBuilder.append(string);
		}

		return stringBuilder.toString();
	}

	/**
	 * Swaps from both ends toward the middle; on an odd length the middle byte stays in place.
	 */
	public static void reverseInPlace(byte[] bytes) {
		for (int index = 0; index < bytes.length / 2; ++index) {
			byte temp = bytes[bytes.length - index - 1];
			bytes[bytes.length - index - 1] = bytes[index];
			bytes[index] = temp;
		}
	}

	/**
	 * Two null arrays match. One null array, or a range that would run past either array's end,
	 * gives false instead of throwing. A count of 0 matches any two non-null arrays.
	 */
	public static boolean regionMatches(byte[] bytes1, int offset1, byte[] bytes2, int offset2, int count) {
		if (bytes1 == null && bytes2 == null) {
			return true;
		} else if (bytes1 != null && bytes2 != null && bytes1.length >= offset1 + count && bytes2.length >= offset2 + count) {
			for (int index = 0; index < count; ++index) {
				if (bytes1[offset1 + index] != bytes2[offset2 + index]) {
					return false;
				}
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException if offset + count runs past the source array.
	 */
	public static byte[] copyRange(byte[] bytes, int offset, int count) {
		byte[] copy = new byte[count];

		for (int index = 0; index < count; ++index) {
			copy[index] = bytes[offset + index];
		}

		return copy;
	}

	/**
	 * Widens a signed byte to its unsigned value. Example: (byte) -1 becomes -1 + 256 = 255, and
	 * non-negative bytes pass through unchanged.
	 */
	public static long toUnsignedLong(byte value) {
		long result = (long)value;
		return result < 0L ? result + 256L : result;
	}


	/**
	 * Broadcasts the status as the int extra "status" under a fixed action with the DEFAULT
	 * category, so any receiver registered for that action receives it.
	 */
	public static void sendMeetingStatus(Context context, int status) {
		Intent intent = new Intent();
		intent.setAction("us.zoom.videomeetings.intent.action.MEETING_STATUS");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.putExtra("status", status);
		context.sendBroadcast(intent);
	}

	/**
	 * -1 marks an unset bound or value. With both bounds, (5, 10, 20) gives 10 and (-1, 10, 20)
	 * gives the min, 10. With only a max, -1 gives the max. With only a min, -1 stays -1.
	 */
	public static int clampBetween(int value, int min, int max) {
		if (min == -1 && max == -1) {
			return value;
		} else if (max == -1) {
			return value == -1 ? value : Math.max(value, min);
		} else if (min == -1) {
			return (value == -1)? max: Math.min(value, max);
		} else {
			return (value == -1)? min: Math.min(Math.max(value, min), max);
		}
	}

	/**
	 * Combines per field using maxNonNegative, so a negative field on one side takes the other
	 * side's field.
	 */
	public static Size maxSize(Size size1, Size size2) {
		if (size1 == null) {
			return size2;
		} else if (size2 == null) {
			return size1;
		} else {
			int width = maxNonNegative(size1.b, size2.b);
			int height = maxNonNegative(size1.a, size2.a);
			return new Size(width, height);
		}
	}

	/**
	 * Same rules as the int clampBetween, with -1.0 as the unset marker. Example: (25.0, 10.0,
	 * 20.0) gives 20.0.
	 */
	public static double clampBetween(double double1, double min, double max) {
		if (min == -1.0D && max == -1.0D) {
			return double1;
		} else if (max == -1.0D) {
			return (double1 == -1.0D) ? double1 : Math.max(double1, min);
		} else if (min == -1.0D) {
			return (double1 == -1.0D) ? max : Math.min(double1, max);
		} else {
			return (double1 == -1.0D) ? min : Math.min(Math.max(double1, min), max);
		}
	}

	/**
	 * Treats null bounds as absent. With only a min, it raises each field to the min's. With only
	 * a max, it lowers each field, or returns the max itself when size is null. With both bounds
	 * and a null size, it returns minSize.
	 */
	public static Size clampSize(Size size, Size minSize, Size maxSize) {
		if (minSize == null && maxSize == null) {
			return size;
		} else if (maxSize == null) {
			return (minSize != null && size != null) ? maxSize(size, minSize) : size;
		} else if (minSize == null) {
			return (size != null) ? minSize(size, maxSize) : maxSize;
		} else {
			if (size == null) {
				return minSize;
			}

			// Raises to the minimum first, then caps at the maximum. Example: size.b -1, min 100,
			// max 50 gives maxNonNegative 100 and then 50.
			int width = minNonNegative(maxNonNegative(size.b, minSize.b), maxSize.b);
			int height = minNonNegative(maxNonNegative(size.a, minSize.a), maxSize.a);
			return new Size(width, height);
		}
	}

	/**
	 * A negative argument on either side always gives false, so absent values never compare as
	 * greater.
	 */
	public static boolean isGreaterNonNegative(int first, int second) {
		if (first < 0) {
			return false;
		} else {
			return second < 0 ? false : first > second;
		}
	}

	public static boolean isGreaterNonNegative(double double1, double double2) {
		if (double1 < 0.0D) {
			return false;
		} else {
			return double2 < 0.0D ? false : double1 > double2;
		}
	}

	/**
	 * True when either the b or the a field of s1 exceeds s2's, counting only pairs where both
	 * values are non-negative; a null argument gives false.
	 */
	public static boolean isLarger(Size s1, Size s2) {
		if (s1 != null && s2 != null) {
			boolean larger = false;
			if (s1.b >= 0 && s2.b >= 0 && s1.b > s2.b) {
				larger = true;
			}

			if (!larger && s1.a >= 0 && s2.a >= 0 && s1.a > s2.a) {
				larger = true;
			}

			return larger;
		} else {
			return false;
		}
	}

	/**
	 * Returns the numeric code for each of the nine listed suites; any other value, including
	 * null, gives -1.
	 */
	public static int cipherSuiteCode(za cipherSuite) {
		return cipherSuite == za.RsaAes128Sha ? 47 : (cipherSuite == za.EcdheRsaAes128Sha ? 49171 : (cipherSuite == za.EcdheEcdsaAes128Sha ? 49161 : (cipherSuite == za.RsaAes128GcmSha256 ? 156 : (cipherSuite == za.EcdheRsaAes128GcmSha256 ? 49199 : (cipherSuite == za.EcdheEcdsaAes128GcmSha256 ? 49195 : (cipherSuite == za.RsaAes128CbcSha256 ? 60 : (cipherSuite == za.EcdheRsaAes128CbcSha256 ? 49191 : (cipherSuite == za.EcdheEcdsaAes128CbcSha256 ? 49187 : -1))))))));
	}

	/**
	 * Returns false at once when third-party sign-in is disabled. Otherwise it fills an AuthResult
	 * from the callback URI's query parameters, using a different parameter set for types 8, 10
	 * and 11. Other types return false.
	 */
	public static boolean handleAuthResult(JoinByURLActivity activity, int type, Uri uri) {
		if (!ThirdPartUtil.isThirdPartEnable) {
			return false;
		} else {
			// The full URI string is stored along with the type, so the whole callback travels
			// with the result.
			AuthResult authResult = new AuthResult();
			authResult.f = type;
			authResult.l = uri.toString();
			// 1048576 is FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
			if (type == 8) {
				// Type 8 returns true without routing when both token and errorno satisfy
				// StringUtil.m.
				authResult.o = uri.getQueryParameter("token");
				authResult.c0 = uri.getQueryParameter("errorno");
				authResult.d0 = uri.getQueryParameter("errormsg");
				String back = uri.getQueryParameter("back");
				if (StringUtil.m(authResult.o) && StringUtil.m(authResult.c0)) {
					return true;
				}

				// The flags come from the intent that launched the activity. They are tested
				// against the history-launch bit in each branch below.
				int flags = activity.getIntent().getFlags();
				// A back value of "googleDrive" sends the decrypted token, or the error message,
				// to the drive manager instead of routing the result. If no FBAuthHelper exists,
				// it returns true and skips the drive update.
				if (back != null && back.equals("googleDrive")) {
					if (!StringUtil.m(authResult.o)) {
						FBAuthHelper fbAuthHelper = PTApp.getInstance().getFBAuthHelper();
						if (fbAuthHelper == null) {
							return true;
						}

						String authCode = fbAuthHelper.decryptGoogleAuthCode(authResult.o);
						GoogleDriveMgr.getInstance().getGoogleDrive(activity).setAuthCode(authCode);
					}

					if (!StringUtil.m(authResult.d0)) {
						GoogleDriveMgr.getInstance().getGoogleDrive(activity).setAuthErrorMsg(authResult.d0);
					}
				} else if (!StringUtil.m(back) || PTApp.getInstance().isWebSignedOn() || PTApp.getInstance().autoSignin() || (flags & 1048576) != 0) {
					// This branch is taken when back is set, a web sign-on or auto sign-in is
					// active, or the history bit is set. Otherwise the result is passed to r0.z.
					activity.y();
				} else {
					r0.z(activity, authResult);
				}

				// Every path that reaches routing or the drive update returns false; only the
				// early exits return true.
				return false;
			} else if (type == 10) {
				// Type 10 reads the same parameters as type 8 plus expire, and has no back
				// parameter to check.
				authResult.o = uri.getQueryParameter("token");
				authResult.c0 = uri.getQueryParameter("errorno");
				authResult.d0 = uri.getQueryParameter("errormsg");
				authResult.e0 = uri.getQueryParameter("expire");
				// Routing uses the same sign-on and flag tests as type 8, minus the back check.
				if (StringUtil.m(authResult.o) && StringUtil.m(authResult.c0)) {
					return true;
				}

				int flags = activity.getIntent().getFlags();
				if (PTApp.getInstance().isWebSignedOn() || PTApp.getInstance().autoSignin() || (flags & 1048576) != 0) {
					activity.y();
				} else {
					r0.z(activity, authResult);
				}

				return false;
			} else if (type == 11) {
				// Type 11 also reads asToken, and its early exit depends on authResult.c() instead
				// of the token check.
				authResult.o = uri.getQueryParameter("token");
				authResult.s = uri.getQueryParameter("asToken");
				authResult.c0 = uri.getQueryParameter("errorno");
				authResult.d0 = uri.getQueryParameter("errormsg");
				if (!authResult.c() && StringUtil.m(authResult.c0)) {
					return true;
				}

				int flags = activity.getIntent().getFlags();
				if (PTApp.getInstance().isWebSignedOn() || PTApp.getInstance().autoSignin() || (flags & 1048576) != 0) {
					activity.y();
				} else {
					r0.z(activity, authResult);
				}

				return false;
			} else {
				return false;
			}
		}
	}

	/**
	 * Appends items for one question in fixed order: header, optional live-answering row, listed
	 * answers, optional action row, and a trailing c item when hasNext is true.
	 */
	public static void buildQuestionItems(List<h.t.b.t2.ma.f.j.a> items, ZoomQAQuestion question, boolean isExpanded, boolean hasNext) {
		items.add(new h.t.b.t2.ma.f.j.g_2(question.getItemID(), question));
		boolean markedAsDismissed = question.isMarkedAsDismissed();
		// The live-answering row is added only when hasLiveAnswering finds a live answer or
		// someone other than the current user answering live.
		if (hasLiveAnswering(question)) {
			items.add(new h.t.b.t2.ma.f.j.d(question.getItemID(), question));
		}

		int answerCount = question.getAnswerCount();
		if (answerCount > 0) {
			boolean hasMore = false;
			int shownCount = 0;

			// Live answers and null entries are skipped, but shownCount still counts every
			// non-live answer, including those hidden when collapsed. Example: four answers,
			// collapsed, shows two and passes shownCount 4.
			for (int index = 0; index < answerCount; ++index) {
				ZoomQAAnswer answer = question.getAnswerAt(index);
				if (answer != null && !answer.isLiveAnswer()) {
					// only the first two answers are listed unless the question is expanded
					if (++shownCount > 2) {
						hasMore = true;
						if (!isExpanded) {
							continue;
						}
					}

					// Each answer item stores its index in the question's answer list, not its
					// position in the output, because live answers are skipped in between.
					items.add(new h.t.b.t2.ma.f.j.h_2(question.getItemID(), question, index));
				}
			}

			// The b item appears when there are hidden answers, or when attendees may answer and
			// the question is not marked dismissed.
			if (hasMore || canAttendeeAnswer() && !markedAsDismissed) {
				items.add(new h.t.b.t2.ma.f.j.b(question.getItemID(), question, hasMore, shownCount));
			}
		} else if (canAttendeeAnswer() && !markedAsDismissed) {
			// With no answers at all, the b item is still added for an answerable, undismissed
			// question, with hasMore false and a count of 1.
			items.add(new h.t.b.t2.ma.f.j.b(question.getItemID(), question, false, 1));
		}

		if (hasNext) {
			items.add(new h.t.b.t2.ma.f.j.c(question.getItemID(), question));
		}

	}

	/**
	 * Variant for the open, answered and dismissed tabs. It adds an f_2 item when answers are
	 * hidden, then the i_2 or e_2 row. It adds no bottom row when isDismissedTab is true.
	 */
	public static void buildQuestionItemsWithAnswers(List<h.t.b.t2.ma.f.j.a> items, ZoomQAQuestion question, boolean isExpanded, boolean hasNext, boolean isDismissedTab) {
		items.add(new h.t.b.t2.ma.f.j.g_2(question.getItemID(), question));
		if (hasLiveAnswering(question)) {
			items.add(new h.t.b.t2.ma.f.j.d(question.getItemID(), question));
		}

		int answerCount = question.getAnswerCount();
		boolean hasMore = false;
		int shownCount = 0;
		if (answerCount > 0) {
			for (int index = 0; index < answerCount; ++index) {
				ZoomQAAnswer answer = question.getAnswerAt(index);
				if (answer != null && !answer.isLiveAnswer()) {
					// only the first two answers are listed unless the question is expanded
					if (++shownCount > 2) {
						hasMore = true;
						if (!isExpanded) {
							continue;
						}
					}

					items.add(new h.t.b.t2.ma.f.j.h_2(question.getItemID(), question, index));
				}
			}
		}

		if (hasMore) {
			items.add(new h.t.b.t2.ma.f.j.f_2(question.getItemID(), question, shownCount));
		}

		// i_2 is chosen when the current user is live answering and no live answers exist yet;
		// otherwise e_2 is used, and the dismissed tab gets neither.
		if (!question.hasLiveAnswers() && question.amILiveAnswering() && !isDismissedTab) {
			items.add(new i_2(question.getItemID(), question));
		} else if (!isDismissedTab) {
			items.add(new h.t.b.t2.ma.f.j.e_2(question.getItemID(), question));
		}

		if (hasNext) {
			items.add(new h.t.b.t2.ma.f.j.c(question.getItemID(), question));
		}

	}

	/**
	 * Builds display items only for tabs 2, 3 and 4; any other tab returns an empty list. Null is
	 * returned only when there is no Q&A component.
	 */
	public static List<h.t.b.t2.ma.f.j.a> listQuestionsByTab(int tab, HashMap<String, String> expandedIds) {
		ZoomQAComponent qAComponent = ConfMgr.getInstance().getQAComponent();
		if (qAComponent == null) {
			return null;
		} else {
			ArrayList<h.t.b.t2.ma.f.j.a> items = new ArrayList<>();
			if (tab == 2) {
				int count = qAComponent.getOpenQuestionCount();

				for (int index = 0; index < count; ++index) {
					ZoomQAQuestion question = qAComponent.getOpenQuestionAt(index);
					if (question != null) {
						int state = question.getState();
						// Questions in state 3 or 4 are left out, and null entries are skipped.
						if (state != 3 && state != 4) {
							String itemID = question.getItemID();
							// A question is expanded when its ID is a key in expandedIds. hasNext
							// is false only for the last index in the component's list.
							buildQuestionItemsWithAnswers(items, question, itemID != null && expandedIds.containsKey(itemID), index != count - 1, false);
						}
					}
				}
			} else if (tab == 3) {
				int count = qAComponent.getAnsweredQuestionCount();

				for (int index = 0; index < count; ++index) {
					ZoomQAQuestion question = qAComponent.getAnsweredQuestionAt(index);
					if (question != null) {
						int state = question.getState();
						if (state != 3 && state != 4) {
							String itemID = question.getItemID();
							buildQuestionItemsWithAnswers(items, question, itemID != null && expandedIds.containsKey(itemID), index != count - 1, false);
						}
					}
				}
			} else if (tab == 4) {
				int count = qAComponent.getDismissedQuestionCount();

				for (int index = 0; index < count; ++index) {
					ZoomQAQuestion question = qAComponent.getDismissedQuestionAt(index);
					if (question != null) {
						int state = question.getState();
						if (state != 3 && state != 4) {
							String itemID = question.getItemID();
							buildQuestionItemsWithAnswers(items, question, itemID != null && expandedIds.containsKey(itemID), index != count - 1, true);
						}
					}
				}
			}

			return items;
		}
	}

	/**
	 * Accepts only ASCII '0' to '9'; other Unicode digits fail.
	 */
	public static boolean isDigit(char ch) {
		return ch >= '0' && ch <= '9';
	}

	/**
	 * True only when the ID passes the StringUtil.m test negated, the component exists, and the
	 * question found by that ID has state 1.
	 */
	public static boolean isQuestionDisplayed(String itemId) {
		boolean notEmpty = !StringUtil.m(itemId);
		if (notEmpty) {
			ConfMgr confMgr = ConfMgr.getInstance();
			ZoomQAComponent qAComponent = confMgr.getQAComponent();
			if (qAComponent == null) {
				return false;
			} else {
				ZoomQABasicItem item = qAComponent.getQuestionByID(itemId);
				if (item != null && item.getState() == 1) {
					return true;
				}

				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same test as isQuestionDisplayed, but the item is looked up with getAnswerByID.
	 */
	public static boolean isAnswerDisplayed(String itemId) {
		boolean notEmpty = !StringUtil.m(itemId);
		if (notEmpty) {
			ConfMgr confMgr = ConfMgr.getInstance();
			ZoomQAComponent qAComponent = confMgr.getQAComponent();
			if (qAComponent == null) {
				return false;
			} else {
				ZoomQABasicItem item = qAComponent.getAnswerByID(itemId);
				if (item != null && item.getState() == 1) {
					return true;
				}

				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * True when live answers exist, when anyone else is answering live, or when the current user
	 * and at least one other are live answering. The current user answering alone gives false.
	 */
	public static boolean hasLiveAnswering(ZoomQAQuestion question) {
		return question.hasLiveAnswers() || (question.amILiveAnswering() ^ true && question.getLiveAnsweringCount() > 0) || question.amILiveAnswering() && question.getLiveAnsweringCount() > 1;
	}

	/**
	 * Upvoting, like answering, also requires permission to view all questions.
	 */
	public static boolean canAttendeeUpvote() {
		ConfMgr confMgr = ConfMgr.getInstance();
		return confMgr.isAllowAttendeeViewAllQuestion() && confMgr.isAllowAttendeeUpvoteQuestion();
	}

	/**
	 * Builds a comma-separated list of the people answering live, with the current user's own
	 * label first. Example: the user plus two others gives "<own label>,nameA,nameB". Returns null
	 * when there is no Q&A component.
	 */
	public static String liveAnsweringNames(Context context, ZoomQAQuestion question) {
		ConfMgr confMgr = ConfMgr.getInstance();
		ZoomQAComponent qAComponent = confMgr.getQAComponent();
		if (qAComponent == null) {
			return null;
		}

		StringBuffer stringBuffer = new StringBuffer();
		if (question.amILiveAnswering()) {
			stringBuffer.append(context.getString(R.string.zm_lbl_content_you));
		}

		int liveAnsweringCount = question.getLiveAnsweringCount();
		if (liveAnsweringCount > 0) {
			for (int index = 0; index < liveAnsweringCount; ++index) {
				String jid = question.getLiveAnsweringJIDAt(index);
				// JIDs that resolve to the current user are skipped, so the user is not listed
				// twice after the own label.
				if (!qAComponent.isJIDMyself(jid)) {
					String userName = qAComponent.getUserNameByJID(jid);
					if (!StringUtil.m(userName)) {
						// A comma is added before each name except the first, with no space. Names
						// that fail the StringUtil.m test are dropped.
						if (stringBuffer.length() > 0) {
							stringBuffer.append(",");
						}

						stringBuffer.append(userName);
					}
				}
			}
		}

		return stringBuffer.toString();
	}

	/**
	 * Copies count elements starting at from into a new list. It throws IndexOutOfBoundsException
	 * if from + count exceeds the list size, and IllegalArgumentException for a negative count.
	 */
	public static <T> ArrayList<T> subList(ArrayList<T> list, int from, int count) {
		ArrayList<T> subArray = new ArrayList<>(count);
		for (int index = 0; index < count; ++index) {
			subArray.add(list.get(from + index));
		}
		return subArray;
	}

	/**
	 * Throws with the class's canonical name when the value is null. Example: key String.class
	 * gives "java.lang.String must be set".
	 */
	public static <T> void requireSet(T nullableValue, Class<T> key) {
		if (nullableValue == null) {
			throw new IllegalStateException(key.getCanonicalName() + " must be set");
		}
	}

	/**
	 * Returns -1 for a null size, matching the -1 unset convention used by clampBetween.
	 */
	public static int getWidth(Size size) {
		return size == null ? -1 : size.b;
	}

	/**
	 * A null or empty value returns "" without calling StringUtil.c.
	 */
	public static String addCommas(String value) {
		if (TextUtils.isEmpty(value)) {
			return "";
		}
		// On current Java, split("") gives one string per character, so the array passed on holds
		// single characters.
		return StringUtil.c(value.split(""), ",");
	}

	/**
	 * Like getWidth, a null size gives -1.
	 */
	public static int getHeight(Size size) {
		return size == null ? -1 : size.a;
	}

	/**
	 * Appends text and covers exactly the appended range with an ImageSpan, which draws the icon
	 * drawable in place of that text. Returns false and changes nothing when text is empty.
	 */
	public static boolean appendSizedIcon(SpannableStringBuilder builder, SpannableStringBuilder text, TextView textView, String iconFont, j_2.c callback) {
		if (TextUtils.isEmpty(text)) {
			return false;
		} else {
			int spinnerStart = builder.length();
			// The TextView's text size, truncated to int, is passed to j_2, which is the only
			// difference from appendIcon.
			j_2 iconDrawable = new j_2(textView.getContext(), (int)textView.getTextSize());
			Drawable drawable = iconDrawable.a(iconFont);
			ImageSpan imageSpan = new ImageSpan(drawable, 0);
			builder.append(text);
			builder.setSpan(imageSpan, spinnerStart, builder.length(), 33);
			return true;
		}
	}

	/**
	 * Same as appendSizedIcon, except that j_2 is built from the context alone.
	 */
	public static boolean appendIcon(SpannableStringBuilder builder, SpannableStringBuilder text, TextView textView, String iconFont, j_2.c callback) {
		if (TextUtils.isEmpty(text)) {
			return false;
		} else {
			int spinnerStart = builder.length();
			j_2 iconDrawable = new j_2(textView.getContext());
			Drawable drawable = iconDrawable.a(iconFont);
			ImageSpan imageSpan = new ImageSpan(drawable, 0);
			builder.append(text);
			builder.setSpan(imageSpan, spinnerStart, builder.length(), 33);
			return true;
		}
	}

	/**
	 * Reads the log written by appendPushLog as one JSON object per line. Returns null when no
	 * file exists or when any read or parse error occurs, never a partial list.
	 */
	public static List<o_2> loadPushLogs() {
		File file = getPushLogFile(false);
		if (file == null) {
			return null;
		} else if (!file.exists()) {
			return null;
		} else {
			// try-with-resources closes the reader on every path, including the null return from
			// the catch.
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				ArrayList<o_2> allLogs = new ArrayList<>();
				Gson gson = new Gson();
				while (true) {
					String line = br.readLine();
					if (line == null) {
						break;
					}
					allLogs.add(gson.fromJson(line, o_2.class));
				}
				return allLogs;
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Appends one entry as a line of JSON. Null entries, a missing file, and write errors are
	 * silently ignored.
	 */
	public static void appendPushLog(o_2 pushLogEntry) {
		if (pushLogEntry == null) {
			return;
		}
		File pushLogFile = getPushLogFile(true);
		if (pushLogFile == null) {
			return;
		}
		// Gson's default output has no line breaks, so each entry stays on one line, which is the
		// format loadPushLogs reads back.
		String s = (new Gson()).toJson(pushLogEntry);
		// FileWriter is opened in append mode, so earlier entries are kept.
		try (PrintWriter pw = new PrintWriter(new FileWriter(pushLogFile, true))) {
			pw.write(s);
			pw.println();
		} catch (Exception exception) {
		}

	}

	/**
	 * Resolves a fixed file name in the data path. With create true it makes missing parent
	 * directories and an empty file, returning null if there is no parent or an IOException
	 * occurs. With create false the file may not exist.
	 */
	public static File getPushLogFile(boolean create) {
		String base = AppUtil.getDataPath(create, false);
		String filePath = base + File.separator + "pushcalllog.txt";
		File file = new File(filePath);
		if (create && !file.exists()) {
			try {
				File folder = file.getParentFile();
				if (folder == null) {
					return null;
				}
				if (!folder.exists()) {
					folder.mkdirs();
				}
				file.createNewFile();
			} catch (IOException ex) {
				return null;
			}
		}
		return file;
	}

	/**
	 * Rewrites a colon-separated duration into speech words, ordered from days down to seconds.
	 * Example: "01:02:03" gives "01", the hour word, "02", the minute word, "03", the second word.
	 */
	public static String timeToSpeech(TextView textView) {
		if (textView == null) {
			return "";
		}
		String text = textView.getText().toString();
		Context context = textView.getContext();
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		String transText;
		// All hyphens are removed before parsing, and text without a colon is returned as it is
		// after that step.
		if (text.contains("-")) {
			transText = text.replaceAll("-", "");
		} else {
			transText = text;
		}
		if (transText.contains(":")) {
			String[] times = transText.split(":");
			// Every part except the last must be digits only; otherwise the hyphen-stripped text
			// is returned unchanged.
			for (int i = 0; i < times.length - 1; i++) {
				if (!TextUtils.isDigitsOnly(times[i])) {
					return transText;
				}
			}
			// The parts are reversed so index 0 is always seconds, whatever the part count.
			String[] timeSpeechName = new String[times.length];
			for (int i = 0; i < times.length; i++) {
				timeSpeechName[i] = times[(times.length - i) - 1];
			}
			StringBuilder sbTraceFiles = new StringBuilder();
			// Cases fall through from days to hours to minutes. Other part counts, such as 1 from
			// "5:" or more than 4, match no case and give an empty string.
			switch (timeSpeechName.length) {
				case 4:
					sbTraceFiles.append(timeSpeechName[3]);
					sbTraceFiles.append(context.getString(R.string.zm_sip_accessbility_day_67408));
					/* fall through */
				case 3:
					sbTraceFiles.append(timeSpeechName[2]);
					sbTraceFiles.append(context.getString(R.string.zm_sip_accessbility_hour_67408));
					/* fall through */
				case 2:
					// A minute part of "00" is left out and only seconds follow. Example: "00:45"
					// gives "45" with the second word.
					if ("00".equals(timeSpeechName[1])) {
						sbTraceFiles.append(timeSpeechName[0]);
						sbTraceFiles.append(context.getString(R.string.zm_sip_accessbility_second_67408));
						break;
					}
					sbTraceFiles.append(timeSpeechName[1]);
					sbTraceFiles.append(context.getString(R.string.zm_sip_accessbility_minute_67408));
					sbTraceFiles.append(timeSpeechName[0]);
					sbTraceFiles.append(context.getString(R.string.zm_sip_accessbility_second_67408));
					break;
			}
			return sbTraceFiles.toString();
		}
		return transText;
	}

	/**
	 * Same transformation as addCommas applied to the view's text; a null view or empty text gives
	 * "".
	 */
	public static String formatTextWithCommas(TextView textView) {
		if (textView == null) {
			return "";
		}
		textView.getContext();
		String text = textView.getText().toString();
		return TextUtils.isEmpty(text) ? "" : StringUtil.c(text.split(""), ",");
	}

	/**
	 * Returns null unless the key reports f0.Rsa. Otherwise the cast to qs is valid and its eight
	 * byte arrays are passed in the constructor's order.
	 */
	public static AsymmetricKeyParameter toRsaKeyParams(ya certificate) {
		e0 key = certificate.i;
		if (key.b() == f0.Rsa) {
			qs rsaKey = (qs)key;
			// BigInteger with signum 1 reads each byte array as an unsigned big-endian magnitude,
			// so a leading high bit does not make the value negative.
			return new RSAPrivateCrtKeyParameters(new BigInteger(1, rsaKey.d), new BigInteger(1, rsaKey.h), new BigInteger(1, rsaKey.g),
					new BigInteger(1, rsaKey.e), new BigInteger(1, rsaKey.f), new BigInteger(1, rsaKey.b),
					new BigInteger(1, rsaKey.c), new BigInteger(1, rsaKey.a));
		} else {
			return null;
		}
	}

	/**
	 * Returns null unless the key reports f0.Ecdsa; the private value is read as an unsigned
	 * BigInteger.
	 */
	public static AsymmetricKeyParameter toEcdsaKeyParams(ya certificate) {
		e0 key = certificate.i;
		if (key.b() == f0.Ecdsa) {
			pb ecdsaKey = (pb)key;
			return new ECPrivateKeyParameters(new BigInteger(1, ecdsaKey.b), b2.y(ecdsaKey.a_4));
		} else {
			return null;
		}
	}

	/**
	 * Wraps one encoded certificate in a TLS certificate-list layout so Certificate.parse can read
	 * it. Any failure is rethrown unchecked.
	 */
	public static Certificate parseCertificate(ya certificate) {
		try {
			byte[] encoded = certificate.b();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			int length = encoded.length;
			// The outer 24-bit length covers the inner length field plus the bytes. Example: a
			// 1000-byte encoding writes 1003, then 1000.
			TlsUtils.writeUint24(length + 3, stream);
			TlsUtils.writeUint24(length, stream);
			stream.write(encoded, 0, encoded.length);
			return Certificate.parse(new ByteArrayInputStream(stream.toByteArray()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the first match, or null for a null vector or no match. Elements that are not ServerName
	 * throw ClassCastException.
	 */
	public static ServerName findByType(Vector vector, short type) {
		if (vector != null) {
			for (ServerName element : (Vector<ServerName>) vector) {
				if (element.getNameType() == type) {
					return element;
				}
			}
		}

		return null;
	}


	/**
	 * Delegates to ArrayList.add(index, value), which shifts later elements right and throws for
	 * an index outside 0..size.
	 */
	public static <T> void insertAt(ArrayList<T> list, int index, T value) {
		list.add(index, value);
	}
	public static <T> int size(ArrayList<T> list) {
		return list.size();
	}
	/**
	 * Appends in array order; a null array throws NullPointerException from the loop.
	 */
	public static <T> void addAll(ArrayList<T> self, T[] values) {
		for (T v : values) {
			self.add(v);
		}
	}
	public static int length(Object[] array) {
		return array.length;
	}
	public static <T> void addAll(ArrayList<T> self, Iterable<T> values) {
		for (T v : values) {
			self.add(v);
		}
	}
	/**
	 * The list is presized to the array length and keeps element order; null elements are kept.
	 */
	public static <T> ArrayList<T> toArrayList(T[] array) {
		ArrayList<T> list = new ArrayList<T>(array.length);
		for (T elem : array) list.add(elem);
		return list;
	}
}
