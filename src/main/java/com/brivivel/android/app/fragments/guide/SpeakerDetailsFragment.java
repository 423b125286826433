/*
 * Shows one speaker's detail screen and lists every schedule session that names the speaker,
 * grouped per schedule feature and split by day headers. createItemData looks the speaker up again
 * in the current config's speakers features and keeps the newer copy in mSpeaker. bindContent
 * rebuilds all session rows inside mSessionsLayout. Each session row is tagged with a Pair of its
 * view holder and session, which onResume uses after refreshing the reminder controller to rebind
 * bookmark state without rebuilding the list. onCreate must run before createItemData, because
 * mSpeaker is first read from the fragment's params there.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import butterknife.BindView;
import com.brivivel.android.app.R;

import app.guide.handlers.SpeakerSessionClickAction;

import com.brivivel.android.app.adapters.delegates.SessionDelegate;
import com.brivivel.android.app.adapters.delegates.SessionTimeHeaderDelegate;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.SocialItem;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.mvp.schedule.ScheduleUtils;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.behavior.animators.DefaultDetailsTitleAnimatorImpl;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.threeten.bp.LocalDateTime;

public class SpeakerDetailsFragment extends SocialDetailsFragment<Speaker> implements AppStageInjectable, ParametrizedFragment {
    @Inject public SessionReminderController reminderController;
    /**
     * Reassigned on every addSessionsSection call, so updateSessionsState rebinds all tagged rows
     * through the delegate of the last section built; it stays null until a section has been
     * added.
     */
    private SessionDelegate sessionDelegate;
    @BindView(R.id.sessions_layout) public LinearLayout mSessionsLayout;
    /**
     * Starts as the speaker from the navigation params and is replaced by the matching config copy
     * in createItemData when one is found.
     */
    private Speaker mSpeaker;

    /**
     * Appends a header titled with the feature's name, then one view per entry of the day-sorted
     * list: Session entries become bound session rows and LocalDateTime entries become day
     * headers. All views are added straight into the LinearLayout, so every row is inflated at
     * once.
     */
    private void addSessionsSection(ScheduleFeature feature, List<Session> sessions, AppStageConfig config) {
        String title = feature.name();
        boolean indicatePastSessions = ScheduleUtils.shouldIndicatePastSessions(config.data());
        // True when the config has no registration schedule; the value is passed to
        // attachedSession unchanged.
        boolean hasRegistrationData = !ScheduleUtils.hasRegistrationSchedule(config.data());
        SessionTimeHeaderDelegate headerDelegate = SessionTimeHeaderDelegate.forSpeaker(getActivity());
        sessionDelegate = SessionDelegate.attachedSession(getActivity(), reminderController, hasRegistrationData);

        sessionDelegate.setClickListener(new SpeakerSessionClickAction(SpeakerDetailsFragment.this));
        sessionDelegate.shouldIndicatePastSessions(indicatePastSessions);

        // lets add title
        TextView sectionHeader = createSectionHeader(title, mSessionsLayout);
        mSessionsLayout.addView(sectionHeader);
        // The result mixes Session and LocalDateTime entries; entries of any other type are
        // skipped by the loop below.
        List<Object> sortedData = Utils.sortSessionsByDay(sessions);

        for (int i = 0; i < sortedData.size(); i++) {
            Object item = sortedData.get(i);
            if (item instanceof Session) {
                Session session = (Session) item;
                SessionDelegate.SessionViewHolder sessionViewHolder = sessionDelegate.createSessionViewHolder(mSessionsLayout);
                sessionDelegate.bindSessionViewHolder(sessionViewHolder, session);
                // Only session rows get a Pair tag here, which is how updateSessionsState tells
                // them apart from header views.
                sessionViewHolder.itemView.setTag(new Pair<>(sessionViewHolder, session));
                mSessionsLayout.addView(sessionViewHolder.itemView);
            } else if (item instanceof LocalDateTime) {
                LocalDateTime localDateTime = (LocalDateTime) item;
                SessionTimeHeaderDelegate.SectionHeaderViewHolder sectionHeaderViewHolder =
                        headerDelegate.createSessionHeaderViewHolder(mSessionsLayout);
                headerDelegate.bindSessionHeaderViewHolder(sectionHeaderViewHolder, localDateTime);

                mSessionsLayout.addView(sectionHeaderViewHolder.itemView);
            }
        }
    }

    /**
     * Returns one list per feature, in the features' order and including empty lists, so
     * setupSessions can pair them by index. For example, with features [A, B] and the speaker's id
     * found only in one session of B, the result is [[], [that session]].
     */
    private List<List<Session>> fetchSpeakerSessions(Speaker speaker, List<ScheduleFeature> features) {
        List<List<Session>> speakerSessions = new ArrayList<>(features.size());
        for (ScheduleFeature f : features) {
            List<Session> sessions = new ArrayList<>();
            speakerSessions.add(sessions);

            for (Day day : f.days()) {
                for (Session session : day.sessions()) {
                    if (session.speakers().contains(speaker.id())) {
                        sessions.add(session);
                    }
                }
            }
        }
        return speakerSessions;
    }

    private void setupSessions(AppStageConfig config, Speaker speaker) {
        // Clearing first keeps repeated binds from stacking duplicate rows; the layout stays
        // hidden unless some group turns out non-empty.
        mSessionsLayout.removeAllViews();
        mSessionsLayout.setVisibility(View.GONE);

        final List<ScheduleFeature> scheduleFeatures = config.data().getFeaturesByClass(ScheduleFeature.class);
        List<List<Session>> speakerSessions = fetchSpeakerSessions(speaker, scheduleFeatures);

        for (int groupIndex = 0; groupIndex < scheduleFeatures.size(); groupIndex++) {
            ScheduleFeature scheduleFeature = scheduleFeatures.get(groupIndex);
            final List<Session> sessions = speakerSessions.get(groupIndex);
            if (!sessions.isEmpty()) {
                mSessionsLayout.setVisibility(View.VISIBLE);
                addSessionsSection(scheduleFeature, sessions, config);
                // Runs once per non-empty section, after that section's views are in the layout.
                updateDescriptionExpansion();
            }
        }
    }

    /**
     * Walks the layout's direct children and rebinds the bookmark of each session row, identified
     * by its Pair tag, passing null as the third argument.
     */
    private void updateSessionsState() {
        for (int i = 0; i < mSessionsLayout.getChildCount(); i++) {
            View childAt = mSessionsLayout.getChildAt(i);
            Object tag = childAt.getTag();
            if (tag instanceof Pair) {
                sessionDelegate.bindBookmark(
                        (SessionDelegate.SessionViewHolder) ((Pair) tag).first,
                        (Session) ((Pair) tag).second,
                        null
                );
            }
        }
    }

    @Override
    public void bindContent(@Nullable AppStageConfig config, ItemData itemData) {
        super.bindContent(config, itemData);
        // With no config the section is only hidden; rows from an earlier bind stay in the layout.
        if (config != null) {
            Speaker speaker = (Speaker) itemData.item();
            setupSessions(config, speaker);
        } else {
            mSessionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getScreenName() {
        return "feature-item-speaker";
    }

    @Override
    public ItemData<Speaker> createItemData(AppStageConfig appStageConfig) {
        // Fallbacks used when no speakers feature lists this speaker's id: the featureId carried
        // by the speaker and a fixed type string.
        String id = mSpeaker.featureId(); //backup in case smth goes wrong
        String type = "feature-speakers";

        Speaker found = null;
        // The first feature holding a speaker with the same id wins; the inner break and the check
        // below stop both loops at that match.
        for (SpeakersFeature f : appStageConfig.data().getFeaturesByClass(SpeakersFeature.class)) {
            for (Speaker s : f.speakers()) {
                if (s.id().equals(mSpeaker.id())) {
                    id = f.id();
                    type = f.type();
                    found = s;
                    break;
                }
            }
            if (found != null) break;
        }

        // keep the most up-to-date data in mind
        if (found != null) mSpeaker = found;

        // Uses the refreshed speaker when found, otherwise the one from the params, with the
        // matching feature's id and type.
        return ItemData.create(mSpeaker, id, type);
    }

    @Override
    public GuideItem getItem() {
        return mSpeaker;
    }

    @Override
    public String getDescription(Speaker item) {
        return item.description();
    }

    @Override
    public Drawable getIconPlaceholder(Speaker speaker) {
        // The placeholder avatar is sized to 80dp, converted to pixels for the current screen.
        return AvatarLoader.with(getActivity())
                .forItem(speaker)
                .resize(Utils.dipToPixels(getActivity(), 80))
                .placeholder();
    }

    @Override
    public String getSubtitle2(Speaker item) {
        // Passes a newline as the separator argument to extractSubtitle.
        return DefaultDetailsTitleAnimatorImpl.extractSubtitle(item, "\n");
    }

    @Override
    public boolean isCircleIcon() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The params must be SpeakerParams, otherwise this cast throws ClassCastException.
        mSpeaker = ((SpeakerParams) getParams()).speaker();
    }

    @Override public void onResume() {
        super.onResume();

        // The controller is refreshed before the rows are rebound, so bindBookmark works from its
        // updated state.
        reminderController.update();
        updateSessionsState();
    }
}
