/*
 * Shows a downloaded floor-plan image with tappable booths and a sliding card that lists what is
 * linked to the selected booth. The image URL is mapped to a local file; if the file is missing it
 * is fetched over HTTP and saved, while download progress reaches the progress layout through a
 * subject. Selecting a booth fills the card and anchors the panel, and each panel state change
 * recenters the map on the booth. In fixed mode, opened with a booth id and a single item, the
 * selection is pinned to that booth. A scaled copy of the image gives the average color used to
 * tint the panel background.
 */
package com.brivivel.android.app.fragments.guide;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.BoothContentAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.ExhibitorParams;
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.ui.navigation.params.SponsorParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.InteractiveMapView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import app.guide.handlers.MapImageLoadListener;
import app.guide.handlers.MapLoadErrorAction;
import app.guide.handlers.ResponseToFileFunc;
import app.guide.handlers.SlidingLayerColorUpdater;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

import rx.Single;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.BooleanSubscription;

public class InteractiveMapFragment extends BaseAppFragment implements
        AppStageInjectable, ParametrizedFragment, InteractiveMapView.BoothSelectionListener {

    /**
     * Bundle keys for the selected booth and its linked items, written in onSaveInstanceState and
     * read back in onViewCreated.
     */
    private static final String SELECTED_BOOTH_KEY = "SELECTED_BOOTH_KEY";

    private static final String SELECTED_BOOTH_CONTENT_KEY = "SELECTED_BOOTH_CONTENT_KEY";

    /**
     * Panel anchor as a fraction of the layout height; fixed mode uses 1.0 so the anchored card
     * sits at full height.
     */
    private static final float ANCHOR_POINT = 0.6f;

    private static final float ANCHOR_POINT_FIXED = 1.0f;

    private static final float MIN_PARALLAX_FACTOR = 0.02f;

    @BindView(R.id.map_view)
    public InteractiveMapView mMapView;
    @BindView(R.id.sliding_card)
    public ViewGroup mSlidingCard;
    @BindView(R.id.booth_content_container)
    public ListView mBoothContentContainer;
    @BindView(R.id.booth_name)
    public TextView mBoothName;
    @BindView(R.id.booth_number)
    public TextView mBoothNumber;
    @BindView(R.id.sliding_up_layout)
    public SlidingUpPanelLayout mSlidingUpLayout;
    @BindView(R.id.progress_layout)
    public ProgressLayout mProgressLayout;

    @Inject
    public OkHttpClient mOkHttpClient;
    @Inject
    public KeenHelper mKeenHelper;

    private InteractiveMap map;

    /**
     * Download progress values; a BehaviorSubject so a late subscriber still gets the last value.
     * Other code obtains it through getProgressSubject.
     */
    private BehaviorSubject<Integer> mProgress = BehaviorSubject.create();

    private Booth mSelectedBooth;

    /**
     * Booth whose id matched the fixed booth id in onCreate; stays null when no id was passed or
     * none matched.
     */
    private Booth fixedBooth;

    private float mAnchorPoint;

    /**
     * The single item listed for the fixed booth; fixed mode needs both this and fixedBooth to be
     * non-null.
     */
    private Parcelable fixedBoothItem;

    private BoothContentAdapter mBoothAdapter;

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.location_event);
    }

    @Override
    public boolean shouldTrackScreen() {
        return false;
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public boolean onBackPressed() {

        // Back is consumed whenever the panel is not in its resting state: outside fixed mode the
        // map selection is cancelled, in fixed mode the panel is only collapsed, since the pinned
        // booth cannot be deselected.
        SlidingUpPanelLayout.PanelState state = getCollapsedState();

        if (mSlidingUpLayout.getPanelState() != state) {
            if (!isInFixedMode()) {
                mMapView.cancelSelection();
            } else {
                mSlidingUpLayout.setPanelState(state);
            }
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onBoothClick(Booth booth) {

        // A null booth is ignored, which also covers restoring a state that saved no selection.
        if (booth == null) {
            return;
        }

        //keep selection in fixed mode
        if (fixedBooth != null) {
            booth = fixedBooth;
        }

        // Reference comparison, so tapping the current booth again skips reloading the card and
        // only runs the panel step below.
        if (mSelectedBooth != booth) {
            mSelectedBooth = booth;

            mBoothName.setText(mSelectedBooth.getName());
            mBoothNumber.setText(mSelectedBooth.getNumber());

            mBoothAdapter.swap(getLinks(booth));
        }

        // Moving to the anchored state fires the panel listener, which recenters the map; if the
        // panel is already anchored no state change fires, so the map is centered here instead.
        if (mSlidingUpLayout.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED) {
            mSlidingUpLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        } else {
            mMapView.centerOnBooth(mSelectedBooth, mSlidingCard.getTop());
        }
    }

    private List<Parcelable> getLinks(Booth booth) {

        // Outside fixed mode the parent fragment must implement ItemsProvider, because the cast
        // would fail otherwise.
        if (isInFixedMode()) {
            return Collections.singletonList(fixedBoothItem);
        } else {
            ItemsProvider provider = (ItemsProvider) getParentFragment();
            return provider.getItemsById(booth.getLinks());
        }
    }

    @Override
    public void onCancelSelection() {
        mSelectedBooth = null;
        mSlidingUpLayout.setPanelState(getCollapsedState());
    }

    private boolean isInFixedMode() {
        return fixedBoothItem != null && fixedBooth != null;
    }

    private SlidingUpPanelLayout.PanelState getCollapsedState() {
        // A fixed booth keeps its card visible as a collapsed strip; otherwise the card is hidden
        // when nothing is selected.
        return isInFixedMode() ? SlidingUpPanelLayout.PanelState.COLLAPSED : SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The fixed booth is resolved by a linear scan of the map's booths comparing ids; the
        // first match wins.
        map = ((InteractiveMapParams) getContentParams(this)).map();

        fixedBoothItem= ((InteractiveMapParams) getContentParams(this)).fixedItem();
        String boothId = ((InteractiveMapParams) getContentParams(this)).fixedBothId();

        if (boothId != null) {
            for (Booth booth: map.getBooths()) {
                if (boothId.equals(booth.getId())) {
                    fixedBooth = booth;
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the map view's image before the view is torn down.
        mMapView.recycle();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        if (mSelectedBooth != null) {
            outState.putParcelable(SELECTED_BOOTH_KEY, mSelectedBooth);
            // The adapter's items are copied into a new ArrayList because the bundle stores only
            // ArrayList values.
            outState.putParcelableArrayList(SELECTED_BOOTH_CONTENT_KEY, new ArrayList<>(mBoothAdapter.getItems()));
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        mMapView.showAllAndHideAnimation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read here, after onCreate has resolved fixed mode, because the layout listener below
        // derives the parallax offset from it.
        mAnchorPoint = isInFixedMode() ? ANCHOR_POINT_FIXED : ANCHOR_POINT;

        mMapView.setMinimumDpi(80);

        String imageUrl = Utils.nullSafe(() -> map.getMap().getURL());

        // With no image URL the error state is shown and nothing else is set up, so the adapter
        // and listeners stay unset.
        if (TextUtils.isEmpty(imageUrl)) {

            mProgressLayout.switchState(ProgressLayout.State.ERROR);
            return;
        }

        mBoothAdapter = new BoothContentAdapter(getActivity());
        mBoothContentContainer.setAdapter(mBoothAdapter);

        // Rows open their details only when no fixed item was passed; otherwise a transparent
        // selector removes the press highlight from rows that do nothing.
        if (fixedBoothItem == null) {

            mBoothContentContainer.setOnItemClickListener((parent, view1, position, id) -> {
                Object item = mBoothAdapter.getItem(position);
                if (item instanceof Speaker) {
                    Speaker speaker = (Speaker)item;
                    contentSwitcher().switchContent(ContentTypes.SPEAKER, SpeakerParams.create(speaker));
                } else if (item instanceof Exhibitor){
                    Exhibitor exhibitor = (Exhibitor) item;
                    contentSwitcher().switchContent(ContentTypes.EXHIBITOR, ExhibitorParams.create(exhibitor));
                } else if (item instanceof Sponsor){
                    Sponsor sponsor = (Sponsor) item;
                    contentSwitcher().switchContent(ContentTypes.SPONSOR, SponsorParams.create(sponsor));
                }
                else {
                    // Any row that is not a speaker, exhibitor or sponsor is cast to Session.
                    Session session = (Session) item;
                    contentSwitcher().switchContent(ContentTypes.SESSION, SessionParams.create(session));
                }
                //send analytics if booth was selected
                if (mSelectedBooth != null) {
                    // Every row item is expected to be a GuideItem for the analytics report.
                    GuideItem guideItem = (GuideItem) item;
                    mKeenHelper.reportObjectDetails(guideItem.getFeatureId(),
                            guideItem.getType(),
                            guideItem.getId(),
                            mSelectedBooth.getId(), "object");
                }
            });
        } else {
            mBoothContentContainer.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }

        mSlidingUpLayout.setAnchorPoint(mAnchorPoint);

        SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float slideOffset) {
                // While the panel is dragged the map keeps the booth in view; the flag is cleared
                // as soon as a new state is reached.
                mMapView.setKeepFocusOnBooth();
            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState oldPanelState, SlidingUpPanelLayout.PanelState newPanelState) {
                mMapView.clearKeepFocusOnBooth();
                // cases follow the declaration order of PanelState
                switch (newPanelState.ordinal()) {
                    // Ordinal 0 recenters only the fixed booth and only in fixed mode, ordinal 1
                    // recenters the selection only outside fixed mode, ordinal 2 always recenters
                    // the selection, and every other state leaves the map alone.
                    case 0:
                        if (isInFixedMode()) {
                            mMapView.centerOnBooth(fixedBooth, mSlidingCard.getTop());
                        }
                        break;
                    case 1:
                        if (!isInFixedMode()) {
                            mMapView.centerOnBooth(mSelectedBooth, mSlidingCard.getTop());
                        }
                        break;
                    case 2: {
                        mMapView.centerOnBooth(mSelectedBooth, mSlidingCard.getTop());
                        break;
                    }
                }
            }
        };

        mSlidingUpLayout.addPanelSlideListener(panelSlideListener);

        View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            ViewGroup.LayoutParams layoutParams = mSlidingCard.getLayoutParams();
            if (isInFixedMode() && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                //Booth info should wrap its content in fixed mode
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mSlidingCard.setLayoutParams(layoutParams);
            }
            // The parallax offset is the larger of 2 percent of the layout height and the part
            // above the anchor: with height 1000 and anchor 0.6 that is max(20, 400) = 400; in
            // fixed mode (anchor 1.0) it is max(20, 0) = 20.
            float minParallax = MIN_PARALLAX_FACTOR * mSlidingUpLayout.getHeight();
            float minModeFactor = (mSlidingUpLayout.getHeight()) * (1 - mAnchorPoint);
            int parallaxOffset = (int) Math.max(minParallax, minModeFactor);
            mSlidingUpLayout.setParallaxOffset(parallaxOffset);
        };
        mSlidingUpLayout.addOnLayoutChangeListener(layoutChangeListener);

        // Fixed mode pins the booth on the map and selects it straight away; otherwise a saved
        // selection is replayed, and saved items fill the card only if the provider returned none.
        if (isInFixedMode()) {
            mMapView.setFixedBooth(fixedBooth.getId());
            onBoothClick(fixedBooth);
        } else if (savedInstanceState != null) {
            onBoothClick((Booth) savedInstanceState.getParcelable(SELECTED_BOOTH_KEY));

            if (mBoothAdapter.getItems() == null || mBoothAdapter.getItems().isEmpty()) {
                ArrayList<Parcelable> items = savedInstanceState.getParcelableArrayList(SELECTED_BOOTH_CONTENT_KEY);
                mBoothAdapter.swap(items);
            }
        }

        // Pending color loads are cancelled when the view is destroyed, so the target does not
        // touch a torn-down layout.
        Action0 cancel = () -> PicassoProvider.get().cancelRequest(bgColorTarget);

        addOnDestroyViewSubscription(BooleanSubscription.create(cancel));

        addOnDestroyViewSubscription(
                mProgress.asObservable()
                        .onBackpressureLatest()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mProgressLayout::setProgress)
        );

        loadInteractiveMapImage(imageUrl);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_interactive_map;
    }

    private void loadInteractiveMapImage(String imageUrl) {

        // Clears any retry handler from an earlier failure before showing the progress state
        // again.
        mProgressLayout.setOnRetryClickListener(null);
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
        File imageFile = getImageFile(imageUrl);

        // The file-exists check runs when the Single is subscribed, not when it is built, so a
        // retry sees a file saved in the meantime.
        Single<File> mapSingle = Single.just(imageFile)
                .flatMap(imgFile -> createImageSingle(imageUrl, imgFile));

        Action1<File> onImageLoaded = imgFile -> showMapImage(imageUrl, imgFile);
        // Failures go to MapLoadErrorAction along with the URL so a retry can load the same image.
        Action1<Throwable> onError = new MapLoadErrorAction(this, imageUrl);

        Subscription subscription = mapSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onImageLoaded, onError);

        addOnDestroyViewSubscription(subscription);
    }

    private Single<File> loadImageToDisc(String imageUrl, File imgFile) {

        Single<Response> responseSingle = RxUtils.fromOkCall(
                mOkHttpClient.newCall(new Request.Builder().url(imageUrl).build()));

        return responseSingle
                .map(new ResponseToFileFunc(this, imgFile));
    }

    public Single<File> createImageSingle(String url, File imgFile) {
        // An existing file is reused as the cache, so each URL is downloaded at most once per
        // storage location.
        return imgFile.exists()
                ? Single.just(imgFile)
                : loadImageToDisc(url, imgFile);
    }

    public void showMapImage( String imageUrl, File imgFile) {
        mProgressLayout.switchState(ProgressLayout.State.CONTENT);
        mMapView.setOnImageEventListener(new MapImageLoadListener(this, imgFile, imageUrl));
        mMapView.setImage(ImageSource.uri(imgFile.getPath()));
        // Booths and the selection listener are attached only after the image is set, so taps
        // cannot arrive before an image is shown.
        mMapView.setBooths(map.getBooths());
        mMapView.setBoothSelectionListener(this);

        RequestCreator creator = PicassoProvider.get()
                .load(Uri.fromFile(imgFile));
        // A 100 by 100 copy is enough to average the colors and keeps decoding cheap.
        creator.resize(100, 100);
        creator.into(bgColorTarget);
    }

    /**
     * Kept in a final field because Picasso holds only a weak reference to a Target, so a local
     * instance could be collected before it is called back.
     */
    private final Target bgColorTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            if (mSlidingUpLayout == null) {
                return;
            }

            int avgColor = Utils.getAverageColor(bitmap);

            // A bitmap from memory sets the color at once; one from disk or network fades from
            // white to the average color through SlidingLayerColorUpdater.
            if (from == Picasso.LoadedFrom.MEMORY) {

                mSlidingUpLayout.setBackgroundColor(avgColor);
            } else {

                ValueAnimator animator = ValueAnimator.ofObject(
                        new ArgbEvaluator(),
                        -1, //white
                        avgColor);

                animator.addUpdateListener(new SlidingLayerColorUpdater(InteractiveMapFragment.this));

                animator.start();
            }
        }

        @Override
        public void onBitmapFailed(Exception exception, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Static accessors that expose private state and loading to code outside this class that
     * receives the fragment.
     */
    public static boolean isInFixedModeOf(InteractiveMapFragment fragment) {
        return fragment.isInFixedMode();
    }

    public static Booth getFixedBoothOf(InteractiveMapFragment fragment) {
        return fragment.fixedBooth;
    }

    public static Booth getSelectedBoothOf(InteractiveMapFragment fragment) {
        return fragment.mSelectedBooth;
    }

    public static BehaviorSubject<Integer> getProgressSubject(InteractiveMapFragment fragment) {
        return fragment.mProgress;
    }

    public static void loadMap(InteractiveMapFragment fragment, String imageUrl) {
        fragment.loadInteractiveMapImage(imageUrl);
    }

    public void onRetryClick(String imageUrl, View view) {
        loadInteractiveMapImage(imageUrl);
    }

    private File getImageFile(String imageUrl) {
        // Prefers app-specific external storage and falls back to internal files when it returns
        // null.
        File baseDir = getActivity().getExternalFilesDir(null);
        //if external storage isn't available use internal
        File mapsDir = baseDir != null ? baseDir : getActivity().getFilesDir();
        // The file name is the hex form of the URL's UTF-8 bytes, so each URL gets a stable name
        // made only of hex digits; for example "ab" becomes "6162".
        return new File(mapsDir, ByteString.encodeUtf8(imageUrl).hex());
    }

    /**
     * Implemented by the parent fragment to turn a booth's link ids into the items shown on its
     * card.
     */
    public interface ItemsProvider {
        List<Parcelable> getItemsById(List<String> ids);
    }

}
