/*
 * Turns Speaker items into list rows. The delegate inflates the speaker row layout. On each bind
 * it sets the follow/bookmark state through the base class, then fills the name, position and
 * company texts and loads the avatar. Instances come only from the create factories, which keep
 * the Context used for inflating rows and loading images. A static binder for session lists merges
 * position and company into one line and needs no delegate instance.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.makeramen.roundedimageview.RoundedImageView;

public class SpeakerDelegate extends BaseFollowableDelegate {

    /**
     * Holds one speaker row's views, filled from the matching R.id ids, and dAvatarSize, the large
     * icon size in pixels used to resize avatars.
     */
    public static class SpeakerViewHolder extends BaseFollowableViewHolder {

        @BindView(R.id.photo_image_view) public RoundedImageView photoImageView;
        @BindView(R.id.name) public TextView name;
        @BindView(R.id.position) public TextView position;
        @BindView(R.id.company) public TextView company;

        @BindDimen(R.dimen.icon_large_size) public int dAvatarSize;

        public SpeakerViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final Context context;
    /**
     * There is one cache per delegate. It is passed to every avatar load in bindViewHolder, so all
     * rows this delegate binds share its placeholders.
     */
    private final AvatarLoader.Cache avatarCache = new AvatarLoader.Cache();

    private SpeakerDelegate(Context context,
                            @Nullable FollowBookmarkController controller,
                            boolean showRemoveBookmark) {
        super(Speaker.class, controller, showRemoveBookmark);
        this.context = context;
    }

    /**
     * Gives a delegate with no follow/bookmark controller and no remove-bookmark option.
     */
    public static SpeakerDelegate create(Context context) {
        return create(context, null, false);
    }

    public static SpeakerDelegate create(Context context,
                                         @Nullable FollowBookmarkController controller,
                                         boolean showRemoveBookmark) {
        return new SpeakerDelegate(context, controller, showRemoveBookmark);
    }

    private static void bindSpeakerView(SpeakerViewHolder vh,
                                        Speaker speaker,
                                        Context context,
                                        @Nullable AvatarLoader.Cache cache) {

        // The name is "first last" trimmed, so an empty part leaves no stray space. For example,
        // first "" and last "Lee" formats to " Lee", which trims to "Lee".
        Utils.setValueOrHide(String.format("%s %s", speaker.firstName(), speaker.lastName()).trim(), vh.name);
        Utils.setValueOrHide(speaker.position(), vh.position);
        Utils.setValueOrHide(speaker.company(), vh.company);

        // The avatar is requested for the speaker. The placeholder cache is added only when one is
        // given. The image is then resized to the holder's pixel size and set into the photo view.
        AvatarLoader.Builder builder = AvatarLoader.with(context).forItem(speaker);
        if (cache != null) {
            builder = builder.placeholderCache(cache, vh);
        }
        builder
                .resize(vh.dAvatarSize)
                .into(vh.photoImageView);
    }

    /**
     * Binds a speaker with position and company joined into one line.
     */
    public static void bindSessionSpeakerView(SpeakerViewHolder vh,
                                              Speaker speaker,
                                              Context context,
                                              @Nullable AvatarLoader.Cache cache) {
        Utils.setValueOrHide(String.format("%s %s", speaker.firstName(), speaker.lastName()).trim(), vh.name);

        // Builds the merged line from the position, then ", " only when both position and company
        // are non-empty, then the company. For example, "CTO" and "Acme" give "CTO, Acme", while
        // "" and "Acme" give just "Acme".
        StringBuilder positionTextBuilder = new StringBuilder();
        positionTextBuilder.append(speaker.position());
        if (positionTextBuilder.length() != 0 && speaker.company().length() != 0) {
            positionTextBuilder.append(", ");
        }

        if (speaker.company().length() != 0) {
            positionTextBuilder.append(speaker.company());
        }

        // The position view is hidden with GONE when both parts are empty, so it takes no space.
        // The company view is not touched on this path.
        if (positionTextBuilder.length() != 0) {
            vh.position.setText(positionTextBuilder);
            vh.position.setVisibility(View.VISIBLE);
        } else {
            vh.position.setVisibility(View.GONE);
        }

        AvatarLoader.Builder builder = AvatarLoader.with(context).forItem(speaker);
        if (cache != null) {
            builder = builder.placeholderCache(cache, vh);
        }
        builder
                .resize(vh.dAvatarSize)
                .into(vh.photoImageView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        // The casts are unchecked, so the holder must be a SpeakerViewHolder and the item a
        // Speaker, or a ClassCastException is thrown.
        bindViewHolder((SpeakerViewHolder)viewHolder, (Speaker)item);
    }

    public void bindViewHolder(SpeakerViewHolder vh, Speaker speaker) {
        // The bookmark state from the base class is bound before the texts and avatar.
        bindBookmark(vh, speaker);
        bindSpeakerView(vh, speaker, context, avatarCache);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public SpeakerViewHolder createViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false, so the parent's layout params apply but the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_speaker, parent, false);
        return new SpeakerViewHolder(view);
    }
}
