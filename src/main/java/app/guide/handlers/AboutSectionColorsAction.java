package app.guide.handlers;

import android.content.res.ColorStateList;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.guide.AboutSectionCollapsingToolbarFragment;
import com.brivivel.android.app.utils.MenuTint;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

/**
 * Applies a color set to the about section screen each time one arrives: the back arrow is tinted
 * with the foreground color and wired to close the fragment, menu icons take the foreground color,
 * the collapsing layout takes the background, and the titles use the text color.
 */
public final class AboutSectionColorsAction implements Action1<AppearanceSettings.Colors> {
  public final AboutSectionCollapsingToolbarFragment fragment;

  public AboutSectionColorsAction(AboutSectionCollapsingToolbarFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(AppearanceSettings.Colors colors) {
    // Toolbar
    fragment.toolbar.setNavigationIcon(
        Utils.tintedDrawable(fragment.getContext(), R.drawable.ic_arrow_back, colors.foreground()));
    // Set on every call; setting a navigation listener replaces the previous one, so repeated
    // color updates do not stack handlers.
    fragment.toolbar.setNavigationOnClickListener(new AboutSectionCollapsingCloseListener(fragment));

    MenuTint.colorIcons(fragment.toolbar, colors.foreground());
    fragment.collapsingToolbarLayout.setBackgroundColor(colors.background());

    fragment.collapsingToolbarLayout.setCollapsedTitleTextColor(colors.text());
    // The expanded title takes a ColorStateList, so the single text color is wrapped, while the
    // collapsed title takes the int directly.
    fragment.collapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(colors.text()));

    // The plain toolbar title is colored too, so it matches the collapsing layout's titles.
    fragment.toolbar.setTitleTextColor(colors.text());
  }
}
