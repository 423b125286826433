/*
 * Builds a person's avatar for an image view. A forItem overload reads a name and a photo URL from
 * one of several person types, resize or resizeDimen sets the side, and placeholderCache
 * optionally lets list rows share drawn placeholders. into() always draws the placeholder first.
 * With no URL it shows the placeholder, otherwise Picasso loads the photo with that placeholder
 * shown during loading and on failure. The placeholder is a coloured circle holding the person's
 * white initials.
 */
package com.brivivel.android.app.utils;

import com.brivivel.android.app.model.attendee.OrganizationRepresentative;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brivivel.android.app.adapters.guide.schedule.session.PostOwner;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.images.PicassoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a person's photo into an image view, round; a person without a photo, and a photo that
 * is still loading, show a circle with the person's initials.
 */
public final class AvatarLoader {

    /**
     * The circle's fill is picked from these by the hash of the initials, so the same initials
     * always get the same colour.
     */
    private static final int[] PLACEHOLDER_COLORS = {
            0xFF1E88E5, 0xFF43A047, 0xFFF4511E, 0xFF8E24AA, 0xFF00897B, 0xFF6D4C41};

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Initials placeholders already drawn, by name and size, for lists that bind many rows.
     */
    public static class Cache {
        /**
         * Keyed by name, "@" and the requested size. Entries are never removed, so the map grows
         * by one for each distinct name and size bound while the cache is kept.
         */
        private final Map<String, Drawable> placeholders = new HashMap<>();
    }

    /**
     * Each forItem call overwrites the name and photo URL left by an earlier one; the size and
     * cache stay as set.
     */
    public static class Builder {
        private final Context context;
        private String name;
        private String photoUrl;
        private int size;
        private Cache cache;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * A bare name has no photo, so into() shows only the initials circle.
         */
        public Builder forItem(String name) {
            this.name = name;
            this.photoUrl = null;
            return this;
        }

        public Builder forItem(BadgeAttributes attributes) {
            // A null attributes leaves both name and URL null, which gives empty initials and a
            // blank coloured circle.
            name = attributes == null ? null : attributes.name();
            photoUrl = attributes == null ? null : attributes.icon();
            return this;
        }

        public Builder forItem(Badge badge) {
            // Null-safe down to the attributes overload.
            return forItem(badge == null ? null : badge.attrs());
        }

        public Builder forItem(Attendee attendee) {
            return forItem(attendee == null ? null : attendee.badge());
        }

        public Builder forItem(AttendeeStripped attendee) {
            // The attendee must not be null here.
            name = attendee.name();
            photoUrl = attendee.icon();
            return this;
        }

        public Builder forItem(ChatParticipant participant) {
            name = participant.getName();
            photoUrl = participant.getIcon();
            return this;
        }

        public Builder forItem(OrganizationRepresentative representative) {
            name = representative.getName();
            photoUrl = representative.getIcon();
            return this;
        }

        public Builder forItem(Speaker speaker) {
            // The two names are joined by a space and trimmed, so an empty first name gives just
            // the last name, e.g. "" and "Hopper" give "Hopper".
            name = String.format("%s %s", speaker.firstName(), speaker.lastName()).trim();
            photoUrl = speaker.photo() == null ? null : speaker.photo().url();
            return this;
        }

        public Builder forItem(PostOwner owner) {
            name = owner.getName();
            photoUrl = owner.getAvatarUrl();
            return this;
        }

        public Builder resize(int sizePx) {
            // Zero or less falls back to the 40 dp default in side().
            size = sizePx;
            return this;
        }

        public Builder resizeDimen(int dimenRes) {
            // The dimension resource is converted to whole pixels before it is stored.
            return resize(context.getResources().getDimensionPixelSize(dimenRes));
        }

        /**
         * Shares placeholders between the rows of a list; the holder is the row being bound.
         */
        public Builder placeholderCache(Cache cache, Object holder) {
            this.cache = cache;
            return this;
        }

        /**
         * The initials circle for the person.
         */
        public Drawable placeholder() {
            // Example key: "Ada Lovelace@96".
            final String key = name + "@" + size;
            if (cache != null && cache.placeholders.containsKey(key)) {
                return cache.placeholders.get(key);
            }
            final Drawable drawable = drawInitials();
            if (cache != null) {
                cache.placeholders.put(key, drawable);
            }
            return drawable;
        }

        public void into(ImageView imageView) {
            // Computed before the URL check because both paths need it.
            final Drawable placeholder = placeholder();
            if (TextUtils.isEmpty(photoUrl)) {
                imageView.setImageDrawable(placeholder);
                return;
            }
            // The photo is resized to a side-by-side square and centre-cropped, so a non-square
            // photo fills the square without distortion.
            PicassoProvider.get()
                    .load(photoUrl)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .resize(side(), side())
                    .centerCrop()
                    .into(imageView);
        }

        private int side() {
            // Example: a size of 0 on a screen with density 2.0 gives 80 px.
            return size > 0 ? size : (int) (40 * context.getResources().getDisplayMetrics().density);
        }

        private Drawable drawInitials() {
            final int side = side();
            final Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            final String initials = initials(name);
            // For empty initials the hash is 0, which picks the first colour.
            paint.setColor(PLACEHOLDER_COLORS[Math.abs(initials.hashCode()) % PLACEHOLDER_COLORS.length]);
            // The radius is half the side, so the circle touches all four edges of the bitmap.
            canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(side * 0.4f);
            // drawText places the baseline at y. Ascent is negative, so subtracting half of
            // descent plus ascent lowers the baseline until the text's vertical middle sits at the
            // centre.
            canvas.drawText(initials, side / 2f, side / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    /**
     * The first letters of the first two words: "Ada Lovelace" gives "AL", "" gives "".
     */
    static String initials(String name) {
        // A null name gives a circle without letters.
        if (name == null) {
            return "";
        }
        final StringBuilder initials = new StringBuilder();
        // Trimming first keeps leading blanks from producing an empty first word. Example: "
        // grace  brewster hopper" splits into three words and gives "GB".
        for (String word : name.trim().split("\\s+")) {
            // An empty name splits into one empty word, which the check skips. Words after the
            // second are ignored.
            if (!word.isEmpty() && initials.length() < 2) {
                // Working by code point keeps a letter outside the basic plane whole.
                initials.appendCodePoint(Character.toUpperCase(word.codePointAt(0)));
            }
        }
        return initials.toString();
    }
}
