/*
 * Binds clicks on the need_help view to showHelpDialog and releases that binding on unbind.
 */
package com.brivivel.android.app.fragments.base;

import android.view.View;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.DebouncingOnClickListener;

public class BaseLoginFragment_ViewBinding implements Unbinder {

    private BaseLoginFragment target;

    private View needHelpView;

    public BaseLoginFragment_ViewBinding(final BaseLoginFragment target, View source) {
        this.target = target;

        View view = source.findViewById(R.id.need_help);
        // The view is optional: when the layout lacks it, nothing is bound and unbind has nothing
        // to clear.
        if (view != null) {
            needHelpView = view;
            // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps opens one
            // dialog.
            view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.showHelpDialog();
                    }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind throws; the first one clears the target and detaches the listener.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            if (needHelpView != null) {
                needHelpView.setOnClickListener(null);
                needHelpView = null;
            }
        }
    }
}
