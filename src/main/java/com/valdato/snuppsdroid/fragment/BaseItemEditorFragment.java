/*
 * Edits one item's title, description and image views, with the views shown in a horizontal
 * carousel. onViewCreated looks up the item through ItemEditorManager using the local item id from
 * the arguments, and finishes the activity if there are no arguments or no item is found. Text
 * watchers, attached in onResume and removed in onPause, copy each edit into the model as it
 * happens. Tapping a thumbnail opens either the add-images flow or the single-view editor, and
 * onActivityResult handles what those screens return. Subclasses supply viewsOffset() and may
 * override hooks such as modelSet and onLoadMainImage.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.EditItemViewsAdapter;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.data.shop.ShopListingBusinessLogic;
import com.valdato.snuppsdroid.decorator.ItemCarouselDecorator;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemAttribute;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;

public abstract class BaseItemEditorFragment
	extends BaseRecyclerFragment<Item, EditItemViewsAdapter>
	implements ItemEditorManager.ItemListener
{
	protected ShopListingBusinessLogic shopListingBusinessLogic;

	/**
	 * Optional: some layouts have no title field, so every use of titleView checks for null.
	 */
	@BindView(R.id.title)                    @Nullable  EditText titleView;
	@BindView(R.id.description)                         EditText descriptionView;

	protected TextWatcher onTitleTextWatcher;
	protected TextWatcher onDescriptionTextWatcher;
	/**
	 * Holds the rotation returned by the crop screen; nothing in this class reads it.
	 */
	protected int imageRotation;
	private Unbinder unbinder;
	private EditItemViewsAdapter.OnThumbnailClickListener thumbnailDelegate;

	/**
	 * Number of adapter positions before the first item view, used to turn a view index into an
	 * adapter position.
	 */
	protected abstract int viewsOffset();

	public Integer getLocalItemId()
	{
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			// Bundle.getInt gives 0 when the key is absent, so with arguments present this never
			// returns null; null only means there are no arguments.
			return bundle.getInt("PARAM_LOCAL_ITEM_ID");
		}
		return null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		unbinder = ButterKnife.bind(this, view);
		if (getArguments() != null)
		{
			model = getItemEditManager().getLocalItemFromId(getLocalItemId());
			if (model == null)
			{
				getActivity().finish();
				return;
			}
			// modelSet() is called only after a model was found, so subclasses can rely on a
			// non-null model there.
			modelSet();

			onTitleTextWatcher = new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					titleChanged();
				}
			};

			onDescriptionTextWatcher = new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					descriptionChanged();
				}
			};
		}
		else
		{
			// Without arguments there is no item to edit, so the activity is closed.
			model = null;
			getActivity().finish();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		unbinder.unbind();
	}

	@Override
	public void onResume()
	{
		// Looks the model up again if it is missing, for example when this fragment was created
		// without going through onViewCreated's lookup.
		if (model == null)
		{
			model = getItemEditManager().getLocalItemFromId(getLocalItemId());
		}
		if (titleView != null)
		{
			// The watchers are attached before super.onResume(), and onPause removes them, so text
			// set while paused does not reach the model.
			titleView.addTextChangedListener(onTitleTextWatcher);
		}
		descriptionView.addTextChangedListener(onDescriptionTextWatcher);
		super.onResume();

		if (model != null && model.getViews().size() > 0)
		{
			// Loads the first view only when the model has at least one.
			onLoadMainImage(model.getViews().get(0));
		}

		// A full refresh, because views may have been added or changed on another screen.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause()
	{
		if (titleView != null)
		{
			titleView.removeTextChangedListener(onTitleTextWatcher);
		}
		descriptionView.removeTextChangedListener(onDescriptionTextWatcher);
		super.onPause();
	}

	protected void modelSet()
	{
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode)
		{
			if (requestCode == Params.REQUEST_CAMERA_COMPLETE)
			{
				// After a camera session, the captured images are added to this item by session
				// id.
				getItemEditManager()
					.addImagesResult(getLocalItemId(), data.getStringExtra("PARAM_CAPTURE_SESSION_ID"));
			}
			else if (requestCode == Params.REQUEST_EDIT_ITEM_VIEW)
			{
				if (data != null && data.getExtras() != null)
				{
					int index = data.getExtras().getInt("PARAM_ITEM_VIEW_INDEX");
					// Turns the view index into an adapter position; for example, index 3 with
					// viewsOffset() returning 1 refreshes position 2.
					adapter.notifyItemChanged(index - viewsOffset());
				}
			}
			else if(requestCode == Params.REQUEST_IMAGE_CROPPED)
			{
				if(data != null && data.getExtras() != null)
				{
					this.imageRotation = data.getExtras().getInt("PARAM_IMAGE_ROTATION");
				}
			}
		}
	}

	protected ItemEditorManager getItemEditManager()
	{
		// The manager is looked up from the activity on every call instead of being stored here.
		return ItemEditorManager.getInstance(getActivity());
	}

	protected void titleChanged()
	{
		setTitleValue();
	}

	protected void descriptionChanged()
	{
		setDescriptionValue();
	}

	@Override
	protected int getLeftNavIcon()
	{
		return R.drawable.icon_toolbar_closeorange;
	}

	@Override
	protected EditItemViewsAdapter makeAdapter(Context context)
	{
		return new EditItemViewsAdapter(recyclerView);
	}

	@Override
	protected RecyclerView.ItemDecoration getSpaceDecoration()
	{
		int padding = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
		return new ItemCarouselDecorator(padding, padding);
	}

	@Override
	protected RecyclerView.LayoutManager makeLayoutManager(Context context)
	{
		return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
	}

	@Override
	protected BaseChangeList<ItemView> dataSource()
	{
		// An empty list stands in when there is no model, so the adapter can still be built.
		if (model == null)
		{
			return new BaseChangeList<>();
		}
		if (model.getViews().size() > 0)
		{
			// Each call also calls onLoadMainImage with the first view as a side effect, including
			// the calls made by setupDefaultView and onItemViewClick.
			onLoadMainImage(model.getViews().get(0));
		}

		return model.getViews();
	}

	protected void onLoadMainImage(ItemView itemView)
	{

	}

	@Override
	protected int recyclerViewId()
	{
		return R.id.recycler_view;
	}

	@Override
	protected void fillView()
	{
		super.fillView();

		if (model != null)
		{
			// The fields are filled and the thumbnail delegate attached only when a model exists.
			fillTitleAndDescription();
			bind();
		}
	}

	protected void fillTitleAndDescription()
	{
		if (titleView != null)
		{
			titleView.setText(model.getTitle());
		}
		String description = model.getAttributes().get(ItemAttribute.DESCRIPTION.getName());
		// A missing description is shown as empty text.
		descriptionView.setText(description == null ? "" : description);
	}

	public void onItemViewClick(ItemView view)
	{
		// A null view stands for the "add images" cell
		if (view == null)
		{
			TipsAndTricksService.markAsRead(getContext(), TipReadAction.OrganizeAddImages);
			ActivityLauncher.launchAddViews(
				this, getLocalItemId(), ModelObject.config.maxImagesPerItem() - model.getViews().size());
			return;
		}
		int index = dataSource().indexOf(view);
		// Current title and description are copied into the model before leaving, so the other
		// screen sees them.
		setTitleValue();
		setDescriptionValue();
		// A local id is passed only for a LocalItem; other models pass null.
		Integer localItemId = (model instanceof LocalItem) ? ((LocalItem) model).getLocalItemId() : null;
		ActivityLauncher.launchEditItemViewFlags(
			this, getActivity(), model.getItemId(), view.getViewId(), localItemId, index, view.isPrivacyPublic());
	}

	protected String getItemId()
	{
		return getArguments().getString("PARAM_ITEM_ID");
	}

	@Override
	public void save(@Nullable final Integer localItemId, final ItemEditorManager.CompletionListener listener)
	{
		// The base implementation stores nothing and only reports completion, if a listener was
		// given.
		if (listener != null)
		{
			listener.onCompletion();
		}
	}

	protected void setTitleValue()
	{
		if (titleView != null)
		{
			model.setTitle(titleView.getText().toString());
		}
	}

	protected void setDescriptionValue()
	{
		if (descriptionView != null)
		{
			model.getAttributes().put(ItemAttribute.DESCRIPTION.getName(), descriptionView.getText().toString());
		}
	}

	protected void setupDefaultView()
	{
		// The first view in the list becomes the item's default view, and is set only when it
		// differs from the current default.
		if (dataSource() != null && !dataSource().isEmpty())
		{
			ItemView itemView = dataSource().get(0);
			String defaultView = itemView.getViewId();
			if (!model.getDefaultView().equals(defaultView))
			{
				model.setDefaultView(defaultView);
			}
		}
	}

	private void bind()
	{
		adapter.setThumnailClickDelegate(getThumbnailDelegate());
	}

	private EditItemViewsAdapter.OnThumbnailClickListener getThumbnailDelegate()
	{
		// Created once and reused, so each rebind hands the adapter the same listener.
		if (thumbnailDelegate == null)
		{
			thumbnailDelegate = new EditItemViewsAdapter.OnThumbnailClickListener()
			{
				@Override
				public void onThumbnailClickListener(ItemView view)
				{
					onItemViewClick(view);
				}
			};
		}
		return thumbnailDelegate;
	}

	boolean isInEditMode()
	{
		Bundle bundle = getArguments();
		// False when there are no arguments or the flag is absent, since getBoolean defaults to
		// false.
		return bundle != null && bundle.getBoolean("PARAM_EDIT_MODE");
	}
}
