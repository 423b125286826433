/*
 * An about section screen that shows the section title in its own collapsing toolbar instead of
 * the system toolbar and restyles itself from the app's appearance colors. The base class renders
 * the HTML and calls setTitle. This class adds a subscription to the colors cursor, registered
 * through addOnDestroyViewSubscription.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import javax.inject.Inject;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.CustomMultilineCollapsingToolbarLayout;
import com.yheriatovych.reductor.Cursor;

import app.guide.handlers.AboutSectionColorsAction;
import rx.android.schedulers.AndroidSchedulers;

public class AboutSectionCollapsingToolbarFragment extends BaseAboutSectionFragment {

    @BindView(R.id.title)
    public CustomMultilineCollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Inject
    public Cursor<AppearanceSettings.Colors> colorsCursor;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_about_section_collapsing_toolbar;
    }

    @Override
    public boolean hideSystemToolbar() {
        // Returns true because this layout carries its own Toolbar and collapsing title view.
        return true;
    }

    @Override
    public void setTitle(String title) {
        collapsingToolbarLayout.setTitle(title);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each colors state from the cursor is delivered on the Android main thread and passed to
        // an AboutSectionColorsAction that holds this fragment.
        addOnDestroyViewSubscription(RxUtils.asObservable(colorsCursor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AboutSectionColorsAction(this)));
    }
}
