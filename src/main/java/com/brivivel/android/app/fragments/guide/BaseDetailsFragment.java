/*
 * Shows the detail screen for one guide item: a header that subclasses can choose, a title and
 * subtitle, an HTML description, attached documents, booth locations on interactive maps and a
 * rating panel. onCreateView inflates the layout and the header stub, then binds three view
 * holders against the same root. bindItemData fills each section from the item and the stage
 * config. It then decides whether the description starts expanded, based on whether the documents
 * and maps sections ended up visible. Document taps go through a download permission helper
 * created in onViewCreated, which either starts the download or opens a permission explanation
 * screen whose result returns through onActivityResult.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import app.guide.handlers.BoothSelectedAction;
import app.guide.handlers.MapLocationClickListener;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.PermissionsParams;
import app.ui.transition.TransitionParams2;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.permissions.DownloadPermissionHelper;
import com.brivivel.android.app.utils.permissions.ExplainPermissionsFragment;
import com.brivivel.android.app.widget.CustomToolbarTitle;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.google.android.material.appbar.AppBarLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.Unit;

import rx.subscriptions.SerialSubscription;

import java.util.List;

import javax.inject.Inject;

/**
 * Items must satisfy all three bounds; this class reads them through GuideItem methods such as
 * getId and getFiles and passes them to the subclass hooks for description and subtitle.
 */
public abstract class BaseDetailsFragment<T extends GuideItem & Parcelable & Bookmarkable> extends GuideItemFragment<T> {

    @BindView(R.id.guide_title) public TextView mTitleView;
    @BindView(R.id.guide_subtitle) public TextView mSubtitleView;

    /**
     * These are the sections laid out below the description; updateDescriptionExpansion expands
     * the description only when none of them is visible.
     */
    @BindViews({R.id.documents_layout, R.id.maps_layout}) public List<View> belowDescriptionViews;

    @BindView(R.id.rating_layout) public View mRatingLayout;

    /**
     * Feature id and type from the latest bindItemData call, kept so onResume can rebind the
     * rating panel for the same feature; both stay null until the first bind.
     */
    private String mFeatureId;
    private String mFeatureType;

    /**
     * Created in onViewCreated, so onActivityResult and downloadDocument rely on the view having
     * been created first.
     */
    private DownloadPermissionHelper<FileItem> filedDownloadPermissionHelper;

    @Inject public RatingPanelController mRatingPanelController;
    private SerialSubscription ratingSubscription;

    private LocationListViewHolder locationListViewHolder;
    private DocumentsViewHolder documentsViewHolder;
    public @BindView(R.id.appbar) AppBarLayout appbarLayout;
    public @BindView(R.id.toolbar_title) CustomToolbarTitle titleView;
    private DescriptionViewHolder descriptionViewHolder;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_guide_details;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View output = inflater.inflate(getLayoutResource(), container, false);

        // inflate header
        ViewStub headerStub = (ViewStub) output.findViewById(R.id.details_header_stub);
        // -1 means the subclass supplies no header, so the stub keeps the layout set in XML and is
        // still inflated either way.
        int headerResource = getHeaderLayoutResource();
        if (headerResource != -1) {
            headerStub.setLayoutResource(headerResource);
        }
        headerStub.inflate();

        // bind components
        ButterKnife.bind(this, output);
        // Each holder is bound against the same root view and picks out only its own ids, so the
        // fragment and its holders share one inflated layout.
        locationListViewHolder = new LocationListViewHolder(getContext());
        ButterKnife.bind(locationListViewHolder, output);

        documentsViewHolder = new DocumentsViewHolder(getContext());
        ButterKnife.bind(documentsViewHolder, output);

        descriptionViewHolder = new DescriptionViewHolder();
        ButterKnife.bind(descriptionViewHolder, output);

        return output;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Two routes out of the helper: a permission that needs explaining goes to
        // openPermissionPrompt, a granted permission goes to onDownloadFile with the file that was
        // tapped.
        filedDownloadPermissionHelper = new DownloadPermissionHelper<>();
        filedDownloadPermissionHelper.setOnExplainPermission(this::openPermissionPrompt);
        filedDownloadPermissionHelper.setOnPermissionGranted(this::onDownloadFile);

        toolbar.inflateMenu(R.menu.menu_guide_item);

        setupMenu();
    }

    @Override
    public void setColors(AppearanceSettings.Colors colors) {
        super.setColors(colors);
        titleView.setTextColor(colors.text(), colors.subtitle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // verifyExplainResult returns true when it consumed the result of the permission
        // explanation screen; any other result is passed on to the parent fragment.
        if (!filedDownloadPermissionHelper.verifyExplainResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rating panel is rebound on each resume; before the first bindItemData the stored
        // feature id and type are still null.
        updateRatingPanel(mFeatureId, mFeatureType);
    }

    /**
     * Subclass hook; returning false makes updateRatingPanel hide the rating layout instead of
     * binding it.
     */
    public boolean supportsRating() {
        return true;
    }

    /**
     * -1 is the value onCreateView treats as keeping the default header layout.
     */
    public int getHeaderLayoutResource() {
        return -1;
    }

    @Override
    public void bindItemData(AppStageConfig config, ItemData<T> data) {
        super.bindItemData(config, data);

        // Stored before updateRatingPanel so that a later onResume rebinds with the same feature.
        mFeatureId = data.featureId();
        mFeatureType = data.featureType();
        updateRatingPanel(mFeatureId, mFeatureType);

        GuideItem item = data.item();

        Utils.setValueOrHide(getItemTitle(item), mTitleView);
        Utils.setValueOrHide(getSubtitle2((T) item), mSubtitleView);

        descriptionViewHolder.bind(getDescription((T) item));

        // documents section
        documentsViewHolder.bind(item, this::downloadDocument);

        // booths & interactive maps section
        if (config != null) {
            // Maps are rebuilt only when a config is present; with a null config the maps section
            // keeps its previous visibility, and updateDescriptionExpansion reads that.
            List<Pair<Booth, InteractiveMap>> attachedMaps = Utils.findAttachedMaps(item.getId(), config);
            addInteractiveMaps(config, attachedMaps, (T) item);
        }

        // Must run last, after the documents and maps sections have set their visibility.
        updateDescriptionExpansion();
    }

    /**
     * Rebuilds the maps section from scratch. A section header is added whenever a pair's feature
     * id differs from the previous pair's, so for booths of features A, A, B, A the rows get
     * headers A, B and then A again.
     */
    public void addInteractiveMaps(final AppStageConfig config, final List<Pair<Booth, InteractiveMap>> attachedMaps, T booth) {
        // One action object is shared by every location row built in this call.
        BoothSelectedAction boothSelectedAction = new BoothSelectedAction(this, booth);
        // Cleared first so that binding again replaces the rows rather than appending duplicates.
        locationListViewHolder.mMapsLayout.removeAllViews();
        if (attachedMaps != null && !attachedMaps.isEmpty()) {
            locationListViewHolder.mMapsLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(locationListViewHolder.context);
            // Starts as null so that the first pair always gets a header, because equals(null) is
            // false for a non-null id.
            String lastFeatureId = null;
            for (Pair<Booth, InteractiveMap> pair : attachedMaps) {
                Booth mapBooth = pair.first;
                InteractiveMap map = pair.second;
                // one section header per feature the booths belong to
                if (!mapBooth.getFeatureId().equals(lastFeatureId)) {
                    lastFeatureId = mapBooth.getFeatureId();
                    // The header text is the name of the feature looked up in the config by the
                    // booth's feature id.
                    TextView header = createSectionHeader(config.data().getFeatureById(lastFeatureId).name(), locationListViewHolder.mMapsLayout);
                    locationListViewHolder.mMapsLayout.addView(header);
                }
                View locationView = inflater.inflate(R.layout.adapter_item_interactive_map_location,
                        locationListViewHolder.mMapsLayout, false);
                TextView boothName = (TextView) locationView.findViewById(R.id.booth_name);
                TextView boothNumber = (TextView) locationView.findViewById(R.id.booth_number);
                // mutate() gives this row its own drawable state, so tinting one pin does not
                // recolour other pins loaded from the same resource.
                Drawable pin = DrawableCompat.wrap(locationListViewHolder.context.getResources().getDrawable(R.drawable.ic_map_pin)
                        .mutate());
                pin.setTint(mapBooth.getColor());
                ((ImageView) locationView.findViewById(R.id.map_icon_pin)).setImageDrawable(pin);
                boothName.setText(mapBooth.getName());
                Utils.setValueOrHide(mapBooth.getNumber(), boothNumber);
                // Tapping a row passes the map and booth to the click listener together with the
                // shared booth action.
                locationView.setOnClickListener(new MapLocationClickListener(boothSelectedAction, map, mapBooth));
                locationListViewHolder.mMapsLayout.addView(locationView);
            }
        } else {
            locationListViewHolder.mMapsLayout.setVisibility(View.GONE);
        }
    }

    private void downloadDocument(final FileItem fileItem) {
        // Nothing is downloaded here: the helper checks the permission and then calls
        // onDownloadFile or openPermissionPrompt.
        filedDownloadPermissionHelper.requestPermission(requireContext(), fileItem);
    }

    /**
     * called when the download permission was granted
     * start download
     */
    private Unit onDownloadFile(final FileItem fileItem) {
        // Returns Unit because the helper's callbacks are typed as Kotlin functions.
        mKeenHelper.reportFileView(fileItem.getId());
        Utils.downloadFileItem(fileItem, getBaseActivity());
        return Unit.INSTANCE;
    }

    /**
     * called when the permission has to be explained
     * open permission prompt
     */
    private Unit openPermissionPrompt(final PermissionsParams params) {
        // Opens the explanation screen with the permission params and the explain screen's request
        // code, using default transition settings.
        final SwitcherParams switcherParams = SwitcherParams.create(
                ContentTypes.EXPLAIN_PERMISSIONS,
                params,
                TransitionParams2.createDefault().build(),
                Integer.valueOf(ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT));
        contentSwitcher().switchContent(switcherParams);
        return Unit.INSTANCE;
    }

    public abstract String getDescription(T booth);

    public abstract String getSubtitle2(T booth);


    /**
     * The SerialSubscription keeps only the latest rating binding live; setting a new one
     * unsubscribes the previous. It is created lazily for each view and registered for disposal
     * when that view is destroyed.
     */
    private void updateRatingPanel(String featureId, String featureType) {
        // Reads the current item rather than the stored feature fields; with no current item, or
        // when supportsRating is false, the rating layout is hidden.
        T booth = getCurrentItem();
        if (supportsRating() && booth != null) {
            if (ratingSubscription == null || ratingSubscription.isUnsubscribed()) {
                ratingSubscription = new SerialSubscription();
                addOnDestroyViewSubscription(ratingSubscription);
            }
            ratingSubscription.set(
                    mRatingPanelController.bind(
                            mRatingLayout,
                            booth.getId(),
                            getItemTitle(booth),
                            featureId,
                            featureType,
                            getBaseActivity()));

        } else {
            mRatingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * expanded starts true, so an empty list expands the description; the loop stops at the first
     * visible view. With documents GONE and maps VISIBLE, the first pass leaves true, the second
     * sets false and breaks, so the description collapses.
     */
    public void updateDescriptionExpansion() {
        // expand the description when nothing below it is visible
        boolean expanded = true;
        for (View view : belowDescriptionViews) {
            expanded = view.getVisibility() != View.VISIBLE;
            if (!expanded) {
                break;
            }
        }
        descriptionViewHolder.setExpanded(expanded);
    }

    /**
     * Also used by DocumentsViewHolder. The header is inflated with attachToRoot false, so the
     * caller must add it to the layout itself.
     */
    public static TextView createSectionHeader(String title, ViewGroup mLocationListLayout) {
        TextView textView = (TextView) LayoutInflater.from(mLocationListLayout.getContext()).inflate(R.layout.adapter_item_section_header, mLocationListLayout, false);
        textView.setText(title);
        return textView;
    }
}
