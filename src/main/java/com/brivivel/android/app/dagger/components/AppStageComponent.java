package com.brivivel.android.app.dagger.components;

import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.modules.AppStageModule;
import com.brivivel.android.app.dagger.modules.AppStageStoreModule;
import com.brivivel.android.app.data.tornezo.AppConfigs;
import com.brivivel.android.app.fragments.AccessCodeFragment;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.fragments.note.ViewNoteFragment;
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter;
import com.brivivel.android.app.fragments.RequestDemoFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangeEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment;
import com.brivivel.android.app.fragments.settings.RecommendationsSettingsFragment;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.utils.helpers.LogoutHelper;
import com.yheriatovych.tornezo.Cursor;

import dagger.Subcomponent;

/**
 * The graph of one app stage: an app (eventId null) or one event of it. BaseBrivivelApplication
 * keeps one per (appId, eventId).
 */
@AppStageScope
@Subcomponent(modules = {AppStageModule.class, AppStageStoreModule.class})
public interface AppStageComponent {

    FlavourAppComponent createFlavourAppComponent();

    Persister getPersister();

    Cursor<AppConfigs.State> getAppConfigs();

    NotificationsPresenter getNotificationsPresenter();

    void inject(ModalActivity activity);

    void inject(ModalEventActivity activity);

    void inject(FullScreenActivity activity);

    void inject(AccessCodeFragment fragment);

    void inject(LogoutHelper logoutHelper);

    void inject(AddEmailFragment fragment);

    void inject(ChangeEmailFragment fragment);

    void inject(ChangePasswordFragment fragment);

    void inject(NotificationSettingsFragment fragment);

    void inject(RecommendationsSettingsFragment fragment);

    void inject(RequestDemoFragment fragment);

    void inject(NotesFragment fragment);

    void inject(NewNoteFragment fragment);

    void inject(ViewNoteFragment fragment);
}
