package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.BaseMenuController;
import com.yheriatovych.reductor.Cursor;

import app.guide.handlers.CloseFragmentClickListener;
import app.guide.handlers.GuideItemBindPairFunc;
import app.guide.handlers.GuideItemDataValue;
import app.guide.handlers.GuideItemErrorAction;
import app.guide.handlers.GuideItemShowDataAction;
import app.guide.handlers.NoteBriefcaseListFunc;
import app.guide.handlers.NotesButtonBinder;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The details screen of one guide item. It looks its item up in every configuration the app
 * loads (createItemData), binds what it finds (bindItemData), closes with an error dialog when the
 * item is gone, and keeps the toolbar's bookmark and notes buttons and the app's colours current.
 */
public abstract class GuideItemFragment<T extends GuideItem & Bookmarkable> extends BaseAppFragment
        implements ColorsPresenter.View {

    @Inject public KeenHelper mKeenHelper;
    @Inject public Cursor<AppConfigs.State> configCursor;
    @Inject public ColorsPresenter colorsPresenter;
    @Inject public BriefcaseHelper briefcaseHelper;

    @BindView(R.id.toolbar) public Toolbar toolbar;

    private ItemData<T> itemData;

    /**
     * The item as the given configuration has it, with the feature that holds it; throws when the
     * configuration has no such item.
     */
    public abstract ItemData<T> createItemData(AppStageConfig config);

    /**
     * The item this screen was opened for (its latest copy once a configuration is bound).
     */
    public abstract GuideItem getItem();

    public abstract BaseMenuController<T> getMenuController();

    /**
     * The item of the last bound data; null until the first configuration is bound.
     */
    public T getCurrentItem() {
        return itemData == null ? null : itemData.item();
    }

    public BaseMenuController<T> getNotesHelper() {
        return getMenuController();
    }

    public String getItemTitle(GuideItem item) {
        return item.getTitle();
    }

    public String getItemSubtitle(GuideItem item) {
        return null;
    }

    public String getItemType(GuideItem item) {
        return item.getType();
    }

    @Override
    public String getTitle(Context context) {
        GuideItem item = getItem();
        return item == null ? "" : getItemTitle(item);
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new CloseFragmentClickListener(this));

        addOnDestroyViewSubscription(RxUtils.asObservable(configCursor)
                .map(AppConfigs.State::appConfig)
                .filter(RxUtils.notNull)
                .map(new GuideItemBindPairFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GuideItemShowDataAction(this), new GuideItemErrorAction(this)));
    }

    @Override
    public void onStart() {
        super.onStart();
        colorsPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        colorsPresenter.detachView();
        super.onStop();
    }

    /**
     * Binds the bookmark button to the item, and the notes button to the count of its notes.
     */
    @SuppressWarnings("unchecked")
    public void setupMenu() {
        // A screen opened by the item's id alone (a reminder, a notification) knows the item only
        // once its data is bound: bindContent binds the button then.
        if (getItem() != null) {
            getMenuController().bindBookmarkButton(getContext(), (T) getItem(), toolbar.getMenu());
        }
        addOnDestroyViewSubscription(briefcaseHelper.getBriefcaseObservable()
                .flatMap(new NoteBriefcaseListFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotesButtonBinder(this)));
    }

    /**
     * A screen with a map calls this once the map shows its item: the toolbar's bookmark and notes
     * buttons are bound then.
     */
    public void onMapReady() {
        setupMenu();
    }

    @Override
    public void setColors(AppearanceSettings.Colors colors) {
        MenuTint.colorIcons(toolbar, colors.foreground());
        getMenuController().setColors(colors);
    }

    public void bindContent(AppStageConfig config, ItemData<T> data) {
        itemData = data;
        bindItemData(config, data);
        getMenuController().bindBookmarkButton(getContext(), data.item(), toolbar.getMenu());
    }

    public void bindItemData(AppStageConfig config, ItemData<T> data) {
    }

    /**
     * A guide item with the id and type of the feature that lists it.
     */
    public abstract static class ItemData<T> {

        public abstract T item();

        public abstract String featureId();

        public abstract String featureType();

        public static <T extends Identifiable & Parcelable> ItemData<T> create(T item, String featureId,
                                                                             String featureType) {
            return new GuideItemDataValue<>(item, featureId, featureType);
        }
    }
}
