/*
 * Builds a standalone header view for an action sheet about a listing thread, filling it from a
 * ThreadModel. Whether the item is available decides the title text and color, and how the listing
 * image is scaled and backed.
 */
package com.valdato.snuppsdroid.presentation.threads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadModel;
import com.valdato.snuppsdroid.widget.SuperImageView;

final class ViewBuilder {
    static View createActionSheetThreadListingHeader(@NonNull Context context, @NonNull ThreadModel model) {
        // Inflated with no parent, so the caller must attach it, and the root's layout_ attributes
        // are not applied.
        View headerLayout = View.inflate(context, R.layout.listing_thread_action_sheet_header_layout, null);

        SuperImageView listingImageImageView = headerLayout.findViewById(R.id.listing_image);
        TextView titleTextView = headerLayout.findViewById(R.id.title);
        TextView subtitleTextView = headerLayout.findViewById(R.id.subtitle);

        // A freshly generated id lets the header be found by id without clashing with ids defined
        // in resources.
        headerLayout.setId(View.generateViewId());

        final boolean available;

        subtitleTextView.setText(model.getAcceptedOfferFormatted(context.getResources()));

        available = model.isItemAvailable();

        if (available) {
            titleTextView.setText(model.getItemTitle());
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));
        } else {
            titleTextView.setText(R.string.thread_listing_unavailable_item_title);
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSubtitle));
        }

        listingImageImageView.setModel(model.getListingDefaultView());

        // Available items fit the image inside its bounds; unavailable ones center it unscaled
        // over a translucent background.
        if (available) {
            listingImageImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            listingImageImageView.setScaleType(ImageView.ScaleType.CENTER);
            listingImageImageView.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.colorActionTranslucent));
        }

        return headerLayout;
    }
}
