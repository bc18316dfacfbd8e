/*
 * Shows one image ("view") of an item in a pager and edits its flags: private, cover, delete and
 * crop. The item and starting view come either from the saved model by item and view id, or from
 * the ItemEditorManager's local item by local id and index. Page changes call updateControls,
 * which makes the shown page the current itemView and syncs the switch, controls, title and menu
 * to it. Edits change the item's view list in place, and resetViewPager copies that list back into
 * the adapter and rebuilds the pager.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.model.LocalItemView;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.ui.WrapContentViewPager;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BaseImageView;

import java.util.ArrayList;
import java.util.List;

public class EditItemViewFlagsFragment extends BaseFragment {
    @BindView(R.id.controls)
    LinearLayout controlsLayout;

    @BindView(R.id.set_as_cover)
    FrameLayout setAsCoverImageLayout;

    @BindView(R.id.delete_image)
    FrameLayout deleteImageLayout;

    @BindView(R.id.private_switch)
    CompoundButton privacySwitch;

    @BindView(R.id.private_switch_layout)
    FrameLayout privacySwitchLayout;

    @BindView(R.id.crop_cover_button)
    ToggleButton cropButton;

    @BindView(R.id.item_image_viewpager)
    WrapContentViewPager viewPager;

    private Unbinder unbinder;
    private ImagePagerAdapter imagePagerAdapter;
    private Item item;
    private ItemView itemView;
    /**
     * Kept so updateControls can detach and reattach the same listener while syncing the switch.
     */
    private CompoundButton.OnCheckedChangeListener privacyListener;

    public static EditItemViewFlagsFragment newInstance(Intent intent) {
        EditItemViewFlagsFragment fragment = new EditItemViewFlagsFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the view exists because onViewCreated needs item and itemView to build the
        // pager. With a local id, the view index comes from the arguments, since viewPager is
        // still null here.
        String userId = User.getMe().getUserId();
        String itemId = getItemId();
        // This branch runs when the arguments carry no local item id. It then loads the saved
        // item and view by id.
        if (getLocalItemId() == null) {
            item = Item.get(userId, itemId);
            itemView = ItemView.get(userId, getItemId(), getViewId());
        } else {
            item = getItemEditManager().getLocalItemFromId(getLocalItemId());
            int viewIx = getItemViewIndex();
            itemView = item.getViews().get(viewIx);
        }
        return inflater.inflate(R.layout.items_edit_item_view_flags_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        imagePagerAdapter = new EditItemViewFlagsFragment.ImagePagerAdapter(getActivity(), item);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateControls();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Starts on the requested view. updateControls then reads the current page back into
        // itemView.
        viewPager.setCurrentItem(item.getViews().indexOf(itemView));
        updateControls();

        privacySwitch.setOnCheckedChangeListener(privacyListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch shows "private", so checked means not public.
                dispatchSwitchChanged(!isChecked);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        // Uses 1-based numbering: the first of five views passes 1 and 5 to the format string.
        return getString(R.string.item_range_title, getItemViewIndex() + 1, item.getViews().size());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_edit_view_flags, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Configure done button
        MenuItem menuItem = menu.findItem(R.id.action_edit_item);
        if (menuItem != null) {
            View actionView = menuItem.getActionView();
            if (actionView != null) {
                Button doneButton = actionView.findViewById(R.id.action_done);
                // The done button appears only for a LocalItemView, and it just closes the
                // activity, with edits already applied to the item in place.
                doneButton.setVisibility(itemView instanceof LocalItemView ? View.VISIBLE : View.GONE);
                doneButton.setText(R.string.action_done);
                doneButton.setOnClickListener(view -> {
                    final Activity activity = getActivity();
                    activity.finish();
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop result rebuilds the pager, so the cropped image is shown.
        if (resultCode == Activity.RESULT_OK && requestCode == Params.REQUEST_IMAGE_CROPPED && imagePagerAdapter != null) {
            // Store current position, reload view pager, and then reset current position
            int currentIx = viewPager.getCurrentItem();
            resetViewPager();
            viewPager.setCurrentItem(currentIx);
        }
    }

    /**
     * Click method of delete button from the action bar. Calls alert to confirm the delete action
     */
    @OnClick(R.id.delete_image)
    public void deleteImage() {
        Context context = getContext();
        if (context == null) return;
        // Deletion happens only through the sheet's destructive button. The negative button just
        // dismisses the sheet.
        ActionSheetBuilder.create(context)
                .addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_delete, R.string.image_delete_action, () -> onConfirmDeleteImageButtonClicked())
                .showNegativeButton()
                .show();
    }

    @OnClick(R.id.set_as_cover)
    public void setImageAsCover() {
        // Moves the view to index 0 and makes it the default view. It is forced public first, so
        // the cover is never private.
        item.getViews().remove(itemView);
        itemView.setPrivacyPublic(true);
        item.getViews().add(0, itemView);
        item.setDefaultView(itemView.getViewId());
        viewPager.setCurrentItem(0);
        resetViewPager();
        getActivity().finish();
    }

    /**
     * Crop image click method
     */
    @OnClick(R.id.crop_cover_button)
    public void onCropImage() {
        // Only local views have a local image id to crop, which matches the crop button being
        // hidden for other views.
        if (itemView instanceof LocalItemView) {
            LocalItemView localItemView = (LocalItemView) itemView;
            Long localImageId = localItemView.getLocalImageId();
            ActivityLauncher.launchImageEditor(getActivity(), this, localImageId, getLocalItemId());
        }
    }

    public Integer getLocalItemId() {
        Bundle args = getArguments();
        // Unlike a bare getInt, a missing key gives null here, and onCreateView relies on that to
        // choose the saved-item branch.
        if (args == null || !args.containsKey("PARAM_LOCAL_ITEM_ID")) return null;
        return args.getInt("PARAM_LOCAL_ITEM_ID");
    }

    /**
     * Called when the privacy switch has been updated.
     */
    protected void dispatchSwitchChanged(boolean checked) {
        // Toggling privacy counts as reading the private-image tip.
        TipsAndTricksService.markAsRead(getContext(), TipReadAction.PrivacyPrivateImage);
        itemView.setPrivacyPublic(checked);
    }

    private ItemEditorManager getItemEditManager() {
        return ItemEditorManager.getInstance(getActivity());
    }

    /**
     * Resets the data on view pager
     */
    private void resetViewPager() {
        int currentIx = viewPager.getCurrentItem();
        imagePagerAdapter.refreshData();
        // Clamps to the new last page. For example, index 2 with two views left becomes 1.
        if (currentIx >= imagePagerAdapter.getCount()) {
            currentIx = imagePagerAdapter.getCount() - 1;
        }
        viewPager.setAdapter(null);
        viewPager.setAdapter(imagePagerAdapter); //necessary or else it only recalls the pages before (instantiateItem() only get recalled when setAdapter() is called first
        viewPager.setCurrentItem(currentIx);
        updateControls();
    }

    /**
     * The main image changed, so update all the controls, including the nav bar title
     */
    private void updateControls() {
        itemView = item.getViews().get(viewPager.getCurrentItem());
        // The switch shows "private", so it is the inverse of isPrivacyPublic. The listener is
        // detached while the switch follows the page, so only the user's own toggle fires it.
        privacySwitch.setOnCheckedChangeListener(null);
        privacySwitch.setChecked(!itemView.isPrivacyPublic());
        privacySwitch.setOnCheckedChangeListener(privacyListener);
        // Index 0 is the cover, so the cover, delete and privacy controls are hidden there, though
        // they still take space.
        controlsLayout.setVisibility(getItemViewIndex() > 0 ? View.VISIBLE : View.INVISIBLE);
        cropButton.setVisibility(itemView instanceof LocalItemView ? View.VISIBLE : View.GONE);

        updateFragmentTitle();
        invalidateOptionsMenu();
    }

    /**
     * Local views are deleted through the manager, and others are removed from the item's list
     * directly. The pager is moved to a neighbouring page before the rebuild.
     */
    private void onConfirmDeleteImageButtonClicked() {
        if (itemView instanceof LocalItemView) {
            LocalItemView localItemView = (LocalItemView) itemView;
            ItemEditorManager.getInstance(getActivity()).deleteLocalItemView(localItemView.getLocalItemId(), localItemView);
        } else {
            item.getViews().remove(itemView);
        }
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }

        // Posted so the pager finishes the page change above before its adapter is replaced.
        new Handler().post(() -> resetViewPager());
    }

    /**
     * Holds its own copy of the item's views and a cached count. Changes to the item's list reach
     * the pager only after refreshData.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        protected List<ItemView> dataSource;
        protected int dataSourceSize = 0;
        private Item item;

        public ImagePagerAdapter(Context context, Item item) {
            this.context = context;
            this.item = item;
            dataSource = new ArrayList<ItemView>();
            dataSource.addAll(item.getViews());
            dataSourceSize = dataSource.size();

            this.item = item;
        }

        @Override
        public int getCount() {
            return dataSourceSize;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_image_view, container, false);

            ItemView model = dataSource.get(position);
            BaseImageView fauxImage = layout.findViewById(R.id.image);
            fauxImage.setModel(model.getView());

            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        /**
         * Reloads the data in the image viewpager
         */
        public void refreshData() {
            dataSource.clear();
            dataSource.addAll(item.getViews());
            dataSourceSize = dataSource.size();
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated layout itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }
    }

    private String getItemId() {
        Bundle args = getArguments();
        return args != null ? args.getString("PARAM_ITEM_ID") : null;
    }

    private String getViewId() {
        Bundle args = getArguments();
        return args != null ? args.getString("PARAM_VIEW_ID") : null;
    }

    private int getItemViewIndex() {
        // Before binding, the index comes from the arguments, and afterwards it is the pager's
        // current page.
        return (viewPager == null) ? getArguments().getInt("PARAM_ITEM_VIEW_INDEX") : viewPager.getCurrentItem();
    }

    @Override
    protected int getLeftNavIcon() {
        return R.drawable.icon_toolbar_closeorange;
    }
}
