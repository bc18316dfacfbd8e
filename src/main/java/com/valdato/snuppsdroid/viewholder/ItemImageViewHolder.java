/*
 * Shows an item's images as a horizontally paged gallery inside a RecyclerView row. The holder
 * binds its pager and page indicator from the row view. bind builds a new ImagePagerAdapter from
 * the list of item views, jumps to the requested page, and only then attaches the indicator so
 * that it reads the new adapter. Click and long-click listeners are stored on the holder and read
 * by the adapter each time it creates a page. They therefore reach only pages created after they
 * are set.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.ItemView;
import com.valdato.snuppsdroid.ui.SimpleViewPagerIndicator;
import com.valdato.snuppsdroid.ui.WrapContentViewPager;
import com.valdato.snuppsdroid.widget.BaseImageView;

import java.util.ArrayList;
import java.util.List;

public final class ItemImageViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.item_images_layout;
    @BindView(R.id.item_image_viewpager)
    WrapContentViewPager viewPager;
    @BindView(R.id.viewpager_indicator)
    SimpleViewPagerIndicator viewpagerIndicator;
    @Nullable
    View.OnClickListener imageClickListener;
    @Nullable
    View.OnLongClickListener imageLongClickListener;

    public ItemImageViewHolder(View itemView) {
        super(itemView);
        // Fills viewPager and viewpagerIndicator from itemView. Both are required, so a layout
        // missing either one fails here.
        ButterKnife.bind(this, itemView);
    }

    /**
     * position is the page index shown first; for example, 2 opens the third image directly. A
     * fresh adapter is made on every call, so rebinding a recycled row replaces the previous
     * pages.
     */
    public final void bind(@NonNull ChangeModelList<ItemView> itemViews, int position) {
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(itemView.getContext(), itemViews);
        viewPager.setAdapter(imagePagerAdapter);
        // Passing false skips the scroll animation, so the row appears already on the chosen page.
        viewPager.setCurrentItem(position, false);
        viewpagerIndicator.setViewPager(viewPager);
    }

    public final void setOnImageClickListener(@Nullable View.OnClickListener onImageClickListener) {
        this.imageClickListener = onImageClickListener;
    }

    public final void setOnImageLongClickListener(@Nullable View.OnLongClickListener onImageLongClickListener) {
        this.imageLongClickListener = onImageLongClickListener;
    }

    /**
     * An inner, non-static class, so each page can read the enclosing holder's current listeners.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @NonNull
        private final Context context;
        @NonNull
        private final List<ItemView> dataSource;

        ImagePagerAdapter(@NonNull Context context, @NonNull ChangeModelList<ItemView> itemViews) {
            this.context = context;
            // Copies the items into a new ArrayList, so later changes to the passed list do not
            // alter the page count the pager already read.
            this.dataSource = new ArrayList<>(itemViews);
        }

        @Override
        public int getCount() {
            return dataSource.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot set to false and added explicitly below, so the returned
            // object is the page layout itself.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_image_view, container, false);
            ItemView itemView = dataSource.get(position);

            BaseImageView mImageView = layout.findViewById(R.id.item_image_view);
            mImageView.setModel(itemView.getView());
            // The untagged slot holds the view id and tag_position holds the page index. A shared
            // click listener can read them to tell which image and page was tapped.
            mImageView.setTag(itemView.getViewId());
            mImageView.setTag(R.id.tag_position, position);
            mImageView.setOnClickListener(imageClickListener);
            mImageView.setOnLongClickListener(imageLongClickListener);
            View viewPrivateIndicator = layout.findViewById(R.id.item_big_private_indicator);
            // The private indicator is optional in the page layout. When it is present, it is
            // shown only for items whose privacy is not public.
            if (viewPrivateIndicator != null) {
                viewPrivateIndicator.setVisibility(itemView.isPrivacyPublic() ? View.GONE : View.VISIBLE);
            }
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the page view itself, because instantiateItem returns the
            // layout it added.
            return view == object;
        }
    }
}
