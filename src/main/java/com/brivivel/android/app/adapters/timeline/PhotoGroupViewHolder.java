/*
 * Shows a timeline display group as a horizontally paged strip of photos. The constructor wires a
 * ViewPager to a PhotosPagerAdapter and a page listener. bindView hands the group's photo list to
 * that adapter and restores the page last shown for this group from the parent adapter's custom
 * store, keyed by the group id. The page listener writes the selected page back into that store,
 * so scrolling away and back keeps the position. Taps on a page come back through onItemClick and
 * open the post details of that photo when the network is available.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;

import java.util.List;

public class PhotoGroupViewHolder extends ContentViewHolder implements
        PhotosPagerAdapter.PhotoItemClickListener {

    /**
     * Created once per holder and reused across binds; only its photos list is swapped on each
     * bind.
     */
    private PhotosPagerAdapter mAdapter;

    @BindView(R.id.pager)
    public ViewPager mViewPager;

    /**
     * Group bound last; the page listener reads its id, so it must be set before any page
     * selection fires.
     */
    private TimeLineDisplayGroup mDisplayGroup;

    public PhotoGroupViewHolder(BaseSocialContentAdapter adapter, AvatarLoader.Cache miniAvatarsCache, ViewGroup viewGroup) {
        super(adapter, miniAvatarsCache, createView(viewGroup));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the page per group id so a later bind of the same group can reopen it.
                adapter.getCustomStore().put(mDisplayGroup.id, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Turns off the container's swipe-to-refresh while the pager is dragging or
                // settling, so a sideways swipe is not taken as a pull-to-refresh; going idle
                // turns it back on.
                adapter.getSocialAdapterContainer().disableSwipeToRefresh(state != ViewPager.SCROLL_STATE_IDLE);
            }
        });

        mAdapter = new PhotosPagerAdapter(viewGroup.getContext(), this, getBaseActivity(), localTimelineManager);
        // Two offscreen pages on each side stay created; with child clipping off and a 4 dp
        // margin, neighbouring pages can draw beyond the pager bounds.
        mViewPager.setOffscreenPageLimit(2);
        int pageMargin = Utils.dipToPixels(viewGroup.getContext(), 4);
        mViewPager.setPageMargin(pageMargin);
        mViewPager.setClipChildren(false);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Static so it can run inside the super(...) call before the holder exists; it nests the
     * photos layout inside the base layout's content frame, with the header shown.
     */
    public static View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View baseView = ContentViewHolder.createView(inflater, parent, true);
        final ViewGroup baseContent = baseView.findViewById(R.id.content_frame);
        inflater.inflate(R.layout.timeline_photos, baseContent, true);
        return baseView;
    }

    @Override
    public void bindView(TimeLineItem item, Context context) {
        // Set first so the page listener sees this group if super.bindView or setCurrentItem
        // triggers a page change.
        mDisplayGroup = (TimeLineDisplayGroup) item;
        super.bindView(item, context);
        List<TimeLinePhoto> items = mDisplayGroup.entry;

        mAdapter.photos = items;
        // Refreshed before getCount is read below, so the stored page is checked against this
        // group's size.
        mAdapter.notifyDataSetChanged();

        final Object lastPageValue = getBaseSocialContentAdapter().getCustomStore().get(mDisplayGroup.id);
        int lastPosition;
        // fall back to the first page when no valid page was stored
        if (!(lastPageValue != null
                && lastPageValue instanceof Integer
                && (lastPosition = (int) lastPageValue) < mViewPager.getAdapter().getCount())) {
            // Example: a stored 3 for a group that now holds 2 photos fails 3 < 2, so the pager
            // opens at page 0; a stored value that is not an Integer also gives 0.
            lastPosition = 0;
        }
        mViewPager.setCurrentItem(lastPosition);
        // Writes the chosen page back, so a missing or out-of-range value is replaced by 0 in the
        // store.
        getBaseSocialContentAdapter().getCustomStore().put(mDisplayGroup.id, lastPosition);

        badgeIcon.setOnClickListener(this::openAttendeeProfile);
    }

    @Override
    public EditMessageFragment createEditFragment(AbstractTimeLineContentItem sibling) {
        // Builds the editor from the sibling photo's own entry; any pending local edit for that
        // id, whatever its sending status, overrides rev, text and attachments.
        TimeLinePhotoContentEntry siblingItem = ((TimeLinePhoto) sibling).entry;
        String rev = siblingItem.rev;
        String text = siblingItem.attrs.title;
        List<Attachment> attachments = siblingItem.attachments;

        ContentEditAction contentEdit = localTimelineManager.getContentEdit(sibling.id);
        if (contentEdit != null) {
            rev = contentEdit.rev;
            text = contentEdit.text;
            attachments = contentEdit.attachments;
        }

        return EditMessageFragment.newInstance(
                Uri.parse(siblingItem.attrs.url),
                sibling.id,
                rev,
                text,
                attachments
        );
    }

    @Override
    public void onItemClick(final int position) {
        // Pager taps never ask to focus the comments.
        openPhotoDetails(position, false);
    }

    private void openPhotoDetails(final int position, final boolean focusOnComments) {
        final Context context = getBaseSocialContentAdapter().getContext();
        // Offline, only an alert is shown and no navigation happens.
        if (Utils.isNetworkAvailable(context)) {
            PostDetailsFragment fragment = PostDetailsFragment.newInstance(mDisplayGroup.entry.get(position).id, true, focusOnComments);
            getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(fragment);
        } else {
            Utils.showAlert(context,
                    context.getString(R.string.alert),
                    context.getString(R.string.no_internet_connection));
        }
    }
}
