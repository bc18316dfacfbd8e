/*
 * Builds a single-section RecyclerView list of eBay categories, each shown as a radio row, for
 * picking one category. reloadData turns the current data source into view binders. When
 * suggestions are shown and the list is not empty, it puts a suggested header first and appends a
 * recent header with the recent categories read from ShopPersistence. A row is checked only when
 * it equals the category given at construction, and row taps or radio changes report that row's
 * category to the delegate. setShowSuggestion only stores the flag, so it must be called before
 * setDataSource or followed by a reload to take effect.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.data.shop.EBayCategories;
import com.valdato.snuppsdroid.data.shop.EBayCategory;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.model.ModelObjectIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbayListingSearchCategoryAdapter extends BaseRecyclerViewAdapter implements TableViewDecorator.ItemDecorationDelegate {
	private final Context context;
	private final EBayCategory currentCategory;
	/**
	 * Maps a category id to the RecyclerView item id handed out for it. Entries are never removed,
	 * so a category keeps the same item id across reloads.
	 */
	private Map<String, Long> idMap = new HashMap<>();
	private List<EBayCategory> dataSource = new ArrayList<>();
	private OnCategorySelectedListener delegate;
	private boolean showSuggestion = false;

	public EbayListingSearchCategoryAdapter(Context context, EBayCategory currentCategory) {
		this.context = context;
		this.currentCategory = currentCategory;
	}

	@Override
	public int dividerLeftOffset(Context context, IndexPath indexPath) {
		// Header rows draw their divider from the left edge, while category rows are inset by the
		// screen padding dimension.
		if (getElementAtIndexPath(indexPath) instanceof EbayListingSearchCategoryHeaderViewBinder) {
			return 0;
		}
		return context.getResources().getDimensionPixelSize(R.dimen.screen_padding);
	}

	@Override
	public boolean shouldAddLineDivider(IndexPath indexPath) {
		return true;
	}

	@Override
	public boolean shouldAddSectionDivider(IndexPath indexPath) {
		return false;
	}

	@Override
	public void reloadData() {
		List dataBinders = new ArrayList<>();

		// An empty data source suppresses both headers and the recent list, so the section ends up
		// empty.
		if(showSuggestion && dataSource.size() > 0) {
			dataBinders.add(new EbayListingSearchCategoryHeaderViewBinder(TitleType.SUGGESTED));
		}

		for (EBayCategory category : dataSource) {
			dataBinders.add(new EbayListingSearchCategoryViewBinder(category));
		}
		if(showSuggestion && dataSource.size() > 0) {
			// Recent categories are read from persistence on every reload, so changes saved there
			// appear after the next reloadData.
			EBayCategories recentCategories = ShopPersistence.getInstance(context).getEBayRecentCategories();

			if (recentCategories.getCategories().size() > 0) {
				dataBinders.add(new EbayListingSearchCategoryHeaderViewBinder(TitleType.RECENT));

				for (EBayCategory category : recentCategories.getCategories()) {
					dataBinders.add(new EbayListingSearchCategoryViewBinder(category));
				}
			}
		}

		// Replacing the whole section and calling notifyDataSetChanged redraws every row, with no
		// per-item change animation.
		setSingleSection(new Section<>(dataBinders));
		notifyDataSetChanged();
	}

	public void setDataSource(List<EBayCategory> dataSource) {
		// The list is kept by reference, so later edits to it show up only after the next
		// reloadData.
		this.dataSource = dataSource;
		reloadData();
	}

	public void setDelegate(OnCategorySelectedListener delegate) {
		this.delegate = delegate;
	}

	/**
	 * Only stores the flag. The rows are not rebuilt until reloadData runs, for example through
	 * setDataSource.
	 */
	public void setShowSuggestion(boolean showSuggestion) {
		this.showSuggestion = showSuggestion;
	}

	public class EbayListingSearchCategoryViewBinder extends TypedDataBinder<EBayCategory, EbayListingSearchCategoryViewBinder.EbayListingSearchCategoryViewHolder> {

		public EbayListingSearchCategoryViewBinder(EBayCategory model) {
			super(model);
		}

		@Override
		public EbayListingSearchCategoryViewHolder newViewHolder(View view) {
			return new EbayListingSearchCategoryViewHolder(view);
		}

		@Override
		public long getViewId() {
			// The first call for a category id takes a fresh id from ModelObjectIds and stores it.
			// Later calls, even from new binders made on reload, return that stored id.
			if(!idMap.containsKey(getModel().getCategoryId())) {
				long id = ModelObjectIds.getNewId();
				idMap.put(getModel().getCategoryId(), id);
				return id;
			}
			return idMap.get(getModel().getCategoryId());
		}

		@Override
		public int getLayoutRes() {
			return R.layout.ebay_category_layout;
		}

		@Override
		public void bindViewHolder(final EbayListingSearchCategoryViewHolder holder) {
			// Removing the old listener first keeps setChecked on a recycled holder from firing a
			// listener left over from a previous row.
			holder.radioButton.setOnCheckedChangeListener(null);
			holder.radioButton.setChecked(currentCategory != null && currentCategory.equals(getModel()));

			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (delegate != null) {
						delegate.onCategorySelected(getModel());
					}
				}
			});

			holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					// Binding clears the old listener and calls setChecked before this listener is
					// set, so only a change away from the expected state reports a selection.
					boolean isChecked = currentCategory != null && currentCategory.equals(getModel());
					// For example, when the user checks an unchecked row, b is true while
					// isChecked is false, so the delegate receives that row's category.
					if(b != isChecked) {
						if (delegate != null) {
							delegate.onCategorySelected(getModel());
						}
					}
				}
			});

			holder.nameView.setText(getModel().getName());

			// Joins the parent category names with the holder's arrow delimiter. Parents A and B
			// give "A → B", and no parents give an empty subtitle.
			StringBuffer parentCategories = new StringBuffer();
			for(EBayCategory category : getModel().getParentCategories()) {
				// A delimiter is added only once the buffer already holds text, so there is no
				// leading arrow.
				if(parentCategories.toString().length() > 0) {
					parentCategories.append(holder.CATEGORY_DELIMITER);
				}
				parentCategories.append(category.getName());
			}

			holder.subNameView.setText(parentCategories.toString());
		}

		public class EbayListingSearchCategoryViewHolder extends RecyclerView.ViewHolder {
			public final String CATEGORY_DELIMITER = " → ";
			@BindView(R.id.name) TextView nameView;
			@BindView(R.id.subheader_name) TextView subNameView;
			@BindView(R.id.radio_layout) View layout;
			@BindView(R.id.radio_button) RadioButton radioButton;

			public EbayListingSearchCategoryViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}

	public class EbayListingSearchCategoryHeaderViewBinder extends TypedDataBinder<TitleType, EbayListingSearchCategoryHeaderViewBinder.EbayListingSearchCategoryHeaderViewHolder> {

		public EbayListingSearchCategoryHeaderViewBinder(TitleType model) {
			super(model);
		}

		@Override
		public EbayListingSearchCategoryHeaderViewHolder newViewHolder(View view) {
			return new EbayListingSearchCategoryHeaderViewHolder(view);
		}

		@Override
		public long getViewId() {
			// A header's item id is its string resource id, so the suggested and recent headers
			// each keep one fixed id.
			return getModel().getStringRes();
		}

		@Override
		public int getLayoutRes() {
			return R.layout.ebay_category_header_layout;
		}

		@Override
		public void bindViewHolder(EbayListingSearchCategoryHeaderViewHolder holder) {
			// setText is given the resource id, so the title text is the localized string.
			holder.headerTitle.setText(getModel().getStringRes());
		}

		public class EbayListingSearchCategoryHeaderViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.header_title) TextView headerTitle;
			public EbayListingSearchCategoryHeaderViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}

	enum TitleType {
		SUGGESTED,
		RECENT;

		@StringRes
		public final int getStringRes() {
			// RECENT, and any value not matched above, fall through to the recent title.
			switch (this) {
				case SUGGESTED:
					return R.string.listing_ebay_categories_suggested_title;
				case RECENT:
				default:
					return R.string.title_recent;
			}
		}
	}


	/**
	 * Implemented by the screen that owns the adapter. It receives the category a user tapped or
	 * toggled.
	 */
	public interface OnCategorySelectedListener {
		void onCategorySelected(EBayCategory eBayCategory);
	}

}
