/*
 * Builds a search bar widget from a styled layout: an input box, a left icon, a clear button and
 * an optional sort button with a dropdown of options. The constructor reads XML attributes and
 * binds child views in initView, then setupView applies them. setAcceptInput decides whether the
 * box takes typed text (text watcher, editor and key listeners) or acts as a tappable field (click
 * listener, drags swallowed). setSortOptions rebuilds the sort button and its popup; clicking an
 * option updates the shared option objects, the button title and highlight, then notifies the sort
 * listener, while Enter, the search action, Escape and the clear button report searches through
 * PerformSearchListener.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.UiUtil;

public class SearchBarLayout extends FrameLayout {

    @BindView(R.id.left_icon_search_bar)
    ImageView leftIconSearchBar;

    @BindView(R.id.search_box)
    EditText searchBox;

    @BindView(R.id.clear_search)
    ImageView clearSearchTextImageView;

    @BindView(R.id.action_sort)
    ConstraintLayout sortButton;

    @BindView(R.id.title_sort)
    TextView sortTitle;

    @BindView(R.id.sort_icon)
    ImageView sortIcon;

    /**
     * Style resource from the searchTextAppearance attribute; 0 when the attribute is absent.
     */
    private
    @StyleRes
    int textAppearance;

    private
    @DrawableRes
    int leftIconRes;

    /**
     * 0 when the searchClearIcon attribute is absent, in which case setupView keeps the clear icon
     * from the layout.
     */
    private
    @DrawableRes
    int clearSearchIconRes;

    /**
     * Holds the last value passed to setAcceptInput; it starts from the searchAcceptInput
     * attribute, which defaults to false.
     */
    private boolean acceptInput;
    private CharSequence hint;
    private CharSequence text;

    /**
     * The array is kept as passed, so selection and direction changes made by popup clicks are
     * visible to callers through getSortOptions.
     */
    @Nullable
    private SearchBarSortOption[] sortOptions;
    private ColorStateList textColor;

    /**
     * Created by setupSortPopups; it stays null until a non-empty option list is set, and only
     * then is the sort button given the click listener that opens it.
     */
    private PopupWindow popupWindow;

    private View.OnClickListener searchClickedListener;
    private TextView.OnEditorActionListener keyboardSearchClickedListener;
    private PerformSearchListener performSearchListener;
    private SortOptionChangedListener sortOptionChangedListener;
    private SearchBoxTextInputListener searchBoxTextInputListener;
    /**
     * Created lazily and reused, so attachSearchBoxTextChangedListener can remove it before adding
     * it and the box never holds it twice.
     */
    private SearchBoxTextChangedListener searchBoxTextChangedListener;

    public SearchBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public SearchBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because it binds the child views that setupView and every other
     * method use.
     */
    public SearchBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
        setupView();
    }

    public void showKeyboard() {
        KeyboardUtil.showKeyboard(getContext(), searchBox);
    }

    public ImageView getLeftIconSearchBar() {
        return leftIconSearchBar;
    }

    public ImageView getClearSearchTextImageView() {
        return clearSearchTextImageView;
    }

    /**
     * Replaces the options and rebuilds the sort button; passing nothing or an empty array hides
     * the button, while a non-empty list inflates a fresh popup on each call.
     */
    public void setSortOptions(SearchBarSortOption... options) {
        sortOptions = options;
        setupSortAppearance();
    }

    @Nullable
    public SearchBarSortOption[] getSortOptions() {
        return sortOptions;
    }

    public boolean hasSortOptions() {
        return sortOptions != null && sortOptions.length > 0;
    }

    public void setOnPerformSearchListener(@Nullable PerformSearchListener performSearchListener) {
        this.performSearchListener = performSearchListener;
    }

    /**
     * Stores the listener and installs it on the box at once; it is also installed again whenever
     * tap mode is switched on.
     */
    public void setOnSearchBoxClickedListener(@NonNull OnClickListener searchClickedListener) {
        this.searchClickedListener = searchClickedListener;
        attachSearchBoxClickedListener();
    }

    public void setOnSortOptionChangedListener(
            @NonNull SortOptionChangedListener sortOptionChangedListener) {
        this.sortOptionChangedListener = sortOptionChangedListener;
    }

    /**
     * The watcher reads this listener each time the text changes, so the stored value takes effect
     * at once; the watcher itself is only re-attached here when the box accepts input.
     */
    public void setOnSearchBoxTextChangedListener(SearchBoxTextInputListener searchBoxTextInputListener) {
        this.searchBoxTextInputListener = searchBoxTextInputListener;
        if (getAcceptInput()) {
            attachSearchBoxTextChangedListener();
        }
    }

    /**
     * Called after the search has been raised and the keyboard hidden, with the same view, action
     * id or key code and event.
     */
    public void setOnKeyboardSearchClickedListener(TextView.OnEditorActionListener keyboardSearchClickedListener) {
        this.keyboardSearchClickedListener = keyboardSearchClickedListener;
    }

    public void setOnLeftIconClickedListener(@NonNull OnClickListener listener) {
        leftIconSearchBar.setOnClickListener(listener);
    }

    public boolean getAcceptInput() {
        return acceptInput;
    }

    /**
     * Switches the box between typing mode, with a text input type and text listeners, and tap
     * mode, with TYPE_NULL, no focus and a click listener.
     */
    public void setAcceptInput(boolean acceptInput) {
        this.acceptInput = acceptInput;
        searchBox.setFocusable(acceptInput);
        searchBox.setFocusableInTouchMode(acceptInput);
        if (acceptInput) {
            searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
            attachSearchBoxTextChangedListener();
        } else {
            searchBox.setInputType(InputType.TYPE_NULL);
            attachSearchBoxClickedListener();
        }
    }

    public void setHint(@StringRes int hint) {
        this.hint = getResources().getText(hint);
        searchBox.setHint(this.hint);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        searchBox.setHint(this.hint);
    }

    /**
     * Returns the first option flagged as selected, or null when none is selected or no options
     * were set.
     */
    @Nullable
    public SearchBarSortOption getSelectedSortOption() {
        if (sortOptions == null) {
            return null;
        }

        for (SearchBarSortOption option : sortOptions) {
            if (option.isSelected()) {
                return option;
            }
        }

        return null;
    }

    /**
     * Bound to the clear button and also used for Escape; it reports an empty search term to the
     * perform-search listener and shows the keyboard again.
     */
    @OnClick(R.id.clear_search)
    public void onClearSearch() {
        searchBox.setText("");
        raiseOnPerformSearch("");
        KeyboardUtil.showKeyboard(getContext(), searchBox);
    }

    public CharSequence getSearchTerm() {
        return searchBox.getText();
    }

    /**
     * Places the cursor after the last character of the new term.
     */
    public void setSearchTerm(@NonNull String searchTerm) {
        searchBox.setText(searchTerm);
        searchBox.setSelection(searchTerm.length());
    }

    /**
     * Without a stored click listener only the drag blocking is applied.
     */
    private void attachSearchBoxClickedListener() {
        if (searchClickedListener != null) {
            searchBox.setOnClickListener(searchClickedListener);
        }

        disableSearchBoxDragEvent();
    }

    /*
     Consumes every drag event on the search box so that no drag is started,
     while other events (like click) keep working as expected.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void disableSearchBoxDragEvent() {
        searchBox.setOnDragListener((v, event) -> true);
    }

    /**
     * Shows the button only for a non-empty option list; the title and highlight are set only when
     * some option is selected, and the popup is always rebuilt.
     */
    private void setupSortAppearance() {
        if (sortOptions == null || sortOptions.length == 0) {
            sortButton.setVisibility(GONE);
        } else {
            sortButton.setVisibility(VISIBLE);

            SearchBarSortOption selectedOption = getSelectedSortOption();
            if (selectedOption != null) {
                sortTitle.setText(buildSortTitle(
                        getContext(),
                        selectedOption.getTextResourceId(),
                        sortTitle.getCurrentTextColor()));

                // True when the selected option is not sortOptions[0]; that value is passed on as
                // the highlight flag.
                boolean isDefaultOption = selectedOption != sortOptions[0];

                updateSortButtonVisual(isDefaultOption);
            }

            setupSortPopups();
        }
    }

    private static CharSequence buildSortTitle(@NonNull Context context, @StringRes int optionName, @ColorInt int textColor) {
        String option = context.getString(optionName);
        String title = context.getString(R.string.sort_action, option);
        // Relies on the option name being the last text in the formatted title. Example: a 12-char
        // title ending in a 4-char option gives styledEnd = 12 - 4 - 1 = 7, so chars 0..6 are
        // styled. The char just before the option stays unstyled as well.
        int styledEnd = title.length() - option.length() - 1;
        SpannableStringBuilder builderTitle = new SpannableStringBuilder(title);

        TextAppearanceSpan textAppearance = new TextAppearanceSpan(context, R.style.FontSubhead_Emphasized);
        ForegroundColorSpan indicatorColor = new ForegroundColorSpan(textColor);

        builderTitle.setSpan(textAppearance, 0, styledEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builderTitle.setSpan(indicatorColor, 0, styledEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return builderTitle;
    }

    private void setupSortPopups() {
        View view = View.inflate(getContext(), R.layout.layout_search_bar_popup, null);
        ViewGroup sortOptionsContainer = view.findViewById(R.id.sort_options_container);

        // Focusable and outside-touchable, so a tap outside or the Back key dismisses the popup.
        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.Animation);
        popupWindow.setOutsideTouchable(true);

        // Below API 23 a popup needs a background drawable before outside touches dismiss it, so a
        // transparent one is supplied.
        if (Build.VERSION.SDK_INT < 23) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        popupWindow.setFocusable(true);

        sortButton.setOnClickListener(this::showSortPopup);

        // Each row carries its option as the view tag, which onSortOptionClicked reads back.
        for (SearchBarSortOption option : sortOptions) {
            CheckedTextView sortOption = createSortOption(getContext(), option);
            sortOption.setOnClickListener(this::onSortOptionClicked);
            sortOptionsContainer.addView(sortOption);
        }
    }

    /**
     * Makes the popup 10 px wider than the button and shifts it 10 px left and up by the button
     * height plus 10 px, so it opens over the button instead of below it. Example: a 120 by 40 px
     * button gives a 130 px wide popup at offsets (-10, -50).
     */
    private void showSortPopup(View view) {
        popupWindow.setWidth(view.getWidth() + 10);
        popupWindow.showAsDropDown(view, -10, ((view.getHeight() * -1) - 10));
    }

    /**
     * Walks every row: the clicked one becomes checked and selected, all others are unchecked and
     * deselected. setSelected(true, true) flips the direction only for an option that was already
     * selected, so clicking the current option toggles ascending and descending, while picking a
     * new one keeps its direction. Then the title, highlight and sort listener are updated and the
     * popup closes.
     */
    private void onSortOptionClicked(View view) {
        ViewGroup sortOptionsContainer = popupWindow.getContentView().findViewById(R.id.sort_options_container);

        for (int i = 0; i < sortOptionsContainer.getChildCount(); i++) {
            View optionContainer = sortOptionsContainer.getChildAt(i);

            if (optionContainer instanceof CheckedTextView) {
                CheckedTextView option = (CheckedTextView) optionContainer;

                SearchBarSortOption sortOption = (SearchBarSortOption) option.getTag();

                if (!option.equals(view)) {
                    option.setChecked(false);
                    sortOption.setSelected(false);
                } else {
                    option.setChecked(true);
                    sortOption.setSelected(true, true);

                    sortTitle.setText(buildSortTitle(
                            getContext(),
                            sortOption.getTextResourceId(),
                            sortTitle.getCurrentTextColor()));

                    boolean isDefaultOption = sortOption != sortOptions[0];
                    updateSortButtonVisual(isDefaultOption);

                    raiseSortOptionChanged(sortOption);
                }
            }
        }

        popupWindow.dismiss();
    }

    /**
     * Highlighted means an action-colored background, the secondary title color and the selected
     * sort icon; otherwise the plain look is restored.
     */
    private void updateSortButtonVisual(boolean highlight) {
        if (highlight) {
            UiUtil.setBackgroundTintColor(sortButton, R.color.colorAction);

            sortTitle.setTextColor(getResources().getColor(R.color.colorTitleSecondary));
            sortIcon.setImageResource(R.drawable.icon_accessory_sort_selected);
        } else {
            resetSortButtonVisual();
        }
    }

    /**
     * The title text is read before the tint and color change and set again afterwards.
     */
    private void resetSortButtonVisual() {
        CharSequence savedText = sortTitle.getText();
        UiUtil.setBackgroundTintColor(sortButton, R.color.colorBackgroundPrimary);

        sortIcon.setImageResource(R.drawable.icon_accessory_sort);
        sortTitle.setTextColor(getResources().getColor(R.color.colorAction));
        sortTitle.setText(savedText);
    }

    private void raiseSortOptionChanged(SearchBarSortOption option) {
        if (sortOptionChangedListener != null) {
            sortOptionChangedListener.onSortOptionChanged(option);
        }
    }

    /**
     * Builds one full-width row 40 dp high with 8 dp side padding, its checked state taken from
     * the option and the option stored as its tag.
     */
    @SuppressLint("RtlHardcoded")
    private static CheckedTextView createSortOption(Context context, @NonNull SearchBarSortOption sortOption) {
        int dpPadding = DisplayUtil.dpToPx(8);
        CheckedTextView option = new CheckedTextView(context);

        option.setPadding(dpPadding, 0, dpPadding, 0);
        option.setGravity(Gravity.CENTER_VERTICAL);

        option.setBackgroundResource(R.drawable.button_search_sort_selector);

        if (Build.VERSION.SDK_INT >= 23) {
            option.setTextAppearance(R.style.FontBody);
        } else {
            //noinspection deprecation
            option.setTextAppearance(context, R.style.FontBody);
        }
        option.setTextColor(ContextCompat.getColorStateList(context, R.color.color_title_checkable_selector));
        option.setText(sortOption.getTextResourceId());
        option.setChecked(sortOption.isSelected());
        option.setTag(sortOption);

        option.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(40)
        ));

        return option;
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray attributes = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SearchBar, 0, 0);

        textColor = attributes.getColorStateList(R.styleable.SearchBar_searchTextColor);
        textAppearance = attributes.getResourceId(R.styleable.SearchBar_searchTextAppearance, 0);
        leftIconRes = attributes.getResourceId(R.styleable.SearchBar_searchLeftIcon, 0);
        clearSearchIconRes = attributes.getResourceId(R.styleable.SearchBar_searchClearIcon, 0);
        hint = attributes.getText(R.styleable.SearchBar_searchHint);
        text = attributes.getText(R.styleable.SearchBar_searchText);
        acceptInput = attributes.getBoolean(R.styleable.SearchBar_searchAcceptInput, false);

        attributes.recycle();

        View view = inflate(context, R.layout.layout_search_bar, this);

        ButterKnife.bind(this, view);
    }

    /**
     * The clear button starts hidden until the text watcher sees text. Without a text color
     * attribute, color_title_selector is used. setAcceptInput runs last so that the listeners for
     * the chosen mode are attached to finished views.
     */
    private void setupView() {
        leftIconSearchBar.setImageResource(leftIconRes);
        clearSearchTextImageView.setVisibility(GONE);
        searchBox.setHint(hint);
        searchBox.setText(text);

        if (clearSearchIconRes > 0) {
            clearSearchTextImageView.setImageResource(clearSearchIconRes);
        }

        if (Build.VERSION.SDK_INT >= 23) {
            searchBox.setTextAppearance(textAppearance);
        } else {
            //noinspection deprecation
            searchBox.setTextAppearance(getContext(), textAppearance);
        }

        searchBox.setTextColor(textColor == null ?
                getResources().getColorStateList(R.color.color_title_selector) : textColor);

        setAcceptInput(acceptInput);

        // Elevation of 4 dp, converted to pixels for the current display.
        ViewCompat.setElevation(sortButton, DisplayUtil.dpToPxRaw(getContext(), 4));
    }

    /**
     * Removing before adding keeps a single watcher even when this runs more than once, for
     * example from both setAcceptInput and setOnSearchBoxTextChangedListener. One method serves as
     * both the editor action listener and the key listener.
     */
    private void attachSearchBoxTextChangedListener() {
        if (searchBoxTextChangedListener == null) {
            searchBoxTextChangedListener = new SearchBoxTextChangedListener();
        }

        searchBox.removeTextChangedListener(searchBoxTextChangedListener);
        searchBox.addTextChangedListener(searchBoxTextChangedListener);
        searchBox.setOnEditorActionListener(this::onSearchBoxKeyPressed);
        searchBox.setOnKeyListener(this::onSearchBoxKeyPressed);
    }

    // Handles both editor action ids and key codes
    private boolean onSearchBoxKeyPressed(View v, int keyCode, KeyEvent event) {
        EditText editText = (EditText) v;

        // Only the down event of a key press triggers a search; any other action is consumed
        // without a search, and an editor action with a null event also searches. Other codes
        // return false, so the view keeps its default handling.
        switch (keyCode) {
            case EditorInfo.IME_ACTION_SEARCH:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                raiseOnPerformSearch(editText.getText().toString());
                KeyboardUtil.hideKeyboard(this.getContext(), this.searchBox);
                if (keyboardSearchClickedListener != null) {
                    keyboardSearchClickedListener.onEditorAction(editText, keyCode, event);
                }
                return true;

            case KeyEvent.KEYCODE_ESCAPE:
                onClearSearch();
                return true;
        }

        return false;
    }

    private void raiseOnPerformSearch(String searchTerm) {
        if (performSearchListener != null) {
            performSearchListener.onPerformSearch(searchTerm);
        }
    }

    public interface SortOptionChangedListener {
        void onSortOptionChanged(SearchBarSortOption option);
    }

    public interface PerformSearchListener {
        void onPerformSearch(String searchTerm);
    }

    public interface SearchBoxTextInputListener {
        void onTextChanged(CharSequence text);
    }

    /**
     * Reads the box's current text instead of the passed Editable; it shows the clear button only
     * when that text is non-empty and forwards the text to the input listener.
     */
    class SearchBoxTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            clearSearchTextImageView.setVisibility(searchBox.getText().length() > 0 ? VISIBLE : GONE);
            if (searchBoxTextInputListener != null) {
                searchBoxTextInputListener.onTextChanged(searchBox.getText());
            }
        }
    }
}
