package com.brivivel.android.app.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.github.clans.fab.FloatingActionButton;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.config.ConfigDetailsExtensionsKt;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature;
import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.settings.HubSettings;

import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.widget.TracksCirclesView;
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.rx.functions.DecryptInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import app.presenter.navigation.handlers.HappeningNowCheckedInFilter;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.Subscription;
import rx.functions.Func2;
import rx.subscriptions.Subscriptions;
import timber.log.Timber;

/**
 * Shared helpers.
 *
 * <p>Response encoding. The API answers successful calls, and bundled assets are stored, as
 * <pre>
 *   "#brivivel:1#" + Base64(iv + AES/CBC/PKCS5Padding(key, iv, plain bytes))
 * </pre>
 * The 12-byte ASCII header marks an encoded body (DecryptInterceptor peeks at exactly those 12
 * bytes); the Base64 text is the standard alphabet with padding and no line breaks; iv is 16
 * random bytes; key is the first 16 bytes of SHA-256 over the ASCII text of {@link #RESPONSE_KEY}.
 * A body without the header is plain and is read as it is.
 *
 * <p>Request signature ({@link #sign}): {@code "<unix seconds>.<hex HMAC-SHA256(signatureKey,
 * "<unix seconds>")>"}, lower-case hex, where signatureKey is "app." + the application id.
 *
 * <p>Access hash ({@link #hashAccessCode}): lower-case hex SHA-256 of the access code's UTF-8
 * bytes.
 */
public final class Utils {

    public static final String ENCRYPTED_HEADER = "#brivivel:1#";
    public static final String RESPONSE_KEY = "brivivel-response-v1";

    private static final byte[] HEADER_BYTES = ENCRYPTED_HEADER.getBytes(StandardCharsets.US_ASCII);
    private static final int IV_LENGTH = 16;

    private Utils() {
    }

    /**
     * Tells from the first bytes of a body whether it is encoded.
     */
    public static boolean isEncrypted(byte[] prefix) {
        return prefix != null && prefix.length >= HEADER_BYTES.length
                && Arrays.equals(Arrays.copyOf(prefix, HEADER_BYTES.length), HEADER_BYTES);
    }

    /**
     * Decodes an encoded body (header included) to its plain bytes.
     */
    public static byte[] decrypt(byte[] data) {
        byte[] raw = Base64.getDecoder().decode(
                new String(data, HEADER_BYTES.length, data.length - HEADER_BYTES.length, StandardCharsets.US_ASCII).trim());
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, responseKey(), new IvParameterSpec(raw, 0, IV_LENGTH));
            return cipher.doFinal(raw, IV_LENGTH, raw.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot decrypt body", e);
        }
    }

    public static String decrypt(String data) {
        return new String(decrypt(data.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.UTF_8);
    }

    /**
     * The function's result, or null where it runs into a null on the way.
     */
    public static <T> T nullSafe(Func0<T> func) {
        return nullSafe(func, null);
    }

    /**
     * Runs the action; a null on its way (a view or a toolbar not there) stops it quietly.
     */
    public static void nullSafe(Action0 action) {
        try {
            action.call();
        } catch (NullPointerException e) {
            // nothing to act on
        }
    }

    public static <T> T nullSafe(Func0<T> func, T defaultValue) {
        try {
            T result = func.call();
            return result != null ? result : defaultValue;
        } catch (NullPointerException e) {
            return defaultValue;
        }
    }

    /**
     * Whether any of the item's texts contains the query, case aside.
     */
    public static boolean match(String query, SearchableItem item) {
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        for (String text : item.searchBy()) {
            if (text != null && text.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the item matches the query: by its texts where it is searchable, else by its title.
     */
    public static boolean match(String query, Object item) {
        if (item instanceof SearchableItem) {
            return match(query, (SearchableItem) item);
        }
        return item instanceof com.brivivel.android.app.data.Bookmarkable
                && match(query, ((com.brivivel.android.app.data.Bookmarkable) item).getTitle());
    }

    /**
     * Whether the text contains the query, case aside.
     */
    public static boolean match(String query, String text) {
        return text != null && text.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()));
    }

    /**
     * The soft keyboard takes more than a quarter of the window's height.
     */
    public static boolean isKeyboardShown(View view) {
        View root = view.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getHeight() - visible.height() > root.getHeight() / 4;
    }

    /**
     * Orders items by the key that the function picks.
     */
    public static <T, C extends Comparable<? super C>> Comparator<T> compareBy(Func1<T, C> key) {
        return (first, second) -> key.call(first).compareTo(key.call(second));
    }

    /**
     * Compares items by the key that the function picks, as a function.
     */
    public static <T, C extends Comparable<? super C>> Func2<T, T, Integer> compareFuncBy(Func1<T, C> key) {
        return (first, second) -> key.call(first).compareTo(key.call(second));
    }

    /**
     * A function that may throw.
     */
    public interface CheckedFunc<T> {
        T call() throws Exception;
    }

    public static boolean isAtLeastL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static int dipToPixels(Context context, float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The text of a bundled asset, or null when it can't be read.
     */
    public static String loadAssetTextAsString(Context context, String name) {
        try (java.io.InputStream in = context.getAssets().open(name)) {
            return okio.Okio.buffer(okio.Okio.source(in)).readUtf8();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static String nullIfEmptyString(String text) {
        return isEmpty(text) ? null : text;
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    public static <T> List<T> filterNotNull(List<T> list) {
        List<T> result = new ArrayList<>();
        for (T item : emptyIfNull(list)) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The key of an app stage: the app, or one of its events.
     */
    public static String extractAppEventKey(String appId, String eventId) {
        return eventId == null ? appId : appId + "/" + eventId;
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    public static void setValueOrHide(CharSequence value, TextView view) {
        setValueOrHide(value, view, false);
    }

    /**
     * Shows the text; the view is gone when there is none or when hidden (the callers pass the
     * event's setting that hides the value, such as HubSettings.hideProfileEmail).
     */
    public static void setValueOrHide(CharSequence value, TextView view, boolean hidden) {
        view.setText(value);
        view.setVisibility(hidden || isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    /**
     * The text with the span over each occurrence of the part.
     */
    public static Spannable textSpan(CharSequence text, CharSequence part, Object span) {
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        if (!isEmpty(part)) {
            String plain = text.toString();
            for (int start = plain.indexOf(part.toString()); start >= 0; start = plain.indexOf(part.toString(), start + part.length())) {
                spannable.setSpan(span instanceof ForegroundColorSpan ? new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor()) : span,
                        start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static void textSpan(TextView view, String part, Object span) {
        view.setText(textSpan(view.getText(), part, span), TextView.BufferType.SPANNABLE);
    }

    public static Spannable textTint(String text, int color) {
        return textSpan(text, text, new ForegroundColorSpan(color));
    }

    /**
     * Tints each occurrence of part in the view's text.
     */
    public static void textTint(TextView view, String part, int color) {
        textSpan(view, part, new ForegroundColorSpan(color));
    }

    public static int applyAlphaToColor(int color, float alpha) {
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static Drawable getRoundedColoredDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static Drawable tintedDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static Drawable tintedDrawable(Drawable source, int color) {
        Drawable drawable = DrawableCompat.wrap(source.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static int getActionBarSize(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static Point getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void requestFocusAndKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The colour behind an app's bars: its appearance's, else the app's primary colour.
     */
    public static int getBackgroundColor(Context context, Appearance appearance) {
        return appearance == null || isEmpty(appearance.backgroundColor())
                ? ContextCompat.getColor(context, R.color.start_primary)
                : Color.parseColor(appearance.backgroundColor());
    }

    /**
     * The colour of text and icons on the bars: the appearance's, else white.
     */
    public static int getForegroundColor(Appearance appearance) {
        return appearance == null || isEmpty(appearance.foregroundColor())
                ? Color.WHITE
                : Color.parseColor(appearance.foregroundColor());
    }

    /**
     * The sessions in the order they run, each day's sessions after that day's start (a
     * LocalDateTime), which the lists show as the day's header.
     */
    public static List<Object> sortSessionsByDay(List<Session> sessions) {
        List<Session> sorted = new ArrayList<>(sessions);
        Collections.sort(sorted, compareBy(Session::startTime));
        List<Object> items = new ArrayList<>();
        org.threeten.bp.LocalDateTime day = null;
        for (Session session : sorted) {
            org.threeten.bp.LocalDateTime sessionDay = session.startTime().toLocalDate().atStartOfDay();
            if (!sessionDay.equals(day)) {
                day = sessionDay;
                items.add(day);
            }
            items.add(session);
        }
        return items;
    }

    /**
     * "position, company" as the hub lets profiles show them.
     */
    public static String getAttendeeCompanyPosition(Context context, String company, String position, HubSettings settings) {
        StringBuilder text = new StringBuilder();
        if (!isEmpty(position) && (settings == null || !settings.hideProfilePosition)) {
            text.append(position);
        }
        if (!isEmpty(company) && (settings == null || !settings.hideProfileCompany)) {
            text.append(text.length() > 0 ? ", " : "").append(company);
        }
        return text.toString();
    }

    public static String getAttendeeCompanyPosition(Context context, String company, String position) {
        return getAttendeeCompanyPosition(context, company, position, null);
    }

    public static String getAttendeeCompanyPosition(Context context, Badge badge, HubSettings settings) {
        BadgeAttributes attrs = badge == null ? null : badge.attrs();
        return attrs == null ? "" : getAttendeeCompanyPosition(context, attrs.company(), attrs.position(), settings);
    }

    private static final String EVENT_OPENED_PREFIX = "event_opened_";

    /**
     * Remembers when the user last opened the event.
     */
    public static void eventOpened(String eventId, SharedPreferences preferences) {
        preferences.edit().putLong(EVENT_OPENED_PREFIX + eventId, System.currentTimeMillis()).apply();
    }

    /**
     * Sorts the events in place, the one opened last first; never opened ones keep their order at
     * the end.
     */
    public static List<Event> sortEventsByLRU(List<Event> events, SharedPreferences preferences) {
        Collections.sort(events, (first, second) -> Long.compare(
                preferences.getLong(EVENT_OPENED_PREFIX + second.id(), 0L),
                preferences.getLong(EVENT_OPENED_PREFIX + first.id(), 0L)));
        return events;
    }

    /**
     * Only the events happening now that the attendee is checked into, in their order (the drawer's
     * Happening now section).
     */
    public static Observable<List<Event>> sortHappeningNowFirst(List<Event> events) {
        return Observable.from(events).filter(HappeningNowCheckedInFilter.INSTANCE).toList();
    }

    /**
     * The status bar's colour for bars of the given colour: a darker shade of it.
     */
    public static int getStatusBarColor(int barColor, Context context) {
        float[] hsv = new float[3];
        Color.colorToHSV(barColor, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(barColor), hsv);
    }

    public static void setFabColor(FloatingActionButton fab, int color) {
        fab.setColorNormal(color);
        fab.setColorPressed(getStatusBarColor(color, fab.getContext()));
    }

    public static void showAlert(Context context, String message) {
        showAlert(context, null, message);
    }

    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The alert, with onClose told once it is dismissed. */
    public static void showAlert(Context context, String title, String message, DialogInterface.OnDismissListener onClose) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(onClose)
                .show();
    }

    public static void showGeneralErrorAlert(Context context) {
        showAlert(context, context.getString(R.string.general_error));
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The app's base HTTP client; others are derived from it with newBuilder().
     */
    public static OkHttpClient buildOkHttpClient() {
        return new OkHttpClient();
    }

    public static Interceptor createDecryptInterceptor() {
        return DecryptInterceptor.INSTANCE;
    }

    public static String sign(String signatureKey) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signatureKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return timestamp + "." + hex(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hashAccessCode(String code) {
        return hex(sha256(code.getBytes(StandardCharsets.UTF_8)));
    }

    private static SecretKeySpec responseKey() {
        return new SecretKeySpec(Arrays.copyOf(sha256(RESPONSE_KEY.getBytes(StandardCharsets.US_ASCII)), 16), "AES");
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    /**
     * The formatted string, for a text view.
     */
    public static CharSequence getText(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * The drawable with bounds scaled from its own size, for compound drawables.
     */
    public static Drawable getScaleDrawable(Context context, int drawableRes, float scale) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setBounds(0, 0, Math.round(drawable.getIntrinsicWidth() * scale),
                Math.round(drawable.getIntrinsicHeight() * scale));
        return drawable;
    }

    /**
     * Sets the background and keeps the view's padding, which a background would replace.
     */
    public static void setBackgroundSavePadding(View view, Drawable background) {
        int start = view.getPaddingStart();
        int top = view.getPaddingTop();
        int end = view.getPaddingEnd();
        int bottom = view.getPaddingBottom();
        view.setBackground(background);
        view.setPaddingRelative(start, top, end, bottom);
    }

    /**
     * Shows the empty text when nothing is listed; for a search, it names the searched phrase.
     */
    public static void setEmptyPlaceholderForSearch(int count, CharSequence searchPhrase, TextView emptyText) {
        emptyText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        if (count == 0 && !TextUtils.isEmpty(searchPhrase)) {
            emptyText.setText(emptyText.getContext().getString(R.string.no_results_found_for_s, searchPhrase));
        }
    }

    /**
     * The drawable as a bitmap of its intrinsic size (1 x 1 when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The average color of the bitmap's pixels.
     */
    public static int getAverageColor(Bitmap bitmap) {
        Bitmap pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int color = pixel.getPixel(0, 0);
        if (pixel != bitmap) {
            pixel.recycle();
        }
        return color;
    }

    public static void setImageViewOverrideColor(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The booths of the stage's interactive maps that link to the item, each with its map.
     */
    public static List<Pair<Booth, InteractiveMap>> findAttachedMaps(String itemId, AppStageConfig config) {
        List<Pair<Booth, InteractiveMap>> result = new ArrayList<>();
        for (InteractiveMapFeature feature : ConfigDetailsExtensionsKt.interactiveMapFeatures(config.data())) {
            for (InteractiveMap map : feature.maps()) {
                for (Booth booth : map.getBooths()) {
                    if (booth.getLinks().contains(itemId)) {
                        result.add(Pair.create(booth, map));
                    }
                }
            }
        }
        return result;
    }

    /**
     * The menu icon of the navigation drawer, able to show a counter.
     */
    public static CounterDrawableWrapper getNavigationDrawerIcon(Context context) {
        return new CounterDrawableWrapper(ContextCompat.getDrawable(context, R.drawable.ic_menu).mutate());
    }

    /**
     * An empty view as tall as the action bar, to keep content below it.
     */
    public static View createToolbarPaddingView(Context context) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActionBarSize(context)));
        return view;
    }

    /**
     * Loads the image into the view; while loading and on failure, the placeholder shows.
     */
    public static void loadTimelineImageOrDefault(Context context, String url, ImageView imageView, Drawable placeholder) {
        loadTimelineImageOrDefault(context, url != null ? Uri.parse(url) : null, imageView, placeholder, null);
    }

    /**
     * Loads a timeline image into the view: emits once and completes when it shows, fails when it
     * can't be loaded, and cancels the load when unsubscribed.
     */
    public static rx.Observable<Void> loadTimelineImageObservable(Context context, Uri uri, ImageView imageView) {
        return rx.Observable.unsafeCreate(new app.rx.functions.TimelineImageLoader(imageView, context, uri,
                ContextCompat.getDrawable(context, R.drawable.placeholder_timeline_image)));
    }

    public static void loadTimelineImageOrDefault(Context context, Uri uri, ImageView imageView, Drawable placeholder,
                                                  Callback callback) {
        RequestCreator request = PicassoProvider.get().load(uri);
        if (placeholder != null) {
            request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView, callback);
    }

    /**
     * Makes the part of the view's text clickable, optionally underlined and in a color.
     */
    public static void clickify(TextView view, String clickablePart, ClickSpan.OnClickListener listener, boolean underline) {
        clickify(view, clickablePart, listener, underline, view.getCurrentTextColor());
    }

    public static void clickify(TextView view, String clickablePart, ClickSpan.OnClickListener listener, boolean underline,
                                int color) {
        CharSequence text = view.getText();
        int start = text.toString().indexOf(clickablePart);
        if (start == -1) {
            return;
        }
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        int end = start + clickablePart.length();
        spannable.setSpan(new ClickSpan(listener, underline), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        view.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    /**
     * A clickable part of a text.
     */
    public static class ClickSpan extends ClickableSpan {

        public interface OnClickListener {
            void onClick();
        }

        private final OnClickListener listener;
        private final boolean underline;

        public ClickSpan(OnClickListener listener, boolean underline) {
            this.listener = listener;
            this.underline = underline;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(underline);
        }
    }

    /**
     * Tells the user that something failed (an ExplainedException in its own words), and logs the failure under the tag.
     */
    public static void userError(Context context, Throwable error, String message, String logTag) {
        userError(context, error, message, logTag, (DialogInterface.OnDismissListener) null);
    }

    /**
     * As above, the log line formatted with the arguments.
     */
    public static void userError(Context context, Throwable error, String message, String logFormat,
                                 Object... args) {
        userError(context, error, message, String.format(logFormat, args), (DialogInterface.OnDismissListener) null);
    }

    public static void userError(Context context, Throwable error, String message, String logTag,
                                 DialogInterface.OnDismissListener onDismiss) {
        Timber.e(error, logTag);
        new AlertDialog.Builder(context)
                .setMessage(error instanceof ExplainedException ? error.getMessage() : message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * The HTML content as a page that fits the screen's width, in the app's text style.
     */
    public static String createStyledHtml(Context context, String content) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:16px;font-family:sans-serif;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}</style></head><body>"
                + (content != null ? content : "") + "</body></html>";
    }

    /**
     * The supplier's value, or the fallback where the supplier throws.
     */
    public static <T> T errorSafeResult(rx.functions.Func0<T> supplier, T fallback) {
        try {
            return supplier.call();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * One colour per track of the session, in the order of its track list.
     */
    public static int[] getSessionTracksColors(Context context, Session session) {
        final List<com.brivivel.android.app.model.features.items.Track> tracks = session.getTrackList(context);
        final int[] colors = new int[tracks.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = tracks.get(i).parseColor();
        }
        return colors;
    }

    /**
     * Shows one circle per track of the session, in the track's colour.
     */
    public static void setupSessionTracksColors(Context context, TracksCirclesView view, Session session) {
        view.setTrackColors(getSessionTracksColors(context, session));
    }

    /**
     * One label per track of the session, in its track's colour; the layout is hidden when the
     * session has none.
     */
    public static void bindSessionTracks(Session session, ViewGroup tracksLayout) {
        tracksLayout.removeAllViews();
        final List<com.brivivel.android.app.model.features.items.Track> tracks =
                session.getTrackList(tracksLayout.getContext());
        for (com.brivivel.android.app.model.features.items.Track track : tracks) {
            final TextView label = new TextView(tracksLayout.getContext());
            label.setText(track.title());
            label.setTextColor(track.parseColor());
            tracksLayout.addView(label);
        }
        tracksLayout.setVisibility(tracks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The colors that refresh indicators cycle through.
     */
    public static int[] getAppearanceColors() {
        return new int[]{R.color.appearance_light_blue, R.color.appearance_green,
                R.color.appearance_yellow, R.color.appearance_red};
    }

    /**
     * A toolbar in the app's colors whose navigation button goes back.
     */
    public static void setupBackPressToolbar(Activity activity, Toolbar toolbar, AppearanceSettings.Colors colors) {
        setupDefaultToolbar(activity, toolbar, colors.foreground());
        toolbar.setBackgroundColor(colors.background());
        toolbar.setTitleTextColor(colors.text());
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    public static void setupBackPressToolbar(Fragment fragment, Toolbar toolbar, AppearanceSettings.Colors colors) {
        setupBackPressToolbar(fragment.requireActivity(), toolbar, colors);
    }

    /**
     * Gives the toolbar a back arrow in the color.
     */
    public static void setupDefaultToolbar(Activity activity, Toolbar toolbar, int color) {
        toolbar.setNavigationIcon(tintedDrawable(activity, R.drawable.ic_arrow_back, color));
    }

    /**
     * The contact details that a feature's address may ask for, by their placeholder ("{email}").
     */
    private static final String[] CONTACT_PLACEHOLDERS = {"{firstName}", "{lastName}", "{name}", "{email}",
            "{phone}", "{company}", "{position}"};

    public static boolean areFeaturePlaceholdersPresent(Uri uri) {
        String url = uri.toString();
        for (String placeholder : CONTACT_PLACEHOLDERS) {
            if (url.contains(placeholder)) {
                return true;
            }
        }
        return false;
    }

    public static String replaceFeaturePlaceholders(Uri uri, Profile profile) {
        return replaceUrlParamsWithContactInfo(profile, uri);
    }

    /**
     * The address with the user's contact details in place of their placeholders; a detail the
     * user has not given is left empty.
     */
    public static String replaceUrlParamsWithContactInfo(Profile profile, Uri uri) {
        BadgeAttributes attrs = nullSafe(() -> profile.badge().attrs());
        String[] values = attrs == null ? new String[CONTACT_PLACEHOLDERS.length] : new String[]{attrs.firstName(),
                attrs.lastName(), attrs.name(), attrs.email(), attrs.phone(), attrs.company(), attrs.position()};
        String url = uri.toString();
        for (int i = 0; i < CONTACT_PLACEHOLDERS.length; i++) {
            url = url.replace(CONTACT_PLACEHOLDERS[i], Uri.encode(values[i] != null ? values[i] : ""));
        }
        return url;
    }

    /**
     * Downloads the file into the device's downloads, under its name, with a notification.
     */
    public static void downloadFileItem(FileItem file, Context context) {
        download(context, Uri.parse(file.getUrl()), file.getName(), Environment.DIRECTORY_DOWNLOADS, file.getName());
    }

    /**
     * Downloads the image into the device's pictures, in a folder named after the app.
     */
    public static void downloadImgFileUrl(String url, Context context, AppMetadataHelper metadataHelper) {
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        download(context, uri, name, Environment.DIRECTORY_PICTURES, metadataHelper.getApplicationName() + "/" + name);
    }

    private static void download(Context context, Uri uri, String title, String directory, String path) {
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(directory, path);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * The kind of feature that lists the item; none for an item that no feature lists.
     */
    public static Class<? extends Feature> getFeauteClass(Identifiable item) {
        if (item instanceof Attendee) {
            return FakeAttendeeFeature.class;
        } else if (item instanceof Session) {
            return ScheduleFeature.class;
        } else if (item instanceof Speaker) {
            return SpeakersFeature.class;
        } else if (item instanceof Sponsor) {
            return SponsorsFeature.class;
        } else if (item instanceof Exhibitor) {
            return ExhibitorsFeature.class;
        } else if (item instanceof Place) {
            return MapFeature.class;
        }
        return null;
    }

    /**
     * The medal behind a place of the leaderboard's top ten: gold, silver and bronze for the first
     * three.
     */
    public static int getPlaceIconRes(int place) {
        switch (place) {
            case 1:
                return R.drawable.ic_place_first;
            case 2:
                return R.drawable.ic_place_second;
            case 3:
                return R.drawable.ic_place_third;
            default:
                return R.drawable.ic_place_other;
        }
    }

    /**
     * Shows the text in a tooltip at the offset from the window's top start corner, until the
     * returned subscription ends or the user touches outside it.
     */
    public static Subscription showTooltip(Activity activity, String text, Point offset) {
        TextView view = new TextView(activity);
        int padding = dipToPixels(activity, 8);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        View anchor = activity.getWindow().getDecorView();
        anchor.post(() -> {
            if (!activity.isFinishing()) {
                popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, offset.x, offset.y);
            }
        });
        return Subscriptions.create(popup::dismiss);
    }
}
