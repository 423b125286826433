/*
 * Edits the user's badge profile. It shows profile data and tags, uploads a chosen avatar image,
 * and saves the attributes over RPC once any pending upload has produced a remote URL. The
 * BehaviorSubject avatarObservable is the shared state. It holds the local URI while an upload
 * runs, then the uploaded URL, or null after a failed upload, and save waits on it for the first
 * acceptable value. initialBadgeAttributes keeps the first profile seen and is the baseline for
 * change detection and for judging whether an avatar is new. attach must run before saving,
 * loading tags or uploading, because they use the subscriptions it creates.
 */
package com.brivivel.android.app.mvp.settings;

import android.net.Uri;
import android.text.TextUtils;

import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.tags.BadgeTagListItem;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.BadgeTagsReactiveDataset;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.ImageUploadResult;
import com.brivivel.android.app.utils.images.ImageUploader;
import com.yheriatovych.reductor.Cursor;

import app.presenter.settings.AvatarUpdateErrorAction;
import app.presenter.settings.BadgeTagSortFunc;
import app.presenter.settings.EmptyOrUploadedImageFilter;
import app.presenter.settings.ProfileBadgeAttrsFunc;
import app.presenter.settings.ProfileEditingErrorHandler;
import app.presenter.settings.ProfileUserInfoAction;
import app.presenter.settings.UserAvatarReceivedAction2;
import app.presenter.settings.UserDataLoadingErrorWrapper;
import app.presenter.settings.UserDataSavedAction;
import app.presenter.settings.UserDataSavingErrorWrapper;
import app.presenter.settings.UserDataSavingNameEmptyAction;
import app.presenter.settings.UserNameChangedAction;
import app.presenter.settings.UserTagsLoadedAction;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.android.schedulers.AndroidSchedulers;

public class ProfileEditingPresenterImpl extends BasePresenter<ProfileEditingPresenter.View> implements ProfileEditingPresenter {

    private final UserProfileProvider userProfileProvider;
    private final Cursor<AppSettings.State> appSettingsCursor;
    private final BadgeTagsReactiveDataset badgeTagsReactiveDataset;
    private final UserAttendeeProvider userAttendeeProvider;

    private CompositeSubscription innerSubscription;
    private final ImageUploader imageUploader;
    private final RpcApi rpcApi;
    /**
     * Set from the first profile only; later profile updates do not replace it.
     */
    private BadgeAttributes initialBadgeAttributes;
    /**
     * Serial, so a new upload cancels the previous one and only the latest upload can publish into
     * the subject.
     */
    private SerialSubscription avatarUploadSubscription;

    /**
     * Starts with no value. getValue() then returns null, so "no value" and "null value" both pass
     * the == null checks below.
     */
    private final BehaviorSubject<String> avatarObservable;

    public ProfileEditingPresenterImpl(RpcApi rpcApi,
                                       Cursor<AppSettings.State> appSettingsCursor,
                                       UserProfileProvider userProfileProvider,
                                       BadgeTagsReactiveDataset badgeTagsReactiveDataset,
                                       UserAttendeeProvider userAttendeeProvider,
                                       ImageUploader imageUploader) {
        this.rpcApi = rpcApi;
        this.imageUploader = imageUploader;
        this.appSettingsCursor = appSettingsCursor;
        this.userProfileProvider = userProfileProvider;
        this.badgeTagsReactiveDataset = badgeTagsReactiveDataset;
        this.userAttendeeProvider = userAttendeeProvider;
        this.avatarObservable = BehaviorSubject.create();
    }

    /**
     * Starts an upload only for a non-empty icon that is not already an uploaded URL, and only if
     * no avatar value is pending. The local URI is published first, so the subject shows an upload
     * in progress.
     */
    private void uploadAvatarIfNecessary(String avatar) {
        if (!TextUtils.isEmpty(avatar) && !ImageUploader.isUploadedImageUrl(avatar)) {
            if (avatarObservable.getValue() == null) {
                avatarObservable.onNext(avatar);
                uploadImage(Uri.parse(avatar));
            }
        }
    }

    /**
     * True for any non-empty avatar except one equal to the initial badge's non-empty icon. With
     * an initial icon "x", saving "x" gives false, while a fresh local URI gives true; if the
     * initial badge had no icon, any non-empty avatar counts as changed.
     */
    private boolean isAvatarChangedAndUploading(String avatar) {
        if (Utils.isEmpty(avatar)) {
            return false;
        }
        if (initialBadgeAttributes != null && !Utils.isEmpty(initialBadgeAttributes.icon())) {
            if (TextUtils.equals(avatar, initialBadgeAttributes.icon())) {
                return false;
            }
        }
        return true;
    }

    /**
     * When waiting, the subject replays its current value, so an upload that has already finished
     * is taken at once; otherwise save waits for the first value EmptyOrUploadedImageFilter
     * accepts. An unchanged avatar is passed straight through.
     */
    private Single<String> createAvatarUrlObservable(String avatar) {
        if (isAvatarChangedAndUploading(avatar)) {
            return avatarObservable
                    .first(EmptyOrUploadedImageFilter.INSTANCE)
                    .toSingle();
        } else {
            return Single.just(avatar);
        }
    }

    /**
     * The uploader returns an RxJava 3 Single, which is converted to RxJava 1 for this chain. On
     * failure the subject is reset to null, so a later uploadAvatar without force or a save can
     * start a new upload.
     */
    private void uploadImage(Uri localImage) {
        avatarUploadSubscription.set(
                RxJavaInterop.toV1Single(imageUploader.upload(localImage))
                .map(ImageUploadResult::getUploadedImageUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        avatarObservable::onNext,
                        t -> {
                            avatarObservable.onNext(null);
                            withView(new AvatarUpdateErrorAction(t));
                        }));
    }

    /**
     * If an avatar value is pending, a local image that differs from the profile's icon is
     * uploaded again, replacing any upload in flight. With no pending avatar, the profile's own
     * non-empty icon is shown.
     */
    private void onBadgeReceived(BadgeAttributes attributes) {
        if (initialBadgeAttributes == null) {
            initialBadgeAttributes = attributes;
        }

        // the avatar subject currently holds a regular value (no error or completion)
        if (avatarObservable.hasValue()) {
            String image = avatarObservable.getValue();
            if (!TextUtils.isEmpty(image)
                    && !image.equals(attributes.icon())
                    && !ImageUploader.isUploadedImageUrl(image)) {
                uploadImage(Uri.parse(image));
            }
        } else if (!TextUtils.isEmpty(attributes.icon())) {
            withView(new UserAvatarReceivedAction2(attributes));
        }
    }

    /**
     * hubSettings is read once here, so later settings changes reach the view only after the next
     * attach.
     */
    public void initSubscriptions(CompositeSubscription subscription) {
        innerSubscription = new CompositeSubscription();
        avatarUploadSubscription = new SerialSubscription();
        subscription.add(innerSubscription);
        subscription.add(avatarUploadSubscription);

        final HubSettings hubSettings = appSettingsCursor.getState().settings();

        innerSubscription.add(
                avatarObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UserNameChangedAction(this)));

        innerSubscription.add(
                userProfileProvider
                        .profileUpdates()
                        .map((Func1<Profile, BadgeAttributes>) ProfileBadgeAttrsFunc.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            badgeAttributes -> {
                                // Runs onBadgeReceived before refreshing the view, so the baseline
                                // is set by the first profile.
                                onBadgeReceived(badgeAttributes);
                                withView(new ProfileUserInfoAction(badgeAttributes, hubSettings));
                            },
                            (Action1<Throwable>) new ProfileEditingErrorHandler(this))
        );
    }

    @Override
    public void attach(View view, CompositeSubscription compositeSubscription) {
        initSubscriptions(compositeSubscription);
    }

    @Override
    public boolean isUserDataChanged(BadgeAttributes badgeAttributes) {
        // Uses BadgeAttributes.equals against the baseline. Before any profile arrives the
        // baseline is null, so any non-null argument counts as changed.
        return !badgeAttributes.equals(initialBadgeAttributes);
    }

    @Override
    public void loadTags() {
        // Sorts each tag list, then turns it into a list of names. Each call adds one more
        // subscription to innerSubscription.
        Observable localizedTagNames = badgeTagsReactiveDataset.update()
                .map(BadgeTagSortFunc.INSTANCE)
                .flatMap(tags -> Observable.from((List<BadgeTagListItem>) tags).map(BadgeTagListItem::name).toList());

        innerSubscription.add(localizedTagNames
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserTagsLoadedAction(this),
                        new UserDataLoadingErrorWrapper(this)));
    }


    @Override
    public void save(BadgeAttributes attributes) {
        // Trimming means a name of only spaces, such as "  ", is rejected without any upload or
        // network call.
        final String firstName = attributes.firstName().trim();

        if (TextUtils.isEmpty(firstName)) {
            withView(UserDataSavingNameEmptyAction.INSTANCE);
            return;
        }

        // Starts any needed upload before building the wait below, so the subject holds the
        // pending local URI rather than an older value.
        uploadAvatarIfNecessary(attributes.icon());

        innerSubscription.add(
            createAvatarUrlObservable(attributes.icon())
                .flatMap(uploadedUrl -> {
                    BadgeAttributes attributesToSave = attributes;

                    // A local icon URI is swapped for the returned uploaded URL in a copy. When
                    // the URLs match, the attributes are saved unchanged.
                    if (!TextUtils.equals(uploadedUrl, attributes.icon())) {
                        attributesToSave = attributes.toBuilder().icon(uploadedUrl).build();
                    }

                    return rpcApi.profileSave(attributesToSave)
                            .doOnSuccess(ss -> {
                                // Both providers reload on the RPC's thread after a successful
                                // save, before the result is delivered on the main thread.
                                userAttendeeProvider.reload();
                                userProfileProvider.reload();
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserDataSavedAction(this),
                        new UserDataSavingErrorWrapper(this))
        );
    }

    @Override
    public void uploadAvatar(Uri localImage, boolean force) {
        // Without force, a new image is ignored while any avatar value is pending or uploaded;
        // force replaces it. An empty URI string publishes null and starts no upload.
        if (force || avatarObservable.getValue() == null) {
            final String stringUri = localImage.toString();
            avatarObservable.onNext(
                    TextUtils.isEmpty(stringUri) ? null : stringUri
            );

            if (!TextUtils.isEmpty(stringUri)) {
                uploadImage(localImage);
            }
        }
    }
}
