/*
 * Bottom sheet that lets the user search eBay products for the current listing and pick one, or
 * none, as its match. setUp is not called by the constructor; it wires the adapter, a search
 * service and a text watcher. Typing non-empty text filters the adapter and launches a remote
 * search, and the result replaces the adapter's rows. Tapping a product stores it on the listing
 * and reports the last query to the delegate. The close button reports a close to the delegate.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.EbayListingSearchProductAdapter;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.shop.EBayListing;
import com.valdato.snuppsdroid.data.shop.EBayProduct;
import com.valdato.snuppsdroid.data.shop.EBayProductSearchService;
import com.valdato.snuppsdroid.data.shop.EBayProducts;
import com.valdato.snuppsdroid.listener.EBayProductSelectionListener;
import com.valdato.snuppsdroid.model.ModelObject;

public class EbayListingProductSearchView extends EbayListingSearchBottomSheetView {

  @BindView(R.id.action_close)
  ImageButton closeButton;

  /**
   * Seeded from the constructor and prefilled into the search box by setUp, then replaced by each
   * non-empty query the user types.
   */
  private String lastProductQuery = "";
  private EBayProductSelectionListener productListener;
  private EBayProductSearchService searchService;
  private EbayListingSearchProductAdapter productAdapter;
  private EbayListingProductSearchDelegate delegate;

  public EbayListingProductSearchView(Context context, String query) {
    super(context);
    // Assigned only after the base constructor has inflated and bound the layout; setUp reads it
    // later.
    lastProductQuery = query;
  }

  @Override
  public int getContentLayout() {
    return R.layout.ebay_listing_search_with_title_bottom_sheet;
  }

  @Override
  public void setUp() {

    this.titleView.setText(R.string.listing_ebay_select_matching_item_title);

    this.rightIconSearchBar.setVisibility(INVISIBLE);
    this.leftIconSearchBar.setImageResource(R.drawable.icon_toolbar_searchinput);
    this.searchEditText.setHint(R.string.items_search_input_hint);
    this.recyclerView.setHasFixedSize(true);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));

    this.productListener = new EBayProductSelectionListener() {
      @Override
      public void eBayProductSelected(EBayProduct product) {
        // When there is no current listing, the selection is ignored: nothing is tracked and the
        // delegate is not called.
        EBayListing listing = EbayListingProductSearchView.this.getListing();
        if (listing != null) {
          // A null product is tracked as "Selected Use Existing" and is still passed to
          // setProduct.
          EventUtil.trackEvent(EbayListingProductSearchView.this.getContext(),
              ((product == null) ? "Selected Use Existing" : "Selected Matching Product"));
          listing.setProduct(product);
          if (EbayListingProductSearchView.this.delegate != null){
            EbayListingProductSearchView.this.delegate.onProductSelected(lastProductQuery);
          }
        }
      }
    };

    // The adapter and the screen tracking happen only on the first setUp call. Later calls keep
    // the existing adapter and its first listener.
    if (this.productAdapter == null) {
      EventUtil.trackScreen(this.getContext(), "Ebay Products Lookup");
      this.productAdapter = new EbayListingSearchProductAdapter();
      this.productAdapter.setListener(this.productListener);
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      this.recyclerView.setAdapter(productAdapter);
    }


    // The current listing's country code is read without a null check, so setUp needs a current
    // listing. The completion callback feeds whatever product list arrives into the adapter.
    this.searchService = new EBayProductSearchService(this.getContext(),
            this.getListing().getCountryCode(),
            new EBayProductSearchService.EBayProductSearchCompleted() {
            @Override
            public void onCompletion(RestResponse restResponse, EBayProducts products) {

              EbayListingProductSearchView.this.showProductSearch(products);
            }
    });
    this.searchEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Non-empty text shows the clear icon, filters the adapter locally, records the query and
        // launches the remote search. Empty text only hides the icon and leaves the adapter's
        // filter and rows as they were.
        if (!s.toString().isEmpty()) {
          EbayListingProductSearchView.this.rightIconSearchBar.setVisibility(VISIBLE);
          EbayListingProductSearchView.this.setupProductSearch(s.toString());
          EbayListingProductSearchView.this.searchService.setQuery(s.toString());
          ModelObject.restApiManager.launchAPIService(EbayListingProductSearchView.this.searchService);
        } else {
          EbayListingProductSearchView.this.rightIconSearchBar.setVisibility(INVISIBLE);
        }
      }
    });
    this.searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    // The watcher is registered first, so prefilling a non-empty query here starts a search at
    // once. The cursor then goes to the end of the text, for example position 5 for "shoes".
    this.searchEditText.setText(lastProductQuery);
    this.searchEditText.setSelection(lastProductQuery.length());
  }


  @Override
  public void onLeftIconClick() {
    // do nothing
  }

  @Override
  public void onRightIconClick() {
    // Clearing the text goes through the watcher, which hides this clear icon again.
    this.searchEditText.setText("");
  }

  @OnClick(R.id.action_close)
  public void onCloseClicked() {
    if (this.delegate != null){
      this.delegate.onCloseClicked();
    }
  }

  @Override
  public BaseRecyclerView.OnRecyclerEmptyListener getEmptyStateListener() {
    // This view supplies no empty-state listener.
    return null;
  }

  public void setDelegate(EbayListingProductSearchDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * GONE rather than INVISIBLE, so a hidden close button takes no layout space.
   */
  public void setNeedCloseButton(boolean need){this.closeButton.setVisibility(need ? VISIBLE : GONE);};

  private void setupProductSearch(String query) {
    this.productAdapter.setFilter(query);
    this.lastProductQuery = query;
  }

    private void showProductSearch(EBayProducts products) {
        // A guard for a response that arrives with no adapter. Otherwise the adapter's rows are
        // replaced outright by the response's products.
        if (this.productAdapter == null){return;}
        this.productAdapter.setDataSource(products.getProducts());
    }

  /**
   * Callbacks for the owner. onProductSelected receives the last typed query after a product, or
   * none, was chosen; onCloseClicked reports a tap on the close button.
   */
  public interface EbayListingProductSearchDelegate {
    public void onProductSelected(String query);
    public void onCloseClicked();
  }
}
