/*
 * Data-binding adapters for layout XML: `isVisible` maps a Boolean to a view visibility, and the
 * `imageUrl`/`corner_radius`/`placeholder` adapters load an image with Picasso, rounding its
 * corners. Each URI overload turns the URI into a string, or null, and hands it to the matching
 * String overload. The nested `Adapters` class holds only a `BindingMethods` annotation, so that
 * `model` in a layout calls `SuperImageView.setModel`.
 */
package com.valdato.snuppsdroid.presentation.common.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.squareup.picasso.Picasso;

import java.net.URI;

/**
 * Binding methods that can be referenced in application .xml layout files.
 */
public final class BindingAdapters {

    /**
     * The Boolean is boxed and may be null; turning it into a visibility constant is left entirely
     * to `UiUtil.toVisibility`.
     */
    @BindingAdapter("isVisible")
    public static void isVisible(View view, Boolean isVisible) {
        view.setVisibility(UiUtil.toVisibility(isVisible));
    }

    /**
     * `cornerRadius` is given in dp and converted to pixels for the view's own context, so the
     * rounding looks the same on every screen density. The same drawable serves as both the
     * loading placeholder and the error image, so a failed load looks like a load still in
     * progress.
     */
    @BindingAdapter({"imageUrl", "corner_radius", "placeholder"})
    public static void loadImageWithUrl(ImageView imageView, String url, int cornerRadius, Drawable placeHolder) {
        Picasso.get()
                .load(url)
                .transform(new RoundedTransformation(DisplayUtil.dpToPx(imageView.getContext(), cornerRadius), 0))
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(imageView);
    }

    /**
     * A null URI is passed on as a null string rather than dereferenced, so a missing URL is
     * handled by the String overload.
     */
    @BindingAdapter({"imageUrl", "corner_radius", "placeholder"})
    public static void loadImageWithUrl(SuperImageView imageView, URI url, int cornerRadius, Drawable placeHolder) {
        loadImageWithUrl(imageView, url != null ? url.toString() : null, cornerRadius, placeHolder);
    }

    /**
     * Has the same body as the `ImageView` variant; data binding chooses between them by the
     * static type of the view in the layout.
     */
    @BindingAdapter({"imageUrl", "corner_radius", "placeholder"})
    public static void loadImageWithUrl(SuperImageView imageView, String url, int cornerRadius, Drawable placeHolder) {
        Picasso.get()
                .load(url)
                .transform(new RoundedTransformation(DisplayUtil.dpToPx(imageView.getContext(), cornerRadius), 0))
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(imageView);
    }

    @BindingAdapter({"imageUrl", "corner_radius", "placeholder"})
    public static void loadImageWithUrl(ImageView imageView, URI url, int cornerRadius, Drawable placeHolder) {
        loadImageWithUrl(imageView, url != null ? url.toString() : null, cornerRadius, placeHolder);
    }

    /**
     * Lets layouts set `app:model` on a `SuperImageView` without a hand-written adapter. The
     * private constructor keeps this holder class from being created.
     */
    @BindingMethods({
            @BindingMethod(type = SuperImageView.class, attribute = "model", method = "setModel"),
    })
    static class Adapters {
        private Adapters() {
        }
    }
}
