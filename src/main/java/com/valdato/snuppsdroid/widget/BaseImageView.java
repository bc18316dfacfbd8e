/*
 * Shows the bitmap that a BaseImageObject model supplies for a pixel size, asking for the view's
 * own width unless a fixed size is set. The view registers as the model's refresh listener, so a
 * refresh reloads the image, and a change in measured width reloads it too. A default image
 * resource, from the defaultImage attribute, the setter or the model, is shown while no bitmap is
 * loaded. Subclasses hook into construction through commonInit and into measurement through
 * doOnMeasure.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RefreshListener;

@SuppressWarnings({"WeakerAccess", "unused"})
public class BaseImageView extends AppCompatImageView implements RefreshListener {

    // Last width an image was requested for; doOnMeasure compares against it to spot size changes.
    private int mImageWidth = 0;
    private BaseImageObject mModel;
    // When non-null, requested from the model instead of the view width.
    private Integer fixedImageSize;
    private int defaultImageResourceId;

    public BaseImageView(Context context) {
        this(context, null);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        commonInit(context, attrs);
    }

    public BaseImageObject getModel() {
        return mModel;
    }

    public void setModel(BaseImageObject model) {
        // Setting the same model again does nothing; otherwise the old model stops notifying this
        // view and the image is cleared before the new model is shown.
        if(model == mModel) return;

        if(mModel != null){
            mModel.removeListener(this);
        }

        setImageBitmap(null);
        setImageDrawable(null);

        mModel = model;
        if(mModel == null)
            return;

        // A model without its own default takes the view's, which is shown at once if set; a model
        // with one hands it to the view, which shows it because the drawable was just cleared.
        if(mModel.getDefaultImageResourceId() == 0){
            mModel.setDefaultImageResourceId(defaultImageResourceId);
            if(defaultImageResourceId != 0)
                setImageDrawable(ContextCompat.getDrawable(getContext(), defaultImageResourceId));
        } else {
            // We have a default image.
            setDefaultImageResourceId(mModel.getDefaultImageResourceId());
        }
        mModel.addListener(this);
        // Loads now; with no width yet fillView skips, and doOnMeasure loads after the first
        // measure.
        onRefresh(mModel);
    }

    @Override
    public void onRefresh(Model model) {
        // Notifications from any other model are ignored.
        if(mModel != model)
            return;
        mImageWidth = getWidth();
        fillView(mImageWidth);
    }

    public void setFixedImageSize(Integer fixedImageSize) {
        this.fixedImageSize = fixedImageSize;
        // Only clearing the size reloads here; a new fixed size is used on the next refresh or
        // width change.
        if (this.fixedImageSize == null && mModel != null)
            onRefresh(mModel);
    }

    public int getDefaultImageResourceId() {
        return defaultImageResourceId;
    }

    public void setDefaultImageResourceId(int defaultImageResourceId) {
        this.defaultImageResourceId = defaultImageResourceId;
        // The default shows only when no image is set, so it never replaces a loaded bitmap.
        if(defaultImageResourceId > 0 && getDrawable() == null){
            setImageResource(this.defaultImageResourceId);
        }
    }

    // Called from the constructor, so an override runs before the subclass's own fields are
    // initialised.
    protected void commonInit(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseImageView);
        setDefaultImageResourceId(a.getResourceId(R.styleable.BaseImageView_defaultImage, 0));
        a.recycle();

        // Mark this view as sensitive for analytics.
        EventUtil.markScreenAsSensitive(this);
    }

    protected void doOnMeasure(int width, int height) {
        int newW = getMeasuredWidth();
        // Reload only when the measured width differs from the last one, e.g. going from 0 to 540
        // on the first layout.
        if(newW != mImageWidth) {
            fillView(newW);
            mImageWidth = newW;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // After super.onMeasure, so getMeasuredWidth holds this pass's value.
        doOnMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void fillView(int width){
        if (mModel == null || getContext() == null || width <= 0)
            return;
        int size = fixedImageSize != null ? fixedImageSize : width;
        Bitmap bitmap = mModel.getFormat(size);
        // A null bitmap leaves the current image in place.
        if(bitmap == null)
            return;

        // Replace the bitmap only if its not already set.
        Drawable drawable = getDrawable();
        // Skips setImageBitmap when the same bitmap is already shown.
        if(drawable instanceof BitmapDrawable){
            if(((BitmapDrawable) drawable).getBitmap() != bitmap){
                setImageBitmap(bitmap);
            }
        } else {
            setImageBitmap(bitmap);
        }
    }
}
