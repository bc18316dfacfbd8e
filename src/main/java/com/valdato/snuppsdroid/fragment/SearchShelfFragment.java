/*
 * Filters the items of one shelf by a typed query and shows the matches in a two-column card grid.
 * onCreateView loads the shelf named in the arguments. onResume focuses the toolbar EditText,
 * restores the last query and attaches a single TextWatcher. While the watcher is attached, each
 * text change goes through afterTextChanged into setSearchExpr, which rebuilds the adapter's list.
 * mLastSearchExpr is the shared state: it survives pause and resume and is passed along when a
 * card or its comments button opens the item screen. Views are bound in onViewCreated and released
 * in onDestroyView, so the search and listener methods need a live view.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.SearchItemsRecyclerAdapter;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.shelf.ShelfSortType;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.viewBinder.ItemCardViewBinder;
import com.valdato.snuppsdroid.widget.WowButton;

import org.jetbrains.annotations.NotNull;

public class SearchShelfFragment extends BaseRecyclerFragment<Shelf, SearchItemsRecyclerAdapter>
        implements SearchItemsRecyclerAdapter.EventListener, Searchable {
    @BindView(R.id.emptyStateLayout) FrameLayout mEmptyStateLayout;
    @BindView(R.id.items_count) TextView itemsCount;
    @BindView(R.id.all_item_layout) RelativeLayout allItemLayout;
    @BindView(R.id.toolbar_search) EditText mSearchEditText;

    @BindView(R.id.right_icon_search_bar) ImageView searchBarClearImage;

    /**
     * Set in makeAdapter and returned from it; setSearchExpr swaps its data source on each query.
     */
    private SearchItemsRecyclerAdapter mSearchAdapter;
    private Unbinder unbinder;
    private ShelfSortType type;
    /**
     * Raw, untrimmed text of the latest query, restored into the search field on resume and handed
     * to the item screen launchers.
     */
    private String mLastSearchExpr;
    /**
     * Created once by getTextWatcher and reused, so showSearch can remove the exact instance it
     * added earlier.
     */
    private TextWatcher mTextWatcher;

    /**
     * Copies the launching intent's extras into the fragment arguments, where onCreateView reads
     * the filter ordinal and shelf id.
     */
    public static SearchShelfFragment newInstance(Intent args) {
        SearchShelfFragment shelfFragment = new SearchShelfFragment();
        shelfFragment.setArguments(args.getExtras());
        return shelfFragment;
    }

    @Override
    protected SearchItemsRecyclerAdapter makeAdapter(Context context) {
        mSearchAdapter = new SearchItemsRecyclerAdapter(this);

        return mSearchAdapter;
    }

    @Override
    protected int recyclerViewId() {
        return R.id.items_recycler_view;
    }

    @Override
    protected BaseChangeList dataSource() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null) {
            args = getArguments();
            // The filter arrives as an enum ordinal: 1 picks the second ShelfSortType constant, a
            // missing key yields 0 and thus the first, and a value past the last constant throws.
            type = ShelfSortType.values()[args.getInt("PARAM_SEARCH_FILTER")];
            String shelfId = args.getString("PARAM_SHELF_ID");

            // The shelf is looked up by User.getMe()'s id together with the passed shelf id.
            setModel(Shelf.get(User.getMe().getUserId(), shelfId));
        }

        return inflater.inflate(R.layout.search_my_items_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);


        // The link to the full items list starts hidden on this screen.
        allItemLayout.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restore for search mode
        showSearch(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides search keyboard
        showSearch(false);
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings before the base class tears down the view; after this
        // the bound view fields are null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onItemClicked(View v, ItemCardViewBinder viewBinder) {
        // Opens the item screen with the shelf and the last query as context; the final false
        // marks a plain card tap, while the comments button below passes true.
        ActivityLauncher.launchItemContainerSearchMyShelf(getActivity(), viewBinder.getModel(),
                getModel(), mLastSearchExpr, false);
    }

    @Override
    public void onItemWowButtonClicked(View v, ItemCardViewBinder viewBinder) {
        ButtonUtil.handleWowItemButtonClick((WowButton) v, viewBinder.getModel());
        // The wow handler updates the button and item, then every card is redrawn because the
        // adapter is not told which position changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemCommentsButtonClicked(View v, ItemCardViewBinder viewBinder) {
        ActivityLauncher.launchItemContainerSearchMyShelf(getActivity(), viewBinder.getModel(),
                getModel(), mLastSearchExpr, true);
    }


    @Override
    protected RecyclerView.LayoutManager makeLayoutManager(Context context) {
        // Two columns, vertical scrolling, not reversed.
        return new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
    }


    @Override
    public void setSearchExpr(@NotNull String searchExpr) {
        // Kept verbatim, even when blank, so resume restores exactly what was typed.
        mLastSearchExpr = searchExpr;

        // Empty or whitespace-only input clears the results. Other input is trimmed and
        // upper-cased.
        String upperSearch = searchExpr.trim().length() == 0 ? null : searchExpr.trim().toUpperCase();

        // A blank query shows an empty list without the empty-state message, which appears only
        // for a non-blank query with no hits.
        if (upperSearch == null) {
            mEmptyStateLayout.setVisibility(View.GONE);
            mSearchAdapter.setDataSource(new ChangeModelList<>());
            return;
        }

        BaseChangeList mSearchList = new BaseChangeList<>();
        for (Item item:
                getModel().getItems()) {
            // Case-insensitive substring match on titles; items with a null or empty title never
            // match. Example: the query "  Red " becomes "RED" and matches the title "Bored Cat"
            // through "BORED CAT".
            if (item.getTitle() != null && item.getTitle().length() > 0 &&
                    item.getTitle().toUpperCase().contains(upperSearch))
                mSearchList.add(item);
        }

        mEmptyStateLayout.setVisibility(mSearchList.size() == 0 ? View.VISIBLE : View.GONE);
        mSearchAdapter.setDataSource(mSearchList);
    }

    @OnClick(R.id.all_item_layout)
    public void onAllItemClick(){
        ActivityLauncher.launchItemsListAll(getActivity());
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @OnClick(R.id.left_icon_search_bar)
    public void onLeftButtonClick(){
        popBackStack();
    }

    @OnClick(R.id.right_icon_search_bar)
    public void onRightButtonClick(){
        // Clearing the field fires the watcher, which hides this clear icon and empties the
        // results.
        mSearchEditText.setText("");
    }

    @OnFocusChange(R.id.toolbar_search)
    public void onFocusChanged(View v, boolean hasFocus){
        // Hides the keyboard whenever the search field loses focus; gaining focus is left alone.
        if (!hasFocus)
            KeyboardUtil.hideKeyboard(getActivity());
    }

    private void showSearch(boolean show) {
        // Removing first keeps at most one registration across repeated resumes; on pause the
        // watcher stays detached.
        mSearchEditText.removeTextChangedListener(mTextWatcher);

        mSearchEditText.setHint(R.string.items_search_input_hint);

        if (show) {
            mSearchEditText.requestFocus();
            KeyboardUtil.showKeyboard(getActivity(), mSearchEditText);
            // The watcher is attached before setText, so restoring the last query reruns the
            // filter and resets the clear icon.
            mSearchEditText.addTextChangedListener(getTextWatcher());
            mSearchEditText.setText(mLastSearchExpr);
            // Puts the cursor after the restored text, for example at 4 for "shoe"; with no
            // previous query it goes to 0.
            int cursor = mLastSearchExpr != null ? mLastSearchExpr.length() : 0;
            mSearchEditText.setSelection(cursor, cursor);
        } else {
            KeyboardUtil.hideKeyboard(getActivity());
        }
    }

    private TextWatcher getTextWatcher() {
        if (mTextWatcher == null) {
            mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    searchBarClearImage.setVisibility(mSearchEditText.getText().length() > 0 ? View.VISIBLE : View.GONE);
                    setSearchExpr(mSearchEditText.getText().toString());
                }
            };
        }
        return mTextWatcher;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // getDimensionPixelSize returns pixels despite the variable name; the same value is passed
        // for both spacing arguments.
        int spaceInDp = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);

        return new CardPaddingDecorator(spaceInDp, spaceInDp, true);
    }
}
