/*
 * Lists eBay conditions as radio rows in one RecyclerView section. Only the condition passed at
 * construction shows as checked. setDataSource replaces the list and rebuilds all binders through
 * reloadData. Tapping a row, or any change to its radio button, reports that row's condition to
 * the listener. The adapter never changes its own checked row, so it stays the same until a new
 * adapter is created.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.data.shop.EBayCondition;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ModelObjectIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbayListingSearchConditionAdapter extends BaseRecyclerViewAdapter {
	private Map<String, Long> idMap = new HashMap<>();
	/**
	 * Iterated in order by reloadData, so rows appear in the list's order.
	 */
	private BaseChangeList<EBayCondition> dataSource = new BaseChangeList<>();
	private OnConditionSelectedListener conditionSelectedListener;
	/**
	 * Fixed for this adapter's lifetime. Rows compare against it with equals when they are bound.
	 */
	private final EBayCondition selectedCondition;

	public EbayListingSearchConditionAdapter(EBayCondition selectedCondition) {
		this.selectedCondition = selectedCondition;
	}

	public interface OnConditionSelectedListener {
		void onConditionSelected(EBayCondition eBayCondition);
	}

	@Override
	public void reloadData() {
		List dataBinders = new ArrayList<>();
		for (EBayCondition condition : dataSource) {
			dataBinders.add(new EbayListingConditionViewBinder(condition));
		}
		setSingleSection(new Section<>(dataBinders));
		notifyDataSetChanged();
	}

	public void setDataSource(BaseChangeList<EBayCondition> dataSource) {
		this.dataSource = dataSource;
		reloadData();
	}

	public void setConditionSelectedListener(OnConditionSelectedListener conditionSelectedListener) {
		this.conditionSelectedListener = conditionSelectedListener;
	}

	public class EbayListingConditionViewBinder extends TypedDataBinder<EBayCondition, EbayListingConditionViewBinder.EbayListingSearchConditionViewHolder> {

		public EbayListingConditionViewBinder(EBayCondition model) {
			super(model);
		}

		@Override
		public EbayListingSearchConditionViewHolder newViewHolder(View view) {
			return new EbayListingSearchConditionViewHolder(view);
		}

		/**
		 * Item ids are keyed by condition name, so conditions with equal names share one id, and a
		 * name keeps its id across reloads.
		 */
		@Override
		public long getViewId() {
			if(!idMap.containsKey(getModel().getName())) {
				long id = ModelObjectIds.getNewId();
				idMap.put(getModel().getName(), id);
				return id;
			}
			return idMap.get(getModel().getName());
		}

		@Override
		public int getLayoutRes() {
			return R.layout.ebay_condition_layout;
		}

		@Override
		public void bindViewHolder(EbayListingSearchConditionViewHolder holder) {
			holder.nameView.setText(getModel().getName());
			boolean isSelected = selectedCondition != null && selectedCondition.equals(getModel());
			// Clearing the listener before setChecked stops a recycled holder's previous listener
			// from reporting the programmatic check state.
			holder.radioButton.setOnCheckedChangeListener(null);
			holder.radioButton.setChecked(isSelected);

			// Fires on any change of the check state, in either direction, and each change reports
			// this row's condition.
			holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					if(conditionSelectedListener != null) {
						conditionSelectedListener.onConditionSelected(getModel());
					}
				}
			});

			// The whole row is clickable, so tapping outside the radio button also reports the
			// condition.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(conditionSelectedListener != null) {
						conditionSelectedListener.onConditionSelected(getModel());
					}
				}
			});
		}

		public class EbayListingSearchConditionViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.name) TextView nameView;
			@BindView(R.id.radio_button) RadioButton radioButton;

			public EbayListingSearchConditionViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}

}
