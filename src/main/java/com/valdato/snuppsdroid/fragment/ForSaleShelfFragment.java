/*
 * Shows one user's items for sale in a two-column grid, with a header naming the shelf's owner and
 * the item count, and lets the owner start a new listing. onCreateView reads the user id from the
 * arguments and builds the model from the user and their for-sale items before any view exists.
 * onViewCreated then binds the views, and fillView picks the header and button state by whether
 * the shelf is the viewer's own. The list-item button opens a bottom sheet search. Choosing an
 * item there starts an eBay listing session, and choosing add launches the add-item screen.
 * Adapter callbacks send card and comment taps to item screens.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.ItemOnSaleShelfAdapter;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.shop.EBayListingSession;
import com.valdato.snuppsdroid.data.shop.LocationFactory;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemsForSale;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.CustomTypefaceSpan;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewBinder.ItemCardViewBinder;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.FloatingActionButton;
import com.valdato.snuppsdroid.widget.ListItemSearchView;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.Currency;
import java.util.Locale;

public class ForSaleShelfFragment
        extends BaseRecyclerFragment<ModelContainer, ItemOnSaleShelfAdapter>
        implements ItemOnSaleShelfAdapter.EventListener {

    @BindView(R.id.created_by)
    TextView createdByTitleTextView;

    @BindView(R.id.item_count_text)
    TextView itemCountTextView;

    @BindView(R.id.list_item_button)
    FloatingActionButton listItemButton;

    @BindView(R.id.user_avatar)
    SuperImageView userAvatarImageView;

    private User currentUser;
    private ItemsForSale itemsForSale;
    private Unbinder unbinder;

    /**
     * True from the moment the bottom sheet is shown until it is dismissed, so repeated taps on
     * the list-item button cannot stack a second sheet.
     */
    private boolean hasBottomSheetShown = false;

    /**
     * The intent's extras become the arguments, so they must carry PARAM_USER_ID or the contract
     * checks in onCreateView fail.
     */
    public static ForSaleShelfFragment newInstance(Intent intent) {
        ForSaleShelfFragment fragment = new ForSaleShelfFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    ///region View Lifecycle Methods

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        // The arguments must exist and hold a non-blank user id. Both checks run before any model
        // lookup, so a missing id stops here rather than producing an empty shelf.
        Contracts.ensureNonNull(args, "args cannot be null.");
        String userId = args.getString("PARAM_USER_ID");
        Contracts.ensure(!StringUtil.isNullOrWhitespace(userId), "userId is required.");
        currentUser = User.get(userId);
        itemsForSale = ItemsForSale.get(userId);

        // The model is set before the layout is inflated, so the data source and fillView can read
        // it once the views exist.
        setModel(new ModelContainer(currentUser, itemsForSale));

        return inflater.inflate(
                R.layout.for_sale_shelf_fragment_layout,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initializeView, which reads userAvatarImageView and would
        // otherwise find it unset.
        unbinder = ButterKnife.bind(this, view);

        initializeView();

        enableAnalytics(AnalyticsViewName.FOR_SALE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind clears the bound view fields and the button listener. It runs after super so the
        // base teardown still sees the views, and a second call throws in the binding class.
        unbinder.unbind();
    }

    ///endregion View Lifecycle Methods

    ///region ItemOnSaleShelfAdapter

    @Override
    public void onItemCommentButtonClicked(View v, ItemCardViewBinder itemCardViewBinder) {
        // The keyboard is hidden before leaving for the single-item screen. The launch passes
        // true, where onItemClicked passes false.
        KeyboardUtil.hideKeyboard(getActivity());
        ActivityLauncher.launchItemContainerSingle(v.getContext(), itemCardViewBinder.getModel(), true);
    }

    @Override
    public void onItemClicked(View v, ItemCardViewBinder itemCardViewBinder) {
        ActivityLauncher.launchItemContainerSale(getActivity(), itemCardViewBinder.getModel(), false);
    }

    ///endregion ItemOnSaleShelfAdapter

    ///region Views

    @OnClick(R.id.list_item_button)
    public void onListItemButtonClicked(View v) {
        // The flag is maintained by the show and dismiss listeners set further down.
        if (hasBottomSheetShown) {
            return;
        }

        final ListItemSearchView listItemSearchView = new ListItemSearchView(getContext());
        final BottomSheetDialog dialog = BottomSheetDialogFactory.getBottomSheetDialog(getContext(), listItemSearchView);

        listItemSearchView.setDelegate(new ListItemSearchView.ListingItemSearchDelegate() {
            @Override
            public void onSelectItem(Item item) {
                ShopPersistence shopPersistence = ShopPersistence.getInstance(getContext());
                // The cast relies on newSession returning an EBayListingSession when asked for the
                // EBAY authority.
                @SuppressWarnings("all") EBayListingSession sess = (EBayListingSession) shopPersistence.newSession(getContext(), item, ShopListingAuthority.EBAY);

                // The listing title is seeded from the item's title before the session starts, so
                // the started session already carries it.
                sess.getCurrentEbayListing().setTitle(item.getTitle());

                sess.start(new EBayListingSession.SessionRecord(getContext(), item, 1, false));

                dialog.dismiss();
            }

            @Override
            public void onAddItem() {
                ActivityLauncher.launchAddItem(getActivity(), ForSaleShelfFragment.this, null);
                dialog.dismiss();
            }
        });

        // Tying the flag to the dialog's own show and dismiss keeps it correct whichever way the
        // sheet closes: item selected, add chosen, or the user swiping it away.
        dialog.setOnShowListener(dialog1 -> hasBottomSheetShown = true);
        dialog.setOnDismissListener(dialog12 -> hasBottomSheetShown = false);

        // The search view is set up before the dialog is shown.
        listItemSearchView.setUp();
        dialog.show();

        EventUtil.trackEvent(getContext(), "Selected For Sale List Item");
    }

    ///endregion Views

    ///region BaseRecyclerFragment

    @Override
    protected ItemOnSaleShelfAdapter makeAdapter(Context context) {
        return new ItemOnSaleShelfAdapter(this);
    }

    @Override
    protected BaseChangeList dataSource() {
        return model.toDataSource();
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // The same 9dp inset, converted to pixels, is used for both values given to the
        // decoration.
        int padding = DisplayUtil.dpToPx(getContext(), 9);
        SectionAwareInsetDecoration sectionAwareOffsetDecoration =
                new SectionAwareInsetDecoration(padding, padding);
        sectionAwareOffsetDecoration.setAdjustElementWidth(true);
        return sectionAwareOffsetDecoration;
    }

    @Override
    protected RecyclerView.LayoutManager makeLayoutManager(Context context) {
        // A vertical grid with two cards per row that is not reversed.
        return new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    ///endregion BaseRecyclerFragment

    ///region BaseModelFragment

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    protected void fillView() {
        super.fillView();

        Resources res = getResources();

        // Owners see the list-item button and no "by" title. Other viewers get a tappable author
        // title that opens the profile, and the button is hidden.
        if (itemsForSale.isMine()) {
            createdByTitleTextView.setVisibility(View.GONE);
            showListItemButton();
        } else {
            createdByTitleTextView.setVisibility(View.VISIBLE);
            createdByTitleTextView.setText(getShelfAuthor(res, currentUser));
            createdByTitleTextView.setOnClickListener(this::onUserAvatarClicked);
            listItemButton.setVisibility(View.GONE);
        }

        long itemsCount = itemsForSale.getItems().size();

        // With zero items the count label is hidden rather than showing a zero count.
        if (itemsCount > 0) {
            itemCountTextView.setText(StringUtil.getItems(res, itemsCount));
            itemCountTextView.setVisibility(View.VISIBLE);
        } else {
            itemCountTextView.setVisibility(View.GONE);
        }
    }

    ///endregion BaseModelFragment

    ///region Helper Methods

    private void showListItemButton() {
        // If the button is already visible, its text is not rebuilt and show is not called again.
        if (listItemButton.getVisibility() == View.VISIBLE) {
            return;
        }

        String currency = getDefaultCurrencySymbol();
        // When no currency symbol can be found, the button text is not set and show is not called.
        if (currency == null) {
            return;
        }

        listItemButton.setText(createFloatingActionButtonText(getContext(), currency), TextView.BufferType.SPANNABLE);
        listItemButton.show();
    }

    /**
     * Styles the formatted button text in two parts that share one color. The first
     * currencySymbol.length() characters get the title style, and everything from one character
     * after the symbol to the end gets the body style. The character between them keeps its
     * default look. The index math treats the formatted string as starting with the symbol.
     */
    private static SpannableStringBuilder createFloatingActionButtonText(@NonNull Context context, @NonNull String currencySymbol) {
        // Builds the button text
        SpannableStringBuilder spannableString = new SpannableStringBuilder(context.getString(R.string.item_list_action, currencySymbol));

        // Gets the indexes for the currency and label values
        int currencyIndex = currencySymbol.length();
        // One character after the symbol is skipped. For "$" the currency span covers [0,1), index
        // 1 is left unstyled, and the label span runs from 2 to the end.
        int labelIndex = currencyIndex + 1;

        // Get the color for the styles.
        int color = ContextCompat.getColor(context, R.color.colorTitleSecondary);

        // Apply style to the currency symbol
        TextAppearanceSpan currenyTextStyles = new TextAppearanceSpan(context, R.style.FontTitle2_Emphasized);
        ForegroundColorSpan currencyColor = new ForegroundColorSpan(color);
        spannableString.setSpan(currenyTextStyles, 0, currencyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(currencyColor, 0, currencyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // apply style to the label
        TextAppearanceSpan labelTextStyles = new TextAppearanceSpan(context, R.style.FontBody_Emphasized);
        ForegroundColorSpan labelColor = new ForegroundColorSpan(color);
        spannableString.setSpan(labelTextStyles, labelIndex, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(labelColor, labelIndex, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Nullable
    private String getDefaultCurrencySymbol() {
        // The first available location is treated as a country code and matched against the
        // country of each installed Locale. The symbol is then rendered in that locale, so for a
        // location "GB" the symbol comes from a locale whose country is GB. A blank or missing
        // first location yields null.
        String location = IterableUtil.getFirstOrDefault(LocationFactory.getAvailableLocations());
        if (StringUtil.isNullOrWhitespace(location)) {
            return null;
        }

        Locale locale = IterableUtil.find(Locale.getAvailableLocales(),
                val -> val.getCountry().equals(location));

        Currency currency = Currency.getInstance(locale);

        return currency.getSymbol(locale);
    }

    private void initializeView() {
        userAvatarImageView.setModel(currentUser.getAvatar());
        userAvatarImageView.setOnClickListener(this::onUserAvatarClicked);
    }

    /**
     * Bolds the last displayName.length() characters of the formatted title, so the name is
     * expected at the end of the string. For the name "Ana" in "by Ana", the span covers [3,6).
     */
    private static SpannableStringBuilder getShelfAuthor(@NonNull Resources res, @NonNull User user) {
        String displayName = user.getDisplayName();

        SpannableStringBuilder styled = new SpannableStringBuilder(res.getString(R.string.user_by_title, displayName));
        styled.setSpan(new CustomTypefaceSpan(Typeface.DEFAULT_BOLD), styled.length() - displayName.length(), styled.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return styled;
    }

    /**
     * Shared by the avatar and the created-by title, so both open the shelf owner's profile.
     */
    private void onUserAvatarClicked(View v) {
        ActivityLauncher.launchProfile(v.getContext(), currentUser);
    }

    ///endregion Helper Methods

}
