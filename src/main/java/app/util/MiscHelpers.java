/*
 * Gathers static helpers used across the app: string and StringBuilder assembly, warning logs,
 * int, long, float and elliptic-curve field arithmetic, protobuf field sizing and writing, Android
 * resource, view, dialog, Bundle and broadcast shortcuts, and RxJava list wrappers. The class has
 * no fields, so calls share no state and can come in any order. The only internal call is
 * bundleWithTwoStrings reusing bundleWithString. Some builder helpers return the StringBuilder so
 * a caller can keep appending, while others return the finished String.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.dagger.components.DaggerAppComponent;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

import fm.liveswitch.ILog;

import app.attendee.profile.QuickPollIdFilter;

import app.media.StringUtil2;
import app.media.ByteBuilder;
import app.media.BitOps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.reflect.KProperty1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

import org.threeten.bp.temporal.TemporalAccessor;
import org.xmlpull.v1.XmlPullParser;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.math.ec.ECFieldElement;
import org.threeten.bp.temporal.TemporalField;

import rx.Observable;

import ui.dialogs.CustomDialogFragment;

import us.google.protobuf.CodedOutputStream;
import us.google.protobuf.LazyStringList;
import us.zoom.androidlib.util.StringUtil;

/**
 * Extracted miscellanous one-liners from the codebase.
 */
public class MiscHelpers {

    public static boolean isTextBlank(EditText text) {
        return StringUtil.m(text.getText().toString());
    }

    /**
     * trim() strips characters up to U+0020 from both ends only, so inner spaces stay.
     */
    public static String getTrimmedText(EditText text) {
        return text.getText().toString().trim();
    }

    /**
     * Setting a single index collapses any selection and puts the caret after the last character.
     */
    public static void moveCursorToEnd(EditText text) {
        text.setSelection(text.getText().length());
    }

    /**
     * a is only the builder's initial capacity and never appears in the message: logWarnTwo(16,
     * "x=", 3, tag) logs "x=3". A negative a throws NegativeArraySizeException before anything is
     * logged.
     */
    public static void logWarnTwo(int a, String b, int c, String tag) {
        Log.w(tag, new StringBuilder(a)
                .append(b)
                .append(c).toString());
    }

    /**
     * As in logWarnTwo, a only sizes the builder; the message is b, c and d joined.
     */
    public static void logWarnThree(int a, String b, String c, String d, String tag) {
        Log.w(tag, new StringBuilder(a)
                .append(b)
                .append(c)
                .append(d).toString());
    }

    /**
     * size is capacity only; the logged text is a followed by b.
     */
    public static void logWarnStrings(int size, String a, String b, String tag) {
        Log.w(tag, new StringBuilder(size)
                .append(a)
                .append(b).toString());
    }

    /**
     * Nothing is sent here: the completer's future fails with an OperationCanceledException
     * carrying message, so listeners see an exception instead of a value.
     */
    public static void sendMessage(final String message, final CallbackToFutureAdapter.Completer lsSendSink) {
        lsSendSink.setException(new CameraControl.OperationCanceledException(message));
    }

    // Get the application context
    public static Context getAppContextOrThrow(DaggerAppComponent component, String message) {
        // A null context from the app module becomes a NullPointerException whose text is message,
        // so callers never get null back.
        Context context = DaggerAppComponent.getAppModule(component).getAppContext();
        return Objects.requireNonNull(context, message);
    }

    public static void setContentDescriptionFromResource(ImageView view, int resId) {
        // Resources.getString throws Resources.NotFoundException for an unknown resId, before the
        // description is touched.
        String contentDescString = view.getResources().getString(resId);
        view.setContentDescription(contentDescString);
    }

    public static void setTextFromResource(Context context, int resId, TextView view) {
        // Same lookup as above, but through the given context rather than the view's own
        // resources.
        String contentDescString = context.getResources().getString(resId);
        view.setText(contentDescString);
    }

    /**
     * Inflate a view using the context of the given parent.
     */
    public static View inflateView(ViewGroup parent, int layoutRes, ViewGroup root, boolean boo) {
        // parent only supplies the Context; root and boo go straight to inflate, and when boo is
        // true with a non-null root the view is attached and root, not the inflated view, is
        // returned.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, boo);
    }

    // Build string with common patterns
    public static StringBuilder buildStringWithNode(final String arg1, KotlinTypeMarker arg2, final String arg3) {
        // append(Object) goes through String.valueOf, so a null arg2 shows as "null"; otherwise
        // its toString() is used.
        return new StringBuilder().append(arg1).append(arg2).append(arg3);
    }

    public static StringBuilder buildStringWithTypeNode(String arg1, TypeConstructorMarker arg2, String arg3) {
        return new StringBuilder().append(arg1).append(arg2).append(arg3);
    }

    public static StringBuilder buildStringWithAccessor(String arg1, TemporalAccessor arg2, String arg3) {
        return new StringBuilder().append(arg1).append(arg2).append(arg3);
    }

    public static StringBuilder newBuilderWithIntMiddle(String arg1, int arg2, String arg3) {
        return new StringBuilder().append(arg1).append(arg2).append(arg3);
    }

    /**
     * The char is appended rather than passed to the constructor, where it would be widened to an
     * int capacity and give an empty builder.
     */
    public static StringBuilder newBuilderWithChar(char msg) {
        return new StringBuilder()
                .append(msg);
    }

    public static String appendNodeClassName(KotlinTypeMarker input, StringBuilder sb) {
        // Uses the runtime class of input, so a subclass shows rather than the declared type; a
        // null input throws NullPointerException at getClass().
        return sb.append(Reflection.getOrCreateKotlinClass(input.getClass())).toString();
    }

    public static String appendTypeNodeClassName(TypeConstructorMarker input, StringBuilder sb) {
        return sb.append(Reflection.getOrCreateKotlinClass(input.getClass())).toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String arg1, String arg2) {
        return sb.append(arg1)
                .append(arg2).toString();
    }

    public static void appendWithChar(StringBuilder builder, String arg1, char separator, String arg2) {
        // Writes into the caller's builder and returns nothing; appendWithChar(sb, "k", '=', "v")
        // adds "k=v".
        builder.append(arg1);
        builder.append(separator);
        builder.append(arg2);
    }

    // Append TemporalAccessor Class
    public static String appendAccessorClassName(TemporalAccessor input, StringBuilder sb) {
        // getName() gives the package-qualified binary name, with '$' before nested class names.
        return sb.append(input.getClass().getName()).toString();
    }

    // Append XMLPullParser
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String arg1) {
        return sb.append(parser.getPositionDescription())
                .append(arg1).toString();
    }

    public static String appendRecyclerCount(RecyclerView recyclerView, StringBuilder sb) {
        // No count is appended: the text is a leading space and the string forms of the view, its
        // adapter, layout manager and context, with "null" where adapter or layout manager is
        // unset.
        return sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext()).toString();
    }

    // Append long
    public static String appendLongAndString(StringBuilder builder, long num, String arg) {
        return builder.append(num)
                .append(arg)
                .toString();
    }

    // Append int
    public static String appendIntAndString(StringBuilder builder, int num, String arg) {
        return builder.append(num)
                .append(arg)
                .toString();
    }

    // Append List
    public static String appendListAndString(StringBuilder builder, List list, String arg) {
        return builder.append(list)
                .append(arg)
                .toString();
    }

    // append substring
    public static void appendSubstring(String string, int stringStart, int stringLen, StringBuilder builder, String arg1) {
        // stringLen is the exclusive end index, not a length: appendSubstring("abcdef", 1, 4, sb,
        // "!") adds "bcd!". Out-of-range indices throw StringIndexOutOfBoundsException before
        // anything is appended.
        builder.append(string.substring(stringStart, stringLen))
                .append(arg1);
    }

    // append Class to StringBuilder
    public static String appendClassSimpleName(Class classRef, StringBuilder sb, String arg) {
        return sb.append(classRef.getSimpleName())
                .append(arg)
                .toString();
    }

    public static String appendClassFullName(Class classRef, StringBuilder sb, String arg) {
        return sb.append(classRef.getName())
                .append(arg)
                .toString();
    }

    // append boolean
    public static String appendBooleanAndString(StringBuilder builder, boolean bool, String arg) {
        return builder.append(bool)
                .append(arg)
                .toString();
    }

    // Math on int
    public static int sumInts(int a, int b, int c, int d) {
        // int addition wraps silently on overflow.
        return a + b + c + d;
    }

    public static int computeAffine(int a, int b, int c, int d) {
        // Example: computeAffine(2, 3, 4, 1) = (2 + 3) * 4 + 1 = 21; overflow wraps.
        return ((a + b) * c) + d;
    }

    /**
     * Bits shifted out on the left come back on the right, and only the low five bits of d count:
     * with a + b + c = 1 and d = 31 the rotation gives Integer.MIN_VALUE before e is added.
     */
    public static int computeWithMatrix(int a, int b, int c, MD5Digest matrix, int d, int e) {
        // Only the sum a + b + c is rotated (the digest's private rotateLeft); e is added to its result.
        return Integer.rotateLeft(a + b + c, d) + e;
    }

    public static int writeIntAndAdd(int a, int b, int value, byte[] bytes, int c, int d) {
        // The write offset is a + b; the returned c + d is computed separately and doesn't depend
        // on the write.
        BitOps.writeInt(value, bytes, a + b);
        return c + d;
    }

    public static int parseIntFromSubstring(int a, int b, String string, int stringStart) {
        // a + b is the exclusive end index: parseIntFromSubstring(2, 2, "x123", 1) parses "123" to
        // 123. Non-digit text throws NumberFormatException.
        return Integer.parseInt(string.substring(stringStart, a + b));
    }

    // Math on floats
    public static float lerpScaled(float x, float a, float b, float c) {
        // Shifts x by a, scales by b, then offsets by c: x = 5, a = 1, b = 2, c = 3 gives 11.
        return ((x - a) * b) + c;
    }

    // Math on longs
    public static long combineLongs(long a, long b, long c, long d) {
        // Multiplication happens first, and long overflow wraps silently.
        return a * b + c + d;
    }

    public static ECFieldElement chainAdd(ECFieldElement matrix1, ECFieldElement matrix2, ECFieldElement matrix3) {
        // Computes matrix1 squared plus matrix2 plus matrix3 in the elements' field.
        return matrix1.square().add(matrix2).add(matrix3);
    }

    public static ECFieldElement chainMultiply(ECFieldElement matrix1, ECFieldElement matrix2, ECFieldElement matrix3, ECFieldElement matrix4, ECFieldElement matrix5) {
        // Computes matrix3 times (matrix1 + matrix2), then adds matrix4 and matrix5; the inner sum
        // is formed before the multiply.
        return matrix3.multiply(matrix1.add(matrix2)).add(matrix4).add(matrix5);
    }

    // Append arguments to Singular StringBuilder
    public static String buildStringFive(int size, String arg1, int num, String arg2, int num2) {
        // size sets capacity only: buildStringFive(0, "w=", 3, ", h=", 4) returns "w=3, h=4".
        StringBuilder sb = new StringBuilder(size).append(arg1)
                .append(num)
                .append(arg2)
                .append(num2);
        return sb.toString();
    }

    public static String buildStringFour(int size, String arg1, String arg2, String arg3) {
        StringBuilder sb = new StringBuilder(size).append(arg1)
                .append(arg2)
                .append(arg3);
        return sb.toString();
    }

    public static String buildStringSized(int size, String arg1, int num) {
        StringBuilder sb = new StringBuilder(size).append(arg1)
                .append(num);
        return sb.toString();
    }

    public static String buildStringWithLong(int size, String arg1, long num, String arg2) {
        StringBuilder sb = new StringBuilder(size).append(arg1)
                .append(num)
                .append(arg2);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; the next four
     * methods do the same.
     */
    public static StringBuilder newBuilderFrom(String arg) {
        StringBuilder sb = new StringBuilder().append(arg);
        return sb;
    }

    public static StringBuilder buildStringWithThree(String a, String b, String c) {
        StringBuilder sb = new StringBuilder().append(a)
                .append(b)
                .append(c);
        return sb;
    }

    public static StringBuilder buildStringWithTwo(String a, String b) {
        StringBuilder sb = new StringBuilder().append(a)
                .append(b);
        return sb;
    }

    public static StringBuilder buildStringWithFive(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder().append(a)
                .append(b)
                .append(c)
                .append(d)
                .append(e);
        return sb;
    }

    public static StringBuilder newBuilderOfFour(int size, String a, String b, String c, String d) {
        StringBuilder sb = new StringBuilder(size).append(a)
                .append(b)
                .append(c)
                .append(d);
        return sb;
    }

    public static int computeStringFieldSize(LazyStringList payloadValue, int index, int fieldNumberTag) {
        // computeBytesSizeNoTag counts the length varint plus the bytes, so a 3-byte entry gives 1
        // + 3 = 4; fieldNumberTag, the caller's tag size, is added on top, e.g. 4 + 1 = 5.
        return CodedOutputStream.computeBytesSizeNoTag(payloadValue.getByteString(index)) + fieldNumberTag;
    }

    public static int writeBytesField(LazyStringList payloadValue, int index, CodedOutputStream codedOutput, int fieldNumber, int addNumber, int capacity) throws IOException {
        // writeBytes emits the field's tag, length and bytes; an IOException from the stream
        // propagates, and the sum below is then not returned.
        codedOutput.writeBytes(fieldNumber, payloadValue.getByteString(index));
        return addNumber + capacity;
    }

    public static byte[] writeVarintField(int a, int b, boolean flag, ByteBuilder builder, int index) {
        // The value handed to BitOps.encode is a + b, with flag passed through; the result is
        // builder.toByteArray() taken after the put.
        builder.put(index, BitOps.encode(a + b, flag));
        return builder.toByteArray();
    }

    public static ASN1ObjectIdentifier createAndFinalize(String pattern) {
        // intern() returns the pooled canonical instance for this OID, so equal identifiers share
        // one object; a malformed dotted string throws IllegalArgumentException in the
        // constructor.
        return new ASN1ObjectIdentifier(pattern).intern();
    }

    public static Bundle bundleWithString(String key, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(key, message);
        return bundle;
    }

    public static Bundle bundleWithTwoStrings(String key, String message, String key2, String message2) {
        // If key2 equals key, message2 replaces message, leaving one entry.
        Bundle bundle = bundleWithString(key, message);
        bundle.putString(key2, message2);
        return bundle;
    }

    public static KProperty1 reflectProperty(Class c, String a, String b, int d) {
        return Reflection.property1(new PropertyReference1Impl(c, a, b, d));
    }

    public static ProtoBuf.Type mergeMessages(ProtoBuf.Type nameResolver, ProtoBuf.Type other) {
        // newBuilder starts from nameResolver's fields; mergeFrom then overwrites singular fields
        // that other sets and appends other's repeated fields.
        ProtoBuf.Type.Builder builder = ProtoBuf.Type.newBuilder(nameResolver);
        builder.mergeFrom(other);
        // buildPartial skips the required-field check, so a message missing required fields is
        // returned instead of throwing.
        return builder.buildPartial();
    }

    public static int lengthPlus(final String a, int b) {
        // String.valueOf turns a null a into "null", so lengthPlus(null, 2) is 4 + 2 = 6 rather
        // than a NullPointerException.
        return String.valueOf(a).length() + b;
    }

    public static int getDimensionPixelSize(View view, int arg1) {
        // The dimension is converted to whole pixels, rounded so that a non-zero size is at least
        // one pixel.
        return view.getContext().getResources().getDimensionPixelSize(arg1);
    }

    public static String substringFromEnd(String string, int arg1, int arg2, int stringStart) {
        // The end index is length + arg1 + arg2, so negative offsets trim the tail: ("hello.txt",
        // -2, -2, 0) keeps 9 - 4 = 5 characters, "hello".
        return string.substring(stringStart, string.length() + arg1 + arg2);
    }

    public static void putFourEntries(final int value, HashMap intPlainMap,
                                      final String key, int intValue, final String key2,
                                      int intValue2, final String key3, int intValue3,
                                      final String key4) {
        // Each value pairs with the key before it in the parameter list: key gets value, key2 gets
        // intValue, key3 gets intValue2 and key4 gets intValue3. The ints are boxed to Integer,
        // and a repeated key keeps the last put.
        intPlainMap.put(key, value);
        intPlainMap.put(key2, intValue);
        intPlainMap.put(key3, intValue2);
        intPlainMap.put(key4, intValue3);
    }

    public static Object getFromEndList(ArrayList intPlainMap, int index) {
        // index counts back from the end: 1 is the last element, while 0 or an index above size
        // throws IndexOutOfBoundsException.
        return intPlainMap.get(intPlainMap.size() - index);
    }

    public static SurfaceConfig addAndCreateConfig(List list, SurfaceConfig config, SurfaceConfig.ConfigType first, SurfaceConfig.ConfigSize second) {
        // Only config is added; the returned SurfaceConfig is not in list.
        list.add(config);
        return SurfaceConfig.create(first, second);
    }

    public static SurfaceCombination addAndCreateNext(List list, SurfaceConfig config, ArrayList results, SurfaceCombination value) {
        // config and value are added before the fresh SurfaceCombination is made; it is in neither list.
        list.add(config);
        results.add(value);
        return new SurfaceCombination();
    }

    public static String concatInt(String arg1, int arg2) {
        return arg1 + arg2;
    }

    public static String concatThree(String arg1, String msg, String arg2) {
        return arg1 + msg + arg2;
    }

    public static String concatLong(String s, long s1) {
        return s + s1;
    }

    public static String concatIntMiddle(String a, int b, String c) {
        return a + b + c;
    }

    public static String concatChar(String a, char b) {
        // With a String on the left, + appends b as a character, not as its numeric code.
        return a + b;
    }

    public static String concatObject(String a, Object b) {
        return a + b;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatMixed(String a, int b, String c, int d) {
        // Evaluation runs left to right from a String, so the ints are appended as text:
        // concatMixed("x", 1, "y", 2) is "x1y2", not a sum.
        return a + b + c + d;
    }

    public static boolean checkBooleanValue(Flags.BooleanFlagField descriptor, int key, String attributeName) {
        Boolean checkedValue = descriptor.get(key);
        // attributeName only labels the failure thrown when descriptor.get returns null.
        Intrinsics.checkNotNullExpressionValue(checkedValue, attributeName);
        // The return unboxes checkedValue, so a null that gets past checkNotNullExpressionValue throws
        // NullPointerException.
        return checkedValue;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatWithMarker(String a, TemporalField b) {
        return a + b;
    }

    public static String concatFragment(String a, Fragment b, String c) {
        return a + b + c;
    }

    public static Object getMapValue(int key, HashMap map) {
        // The map must use Integer keys, because a Long key with the same number is not equal; a
        // missing key and a key mapped to null both yield null.
        Integer value = Integer.valueOf(key);
        return map.get(value);
    }

    public static Object getFromEndPlain(List list, int index) {
        // Same end-relative rule as getFromEndList: index 1 is the last element.
        return list.get(list.size() - index);
    }

    public static Observable observableWithPrefix(String propData,
                                                  Observable list) {
        // Only items accepted by the QuickPollIdFilter built from propData are emitted; the source
        // is not subscribed until the returned Observable is.
        return list.filter(new QuickPollIdFilter(propData));

    }

    /**
     * Convert basic list to an observable cast to the given class.
     */
    public static Observable observableCast(List list, Class nClass) {
        // cast reports the first item that isn't an nClass instance as onError with
        // ClassCastException, which ends the stream.
        return Observable.from(list).cast(nClass);
    }

    /**
     * Convert basic list to rx observable.
     */
    public static Observable observableFromList(List listReference) {
        // Items are read from the list when a subscriber arrives and are emitted in list order,
        // followed by onCompleted.
        return Observable.from(listReference);
    }

    public static void showDialogFragment(int titleResource, boolean cancelable, FragmentManager fm, String tag) {
        CustomDialogFragment ff = CustomDialogFragment.newInstance(titleResource);
        // With cancelable false, back-press and outside touches don't dismiss the dialog.
        ff.setCancelable(cancelable);
        // show commits a transaction adding the fragment under tag, so fm.findFragmentByTag(tag)
        // can find it; calling it after the host has saved its state throws IllegalStateException.
        ff.show(fm, tag);
    }

    public static void applyDialogTexts(MaterialDialog.Builder adb, int title, int message, int cancel) {
        // The ints are string resource ids; the builder is only configured here, not built or
        // shown.
        adb.title(title);
        adb.content(message);
        adb.negativeText(cancel);
    }

    public static void broadcastWithPackage(Context context, StringBuilder stringBuilder, String string, Context p2, Intent intentAction) {
        // The receiver permission is the context's package name followed by string, after any text
        // already in stringBuilder; only receivers holding that permission get intentAction, which
        // p2 sends.
        stringBuilder.append(context.getPackageName());
        stringBuilder.append(string);
        p2.sendBroadcast(intentAction, stringBuilder.toString());
    }

    public static void logLongValue(long longItem, String vTag, ILog ilog, String vString) {
        // The long becomes decimal text, is combined with vTag through StringUtil2.concat, and the
        // result goes to ilog.j along with vString.
        String msg = Long.valueOf(longItem).toString();
        msg = StringUtil2.concat(vTag, msg);
        ilog.j(vString, msg);
    }

    public static boolean fileOf(String path) {
        // exists() is true for directories as well as files, and false when nothing is at the
        // path.
        File file = new File(path);
        return file.exists();
    }
}
