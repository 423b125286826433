/*
 * Binds the collapsing toolbar layout and the toolbar into the about section screen after the base
 * binding has run. On unbind it clears both before delegating to the base binding.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.CustomMultilineCollapsingToolbarLayout;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class AboutSectionCollapsingToolbarFragment_ViewBinding extends BaseAboutSectionFragment_ViewBinding {

    private AboutSectionCollapsingToolbarFragment target;

    public AboutSectionCollapsingToolbarFragment_ViewBinding(final AboutSectionCollapsingToolbarFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the layout has no view with R.id.appbar, so the layout must
        // contain one. The result is kept only in this local variable and not on the fragment.
        AppBarLayout appbar = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'appbar'"), R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'collapsingToolbarLayout'"), R.id.title, "field 'collapsingToolbarLayout'", CustomMultilineCollapsingToolbarLayout.class);
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        final AboutSectionCollapsingToolbarFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.collapsingToolbarLayout = null;
        target.toolbar = null;

        super.unbind();
    }

}
