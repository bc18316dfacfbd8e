/*
 * Binds one Item to a shelf item row in a RecyclerView. newViewHolder wraps each inflated
 * shelf_item view in an ItemViewHolder. bindViewHolder then fills that holder from the model in
 * turn: transition name, price view, image, title text and color, click handlers, comment and wow
 * counts, divider visibility and finally the card's elevation and background. The click listener
 * comes from the abstract onClickListener. Card elevation and background come from overridable
 * hooks.
 */
package com.valdato.snuppsdroid.viewholder;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.transitions.ImageLauncherAnimationStrategy;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.ShopPriceBeanView;
import com.valdato.snuppsdroid.widget.WowButton;

public abstract class ItemViewBinder extends ModelDataBinder<Item, ItemViewBinder.ItemViewHolder> {

  public ItemViewBinder(Item item) {
    super(item);
  }

  @Override
  public ItemViewHolder newViewHolder(View view) {
    return new ItemViewHolder(view);
  }

  @Override
  public void bindViewHolder(ItemViewHolder viewHolder) {
    // Transition names exist only from Lollipop on. The name is built from the model's string
    // form, so a launched image screen can pair with this view.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      viewHolder.mImage.setTransitionName(ImageLauncherAnimationStrategy.createImageTransitionName(model.toString()));
    }
    viewHolder.shopPriceAndTimeLeftBeanView.setModel(model);
    viewHolder.mImage.setModel(model.getDefaultItemView().getView());
    viewHolder.mTitle.setText(model.getDisplayTitle(viewHolder.itemView.getContext()));
    // An untitled item gets the subtitle color; every other item gets the title color.
    int titleTextColorRes = model.isUntitled() ? R.color.colorSubtitle : R.color.colorTitle;
    viewHolder.mTitle.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), titleTextColorRes));
    // onClickListener is called separately for the row, the comments button and the wows button. A
    // subclass may return the same listener each time or a new one.
    viewHolder.itemView.setOnClickListener(onClickListener());

    // The comments and wows buttons are optional in the layout, so each block runs only when its
    // view was found.
    if (viewHolder.mComments != null) {
      // Show comments total count
      viewHolder.mComments.setOnClickListener(onClickListener());

      Long commentsCount = model.getComments().getTotalCount();
      // A null or zero count shows an empty label instead of 0. Otherwise StringUtil formats the
      // number with the row's resources.
      viewHolder.mComments.setText((commentsCount != null && commentsCount != 0) ? StringUtil.getNumbers(viewHolder.itemView.getResources(), commentsCount) : "");
    }

    if (viewHolder.mWows != null) {
      viewHolder.mWows.setOnClickListener(onClickListener());

      // Show wows total count
      Long wowsCount = model.getWows().getTotalCount();
      viewHolder.mWows.setTitle((wowsCount != null && wowsCount != 0) ? StringUtil.getNumbers(viewHolder.itemView.getResources(), wowsCount) : "");
      // Sets the wowed state from the model along with the count, so a recycled row does not keep
      // the previous item's state.
      viewHolder.mWows.setWowed(model.getWows().getWowed());
    }

    // Gives the divider the same visibility as the bottom container, so both hide or show
    // together. The step is skipped when either view is absent.
    if (viewHolder.horizontalDivider != null && viewHolder.mBottomContainer != null) {
      viewHolder.horizontalDivider.setVisibility(viewHolder.mBottomContainer.getVisibility());
    }

    // Elevation and background come from the hooks below, so a subclass can restyle the card
    // without rewriting the binding.
    viewHolder.cardView.setCardElevation(getCardElevation(viewHolder));
    viewHolder.cardView.setCardBackgroundColor(getCardBackgroundColor(viewHolder));
  }

  protected float getCardElevation(RecyclerView.ViewHolder viewHolder) {
    // Default elevation taken from the card dimension resource, as whole pixels returned as a
    // float.
    return viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation);
  }

  @ColorInt
  protected int getCardBackgroundColor(RecyclerView.ViewHolder viewHolder) {
    // Default card background taken from the primary background color resource. Subclasses can
    // override this to tint the card.
    return viewHolder.itemView.getResources().getColor(R.color.colorBackgroundPrimary);
  }

  protected abstract View.OnClickListener onClickListener();

  @Override
  public int getLayoutRes() {
    return R.layout.shelf_item;
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.shelf_item_card_view) @Nullable public CardView cardView;
    @BindView(R.id.content_view) public ViewGroup contentView;
    @BindView(R.id.item_image_view) public BaseSquareImageView mImage;
    @BindView(R.id.bottom_button_container) @Nullable public LinearLayout mBottomContainer;
    @BindView(R.id.horizontal_divider) @Nullable public View horizontalDivider;
    @BindView(R.id.item_title_text) public TextView mTitle;
    @BindView(R.id.item_author_text) public TextView mAuthorText;
    @BindView(R.id.wows_button) @Nullable public WowButton mWows;
    @BindView(R.id.comments_button) @Nullable public Button mComments;
    @BindView(R.id.shop_price_layout) public ShopPriceBeanView shopPriceAndTimeLeftBeanView;
    @BindView(R.id.title_paid) @Nullable public TextView valuePaid;
    @BindView(R.id.title_estimated) @Nullable public TextView valueEstimated;
    @BindView(R.id.item_value_layout) @Nullable public ConstraintLayout itemValueLayout;

    public ItemViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
