/*
 * Shows a title, a subtitle and an avatar from an inflated layout, with setters for the texts and
 * their colours. The avatar's visibility, picture and click handler are each set separately, so
 * loading an avatar does not make it visible.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.AvatarLoader;

/**
 * A toolbar title with a subtitle and an optional avatar before them.
 */
public class CustomToolbarTitle extends LinearLayout {

    private final ImageView avatarView;
    private final TextView titleView;
    private final TextView subtitleView;

    public CustomToolbarTitle(Context context) {
        this(context, null);
    }

    public CustomToolbarTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children to it, which the lookups
        // that follow depend on. The layout must hold all three ids, or those views stay null.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_toolbar_title, this);
        avatarView = findViewById(R.id.toolbar_title_avatar);
        titleView = findViewById(R.id.toolbar_title_text);
        subtitleView = findViewById(R.id.toolbar_subtitle_text);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * An empty subtitle hides its line.
     */
    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        // Null counts as empty too, and GONE frees the line's space instead of leaving it blank.
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? GONE : VISIBLE);
    }

    public void setTextColor(int titleColor, int subtitleColor) {
        titleView.setTextColor(titleColor);
        subtitleView.setTextColor(subtitleColor);
    }

    public void showAvatar() {
        avatarView.setVisibility(VISIBLE);
    }

    public void hideAvatar() {
        avatarView.setVisibility(GONE);
    }

    /**
     * Both overloads hand the item to AvatarLoader for the same avatar view; call showAvatar as
     * well if the avatar is hidden.
     */
    public void loadAvatar(Attendee attendee) {
        AvatarLoader.with(getContext()).forItem(attendee).into(avatarView);
    }

    public void loadAvatar(Speaker speaker) {
        AvatarLoader.with(getContext()).forItem(speaker).into(avatarView);
    }

    public void setAvatarViewClickListener(View.OnClickListener listener) {
        avatarView.setOnClickListener(listener);
    }
}
