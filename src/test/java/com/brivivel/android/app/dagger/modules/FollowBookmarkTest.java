package com.brivivel.android.app.dagger.modules;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.brivivel.android.app.R;
import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.analytics.keen.KeenHelper_Factory;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.tornezo.meta.GlobalAppState;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.FollowBriefcase;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.GuideActionMenuController;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yheriatovych.tornezo.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A speaker's bookmark button on a guide item's toolbar, with the controllers as the stage's
 * module makes them: a tap stores the speaker as a favorite and the button offers to remove it,
 * a screen opened later finds it bookmarked, and a second tap takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowBookmarkTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTappedBookmarkIsStoredShownAndTakenOutByTheNextTap() throws Exception {
        ObjectMapper mapper = JsonUtils.buildObjectMapper();
        Persister app = StoreModule.appPersister(context.getSharedPreferences("bookmarks-test", Context.MODE_PRIVATE), mapper);
        Store<GlobalAppState> store = StoreModule.store(app, Collections.emptySet());
        BriefcaseHelper briefcases = new BriefcaseHelper(StoreModule.briefcases(store), store, new AppMetadataHelper(context));
        AppStageComponent stage = BaseBrivivelApplication.getApp(context).getOrCreateAppStageComponent("app1", "event1");
        KeenHelper keen = KeenHelper_Factory.create(() -> "app1", () -> "event1", stage::getPersister).get();
        AppStageModule module = new AppStageModule("app1", "event1");
        Speaker speaker = mapper.readValue("{\"type\":\"speaker\",\"id\":\"sp1\",\"firstName\":\"Ada\"}", Speaker.class);

        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        new android.view.MenuInflater(context).inflate(R.menu.menu_guide_item, menu);
        GuideActionMenuController<Speaker> controller =
                new GuideActionMenuController<>(module.followBookmarkController(briefcases, "event1", keen));
        controller.bindBookmarkButton(context, speaker, menu);
        MenuItem bookmark = menu.findItem(R.id.menu_bookmark);
        assertEquals(context.getString(R.string.add_to_favorites), bookmark.getTitle());

        menu.performIdentifierAction(R.id.menu_bookmark, 0);

        assertEquals(context.getString(R.string.remove_from_favorites), bookmark.getTitle());
        List<Briefcase> stored = briefcases.getBriefcases();
        assertEquals(1, stored.size());
        FollowBriefcase follow = (FollowBriefcase) stored.get(0);
        assertEquals("sp1", follow.getTargetId());
        assertEquals("event1", follow.getEventId());
        assertEquals(BookmarkBriefcase.BookmarkType.favorite, follow.getBookmarkType());
        assertFalse(follow.isBriefcaseHidden());
        // as the store keeps it on the device and reads it back in the next run
        FollowBriefcase kept = (FollowBriefcase) mapper.readValue(mapper.writeValueAsString(follow), Briefcase.class);
        assertEquals(BookmarkBriefcase.BookmarkType.favorite, kept.getBookmarkType());
        assertEquals("sp1", kept.attrs().targetId());
        FollowBookmarkController later = module.followBookmarkController(briefcases, "event1", keen);
        assertTrue(later.isBookmarked(speaker));

        menu.performIdentifierAction(R.id.menu_bookmark, 0);

        assertEquals(context.getString(R.string.add_to_favorites), bookmark.getTitle());
        assertTrue(briefcases.getBriefcases().get(0).isBriefcaseHidden());
        assertFalse(module.followBookmarkController(briefcases, "event1", keen).isBookmarked(speaker));
    }
}
