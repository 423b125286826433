/*
 * Click listener that reaches the activity hosting the fragment through getBaseActivity and
 * triggers its back handling, ignoring the clicked view.
 */
package app.rx.functions;

import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;

public final class FragmentBackClick implements View.OnClickListener {
    public final BaseAppFragment fragment;
    public FragmentBackClick(BaseAppFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        fragment.getBaseActivity().onBackPressed();
    }
}
