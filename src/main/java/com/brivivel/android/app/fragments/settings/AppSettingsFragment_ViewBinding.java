/*
 * Binds the settings layout to AppSettingsFragment. It fills the fragment's three view fields and
 * gives each clickable row a debounced click handler, which logs out, opens browser pages, or
 * moves to another screen. The constructor does all binding. Each view that gets a listener is
 * also kept in a field, so unbind can remove the listeners and drop the references. The fields are
 * named after the views' resource ids.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.model.profile.ProfileSession;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.EditProfileParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.utils.BrowserUtils;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value marks the bindings as cleared.
     */
    private AppSettingsFragment target;

    private View view7f0a05fb;

    private View view7f0a08dd;

    private View view7f0a08dc;

    private View view7f0a08d6;

    private View view7f0a0a5d;

    private View view7f0a08db;

    private View view7f0a0341;

    private View view7f0a090f;

    private View view7f0a06be;

    public AppSettingsFragment_ViewBinding(final AppSettingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout. The description string only
        // appears in that error message.
        view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogoutClick'");
        // The cast only checks that the logout view is a TextView. The result is not stored in any
        // fragment field.
        Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
        view7f0a05fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Clicking logout ends the user's own session, taken from ProfileSession.my().
                target.logoutSession(ProfileSession.my());
            }
        });
        // The switch is bound without a listener here. Its checked changes are handled in the
        // fragment's onViewCreated.
        target.privateMessagesSwitch = Utils.castView(Utils.findRequiredView(source, R.id.private_messages_switch, "field 'privateMessagesSwitch'"), R.id.private_messages_switch, "field 'privateMessagesSwitch'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.profile_password_edit_settings, "field 'changePassword' and method 'changePassword'");
        target.changePassword = Utils.castView(view, R.id.profile_password_edit_settings, "field 'changePassword'", TextView.class);
        view7f0a08dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Password editing pushes a new fragment instance through the activity. Email and
                // profile editing go through the content switcher by content type.
                target.getBaseActivity().switchContent(new ChangePasswordFragment());
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_email_edit_settings, "field 'changeEmail' and method 'changeEmail'");
        target.changeEmail = Utils.castView(view, R.id.profile_email_edit_settings, "field 'changeEmail'", TextView.class);
        view7f0a08dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to TextView so that its current label can be
                // read.
                TextView emailView = Utils.castParam(p0, "doClick", 0, "changeEmail", 0, TextView.class);
                // the same view either adds a missing e-mail or changes the existing one
                if (emailView.getText().equals(target.getString(R.string.add_email))) {
                    target.contentSwitcher().switchContent(ContentTypes.ADD_EMAIL, Empty.create());
                } else {
                    target.contentSwitcher().switchContent(ContentTypes.CHANGE_EMAIL, Empty.create());
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'openPrivacyPolicy'");
        view7f0a08d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The hosting activity is passed to BrowserUtils to open the privacy policy.
                BrowserUtils.showPrivacyPolicy(target.getActivity());
            }
        });
        view = Utils.findRequiredView(source, R.id.terms_of_services, "method 'openTermsOfServices'");
        view7f0a0a5d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                BrowserUtils.showTermsOfService(target.getActivity());
            }
        });
        view = Utils.findRequiredView(source, R.id.profile_edit_settings, "method 'onEditProfile'");
        view7f0a08db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // EditProfileParams.edit() opens the profile screen for editing.
                target.contentSwitcher().switchContent(ContentTypes.EDIT_PROFILE, EditProfileParams.edit());
            }
        });
        view = Utils.findRequiredView(source, R.id.device_manage, "method 'manageDevices'");
        view7f0a0341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The devices list opens as a fresh DevicesManageFragment through the activity.
                target.getBaseActivity().switchContent(new DevicesManageFragment());
            }
        });
        view = Utils.findRequiredView(source, R.id.recommendations, "method 'recommendationsSettings'");
        view7f0a090f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getBaseActivity().switchContent(new RecommendationsSettingsFragment());
            }
        });
        view = Utils.findRequiredView(source, R.id.notifications_settings, "method 'onEditNotifications'");
        view7f0a06be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getBaseActivity().switchContent(new NotificationSettingsFragment());
            }
        });
    }

    /**
     * Reverses the constructor. It nulls the fragment's view fields, and it clears each listener
     * so that the views no longer hold the anonymous listeners, which capture target.
     */
    @Override
    public void unbind() {
        AppSettingsFragment target = this.target;
        // A second call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.privateMessagesSwitch = null;
        target.changePassword = null;
        target.changeEmail = null;

        view7f0a05fb.setOnClickListener(null);
        view7f0a05fb = null;
        view7f0a08dd.setOnClickListener(null);
        view7f0a08dd = null;
        view7f0a08dc.setOnClickListener(null);
        view7f0a08dc = null;
        view7f0a08d6.setOnClickListener(null);
        view7f0a08d6 = null;
        view7f0a0a5d.setOnClickListener(null);
        view7f0a0a5d = null;
        view7f0a08db.setOnClickListener(null);
        view7f0a08db = null;
        view7f0a0341.setOnClickListener(null);
        view7f0a0341 = null;
        view7f0a090f.setOnClickListener(null);
        view7f0a090f = null;
        view7f0a06be.setOnClickListener(null);
        view7f0a06be = null;
    }
}
