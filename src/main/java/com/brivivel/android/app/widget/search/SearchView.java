/*
 * Builds a horizontal bar in code from a back button, a one-line query field and a clear button.
 * Every text change toggles the clear button and forwards the whole query to the query listener,
 * and the keyboard's search action sends onStartSearch. anchorToMenuItem hides the bar until the
 * item's tap calls openSearchView. The back button calls closeSearchView unless a
 * backButtonListener is set. closeSearchView hides the keyboard, empties the query, hides the bar
 * and then tells the appearance listener.
 */
package com.brivivel.android.app.widget.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brivivel.android.app.R;

/**
 * A search bar: a back button, the query field and a clear button. Standalone it is always open;
 * anchored to a menu item it opens when the item is tapped and closes on back.
 */
public class SearchView extends LinearLayout {

    private final ImageButton backButton;
    private final EditText queryView;
    private final ImageButton clearButton;
    private OnSearchAppearanceListener appearanceListener;
    private OnSearchQueryListener queryListener;
    private View.OnClickListener backButtonListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        backButton = new ImageButton(context);
        backButton.setImageResource(R.drawable.ic_arrow_back);
        backButton.setBackground(null);
        // A set backButtonListener replaces closing entirely, so that listener must call
        // closeSearchView itself if the bar should close.
        backButton.setOnClickListener(v -> {
            if (backButtonListener != null) {
                backButtonListener.onClick(v);
            } else {
                closeSearchView();
            }
        });
        addView(backButton);

        queryView = new EditText(context);
        queryView.setSingleLine(true);
        queryView.setHint(R.string.search);
        queryView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // clearButton is only assigned further down; this watcher reads it only on a text
                // change, and no step of the constructor changes the text.
                clearButton.setVisibility(s.length() == 0 ? INVISIBLE : VISIBLE);
                if (queryListener != null) {
                    // Fires on every edit, including clearSearch's empty text, so closing the bar
                    // reports "" to the query listener.
                    queryListener.onSearchQueryChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        queryView.setOnEditorActionListener((v, actionId, event) -> {
            // Returns true only when a listener took the search action; any other action, or a
            // missing listener, returns false so the field's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && queryListener != null) {
                queryListener.onStartSearch(queryView.getText().toString());
                return true;
            }
            return false;
        });
        // Width 0 with weight 1 gives the field all the width left after the two buttons.
        addView(queryView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearButton = new ImageButton(context);
        clearButton.setImageResource(R.drawable.ic_close);
        clearButton.setBackground(null);
        // INVISIBLE rather than GONE keeps the button's space, so the field's width does not
        // change when the first character is typed.
        clearButton.setVisibility(INVISIBLE);
        clearButton.setOnClickListener(v -> clearSearch());
        addView(clearButton);
    }

    public void setAppearanceListener(OnSearchAppearanceListener appearanceListener) {
        this.appearanceListener = appearanceListener;
    }

    public void setQueryListener(OnSearchQueryListener queryListener) {
        this.queryListener = queryListener;
    }

    public void setBackButtonListener(View.OnClickListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    public void setHint(String hint) {
        queryView.setHint(hint);
    }

    public void setInputType(int inputType) {
        queryView.setInputType(inputType);
    }

    public CharSequence getSearchPhrase() {
        return queryView.getText();
    }

    /**
     * Setting empty text runs the watcher, which hides the clear button and sends "" to the query
     * listener.
     */
    public void clearSearch() {
        queryView.setText("");
    }

    /**
     * Hides the bar until the menu item is tapped.
     */
    public void anchorToMenuItem(Activity activity, MenuItem item) {
        setVisibility(GONE);
        // Returning true marks the tap as handled; each tap opens with the fade-in and the
        // keyboard.
        item.setOnMenuItemClickListener(menuItem -> {
            openSearchView(true, true);
            return true;
        });
    }

    public void openSearchView(boolean animate, boolean showKeyboard) {
        setVisibility(VISIBLE);
        if (animate) {
            // Alpha is reset to 0 before the fade, so a reopen starts transparent even if the bar
            // was last shown fully opaque.
            setAlpha(0f);
            animate().alpha(1f).start();
        }
        // The field takes focus before showSoftInput because the keyboard is requested for that
        // view.
        queryView.requestFocus();
        if (showKeyboard) {
            inputMethodManager().showSoftInput(queryView, InputMethodManager.SHOW_IMPLICIT);
        }
        if (appearanceListener != null) {
            appearanceListener.onSearchOpened();
        }
    }

    public void closeSearchView() {
        // The steps run in this order: keyboard hidden, query cleared (query listener gets ""),
        // bar hidden, and then onSearchClosed.
        hideKeyboard();
        clearSearch();
        setVisibility(GONE);
        if (appearanceListener != null) {
            appearanceListener.onSearchClosed();
        }
    }

    public void hideKeyboard() {
        inputMethodManager().hideSoftInputFromWindow(queryView.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
