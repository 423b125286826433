package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.widget.ScrimInsetsFrameLayout;

import com.hannesdorfmann.fragmentargs.FragmentArgs;

/**
 * Base {@link Fragment} implementation that is also inject-ready
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        // Null while the fragment is not attached.
        return (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // the injector implementation is optional and is loaded once by name
        FragmentArgs.inject(this);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so the activity's inset callback never points to a
        // fragment without a view.
        ScrimInsetsFrameLayout.applyInsetCallback(getActivity(), null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists; paired with the clearing in onDestroyView.
        ScrimInsetsFrameLayout.applyInsetCallback(getActivity(), this);
    }

    public String getTitle(Context context) {
        return null;
    }

    /**
     * Default implementation returns true -> navigate up
     */
    public boolean navigateUp() {
        return true;
    }

    /**
     * Intercepts back press event. If the argument was handled return true, otherwise false.
     * Default implementation returns false
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Return true to hide the system toolbar, false - otherwise.
     */
    public boolean hideSystemToolbar() {
        return false;
    }

    public boolean isBelowToolbar() {
        return false;
    }

    /**
     * @return true if should start in fullscreen mode, false - otherwise
     */
    public boolean startInFullscreenMode() {
        return false;
    }

    /**
     * Activity should be started in modal mode
     */
    public boolean startInModalMode() {
        return false;
    }

    public void closeFragment() {
        // Closing goes through the activity's back handling instead of removing the fragment
        // directly.
        getBaseActivity().onBackPressed();
    }
}
