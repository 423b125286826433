/*
 * Shows one feature's items in a bottom sheet over the caller's screen and reports taps back to
 * the caller. showFeature keeps at most one sheet under a fixed tag, passes the feature as a
 * Parcelable argument and records the caller as the target fragment. onCreate injects the
 * presenter and takes the target as the tap handler, and onCreateDialog inflates the content and
 * binds the views. onStart initialises and attaches the presenter, which then calls one of the
 * onShow methods or setAppColors; onStop detaches it. Each onShow method builds a list adapter for
 * its item type and forwards taps to the handler until the sheet is dismissed.
 */
package com.brivivel.android.app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.features.AboutSectionsAdapter;
import com.brivivel.android.app.adapters.features.AbstractFeaturesAdapter;
import com.brivivel.android.app.adapters.features.ExhibitorListAdapter;
import com.brivivel.android.app.adapters.features.SpeakerListAdapter;
import com.brivivel.android.app.adapters.features.SponsorListAdapter;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.mvp.events.FeaturePresenter;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.decorators.DividerItemDecoration;

import app.listeners.FeatureListDismissListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Displays a feature in a bottomsheet which appears over the current screen.
 */
public class FeatureListBottomSheet
        extends BottomSheetDialogFragment implements FeaturePresenter.View {

    /**
     * The fragment-manager tag used to find a sheet already added by an earlier showFeature call.
     */
    private static final String TAG = "FeatureListBottomSheet";
    private static final String ARG_FEATURE = "event_feature";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @Inject
    public FeaturePresenter featurePresenter;

    private FeatureBottomSheetClickHandler itemClickHandler;

    /**
     * Returns the bottom sheet that is already showing, or shows a new one
     * for the given feature.
     *
     * @param targetFragment a target fragment (parent) for a bottom sheet
     * @param feature        a feature which to show
     * @return an instance of bottom sheet
     */
    public static <T extends Fragment & FeatureBottomSheetClickHandler>
    FeatureListBottomSheet showFeature(T targetFragment, Feature feature) {
        // One transaction covers both removing a stale sheet and adding the new one.
        FragmentTransaction transaction = targetFragment.getFragmentManager().beginTransaction();

        // Search for an existing bottom sheet dialog with TAG
        FeatureListBottomSheet sheet = (FeatureListBottomSheet) targetFragment
                .getFragmentManager().findFragmentByTag(TAG);

        if (sheet != null) {
            // A sheet that is already visible is returned as it is, and the feature passed in is
            // ignored; the empty transaction is still committed.
            if (sheet.isShowing()) {
                transaction.commit();
                return sheet;
            } else {
                transaction.remove(sheet);
            }
        }

        // Create a new bottom sheet dialog
        sheet = new FeatureListBottomSheet();
        Bundle args = new Bundle();
        // The feature must also implement Parcelable, or this cast throws ClassCastException.
        args.putParcelable(ARG_FEATURE, (Parcelable) feature);
        sheet.setArguments(args);

        // Add the dialog
        transaction.addToBackStack(null);
        sheet.show(transaction, TAG);
        // show only schedules the commit, so the target is set before the sheet's onCreate reads
        // it.
        sheet.setTargetFragment(targetFragment, -1);

        return sheet;
    }

    private boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BaseAppActivity) getActivity())
                .getAppStageComponent().inject(this);

        // A target that does not implement the handler interface leaves this null, so the onShow
        // methods add no click actions.
        if (getTargetFragment() instanceof FeatureBottomSheetClickHandler) {
            itemClickHandler = ((FeatureBottomSheetClickHandler) getTargetFragment());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.fragment_event_features_sheet);
        // The layout is set on the dialog rather than returned from onCreateView, so the views are
        // bound from the dialog's decor view; the toolbar must be bound before the next line uses
        // it.
        ButterKnife.bind(this, dialog.getWindow().getDecorView());

        toolbar.setNavigationOnClickListener(new FeatureListDismissListener(this));

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Cleared on dismiss, so lists shown after this point accept no taps and the target
        // fragment is no longer referenced.
        itemClickHandler = null;
    }

    @Override
    public void onShowExhibitors(ExhibitorsFeature feature) {
        toolbar.setTitle(feature.name());

        AbstractFeaturesAdapter adapter = new ExhibitorListAdapter();
        adapter.setItems(feature.exhibitors());

        if (itemClickHandler != null) {
            // The adapter is a raw type; the cast gives the lambda its item type, and each item is
            // passed on as a GuideItem.
            adapter.setClickAction((Action1<Exhibitor>) item -> {
                itemClickHandler.onBottomSheetItemClicked(item);
            });
        }

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onShowSpeakers(SpeakersFeature feature) {
        toolbar.setTitle(feature.name());

        AbstractFeaturesAdapter adapter = new SpeakerListAdapter();
        adapter.setItems(feature.speakers());

        if (itemClickHandler != null) {
            adapter.setClickAction((Action1<Speaker>) item -> {
                itemClickHandler.onBottomSheetItemClicked(item);
            });
        }

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onShowAbout(AboutFeature feature) {
        toolbar.setTitle(feature.name());

        AbstractFeaturesAdapter adapter = new AboutSectionsAdapter();
        adapter.setItems(feature.sections());

        if (itemClickHandler != null) {
            adapter.setClickAction((Action1<AboutSection>) item -> {
                itemClickHandler.onBottomSheetItemClicked(item);
            });
        }

        recyclerView.setAdapter(adapter);

        // Removes every existing decoration before adding the guide divider, so repeated calls do
        // not stack dividers.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(
                getContext().getDrawable(R.drawable.divider_guide_list)));
    }

    @Override
    public void onShowSponsors(SponsorsFeature feature) {
        toolbar.setTitle(feature.name());

        AbstractFeaturesAdapter adapter = new SponsorListAdapter();
        adapter.setItems(feature.sponsors());

        if (itemClickHandler != null) {
            adapter.setClickAction((Action1<Sponsor>) item -> {
                itemClickHandler.onBottomSheetItemClicked(item);
            });
        }

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start with the same argument, before attachView, so the presenter has its
        // feature before it drives the view.
        featurePresenter.init(getArguments().getParcelable(ARG_FEATURE));
        featurePresenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Detaching on stop keeps the presenter from updating the toolbar or list while the sheet
        // is not started.
        featurePresenter.detachView();
    }

    @Override
    public void setAppColors(AppearanceSettings.Colors colors) {
        // The close icon is tinted with the foreground color; the title and background take the
        // text and background colors.
        toolbar.setNavigationIcon(Utils.tintedDrawable(getContext(), R.drawable.ic_close,
                colors.foreground()));
        toolbar.setTitleTextColor(colors.text());
        toolbar.setBackgroundColor(colors.background());
    }

    /**
     * A callback which receives tap events from bottom sheet.
     */
    public interface FeatureBottomSheetClickHandler {
        /**
         * Delivers a guide item which was clicked in feature bottom sheet.
         *
         * @param item a content data of the clicked item
         */
        void onBottomSheetItemClicked(GuideItem item);
    }
}
