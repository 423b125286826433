/*
 * Base for filter screens that edit one kind of FilterData. It inflates the shared filter layout,
 * puts the subclass's content layout into its stub and binds the views. Once the view exists, it
 * calls the subclass's loadData and then labels the apply button from getFilterData and
 * getResultCount. Subclasses supply those four abstract methods and call updateViews or
 * onFilterChanged as the data changes.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.BrivivelButton;

public abstract class BaseFilterFragment<T extends FilterData> extends BaseAppFragment {

    /**
     * Same key as AttendeeFilterFragment.RESULT_FILTER, so a consumer reads either screen's result
     * the same way.
     */
    public static final String RESULT_FILTER = "filter";

    @BindView(R.id.apply_button)
    public
    BrivivelButton mApplyButton;

    /**
     * An empty filter shows the show-all label; otherwise the count both picks the plural form and
     * fills the format, so 12 selects the form for 12 and shows 12.
     */
    public void updateApplyButtonText() {
        boolean isFilterEmpty = getFilterData().isEmpty();
        if (isFilterEmpty) {
            mApplyButton.setText(getString(R.string.show_all));
        } else {
            mApplyButton.setText(getResources().getQuantityString(R.plurals
                            .show_d_results,
                    getResultCount(), getResultCount()));
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filter_base, container, false);

        ViewStub stub = (ViewStub) v.findViewById(R.id.content_stub);
        // The stub must get its layout before inflate, and binding comes after so the apply button
        // and content views can be found.
        stub.setLayoutResource(getContentLayoutResource());
        stub.inflate();

        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The content is loaded first, and the button text is then computed from the filter data
        // and the result count.
        loadData();
        updateApplyButtonText();
    }

    public abstract void loadData();

    /**
     * Redraws the content from the filter data, after the reset button cleared it.
     */
    public void updateViews() {
        loadData();
    }

    /**
     * Brings the apply button's text in line with the changed filter data.
     */
    public void onFilterChanged() {
        updateApplyButtonText();
    }

    public abstract T getFilterData();

    // Layout inflated into the content stub of the base filter layout
    public abstract int getContentLayoutResource();

    public abstract int getResultCount();
}
