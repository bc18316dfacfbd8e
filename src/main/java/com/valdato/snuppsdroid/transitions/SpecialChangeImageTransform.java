/*
 * Extends the framework image transform so that a shared image moving between views of different
 * widths changes by a uniform scale based on the first view measured. Each capture records bounds
 * and a matrix under the framework's property names for the inherited animator. The first capture
 * an instance sees sets firstWidth, and later captures scale relative to that width. A
 * PreviousTransitionData shared with the other fragment's transition carries scales by transition
 * name, so a return transition can restore the earlier scales. Views measured in the forward
 * branch are passed null via setFixedImageSize when the transition ends.
 */
package com.valdato.snuppsdroid.transitions;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.transition.ChangeImageTransform;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.valdato.snuppsdroid.widget.BaseImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Special subclass of ChangeImageTransform for dealing with transitions to images of different scales.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SpecialChangeImageTransform extends ChangeImageTransform implements
        Transition.TransitionListener {
    private static final String TAG = "MyChangeImageTransform";

    /**
     * Horizontal scales per transition name: firstScales holds the first image's scale,
     * secondScales the scale computed for a further image.
     */
    public static class PreviousTransitionData {
        /**
         * Keys are view transition names; a missing key gives null, which captureValues treats as
         * not measured yet.
         */
        Map<String, Float> firstScales;
        Map<String, Float> secondScales;

        public PreviousTransitionData() {
            firstScales = new HashMap<>();
            secondScales = new HashMap<>();
        }

        public Float getFirstScale(Object key) {
            return firstScales.get(key);
        }

        public Float putFirstScale(String key, Float value) {
            return firstScales.put(key, value);
        }

        public Float getSecondScale(Object key) {
            return secondScales.get(key);
        }

        public Float putSecondScale(String key, Float value) {
            return secondScales.put(key, value);
        }
    }

    /**
     * Same keys as the framework image transform, so the inherited animator reads the values
     * written here.
     */
    private static final String PROPNAME_MATRIX = "android:changeImageTransform:matrix";
    private static final String PROPNAME_BOUNDS = "android:changeImageTransform:bounds";
    private static final String[] sTransitionProperties = { PROPNAME_MATRIX, PROPNAME_BOUNDS
    };

    private PreviousTransitionData previousTransitionData;
    /**
     * firstScale and firstWidth belong to the instance, not to a view, so the first view captured
     * sets them for every later capture.
     */
    private Float firstScale;
    private Integer firstWidth;
    /**
     * BaseImageViews captured in the A to B to C branch, released in onTransitionEnd.
     */
    private List<BaseImageView> lastViews;

    public void setPreviousTransitionData(PreviousTransitionData previousTransitionData) {
        this.previousTransitionData = previousTransitionData;
    }

    public SpecialChangeImageTransform() {
        init();
    }

    public SpecialChangeImageTransform(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        lastViews = new ArrayList<>();
        // Listening to itself makes onTransitionEnd run for its own runs.
        addListener(this);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    private void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Views that are not visible image views with a drawable get no values recorded.
        if (!(view instanceof ImageView)) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        ImageView imageView = (ImageView) view;
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }

        Map<String, Object> values = transitionValues.values;

        int left = view.getLeft();
        int top = view.getTop();
        int right = view.getRight();
        int bottom = view.getBottom();

        Rect bounds = new Rect(left, top, right, bottom);
        values.put(PROPNAME_BOUNDS, bounds);
        // With shared data the scale is reloaded from the map on each capture and may be null;
        // without shared data the previous instance value stays.
        firstScale = previousTransitionData == null ?
                firstScale : previousTransitionData.getFirstScale(view.getTransitionName());
        Float secondScale = previousTransitionData == null ?
                null : previousTransitionData.getSecondScale(view.getTransitionName());

        Matrix matrix = null;
        // On the first capture, the transform either measures the image when no first scale is
        // stored, or starts from the stored second scale on the way back.
        if (firstWidth == null) {
            firstWidth = right - left;

            if (this.firstScale == null) {
                // A to B, on A
                if (imageView.getScaleType() == ImageView.ScaleType.FIT_XY) {
                    Matrix imageMatrix = imageView.getImageMatrix();
                    if (!imageMatrix.isIdentity()) {
                        matrix = new Matrix(imageMatrix);
                    } else {
                        int drawableWidth = drawable.getIntrinsicWidth();
                        int drawableHeight = drawable.getIntrinsicHeight();
                        // If the drawable has no intrinsic size, the identity image matrix
                        // is used as is.
                        if (drawableWidth > 0 && drawableHeight > 0) {
                            float scaleX = ((float) bounds.width()) / drawableWidth;
                            float scaleY = ((float) bounds.height()) / drawableHeight;
                            matrix = new Matrix();
                            matrix.setScale(scaleX, scaleY);
                        } else {
                            matrix = new Matrix(imageMatrix);
                        }
                    }
                } else {
                    matrix = new Matrix(imageView.getImageMatrix());
                }

                float[] matrixValues = new float[9];
                matrix.getValues(matrixValues);
                // There are two ways it might go from here on: either B to A or B to C.
                firstScale = matrixValues[Matrix.MSCALE_X];
                // Stored so that the return transition, which shares the data, finds a first scale
                // and takes the B back to A branch.
                if (previousTransitionData != null) {
                    previousTransitionData.putFirstScale(view.getTransitionName(), firstScale);
                }
            } else {
                // B back to A, on B
                matrix = new Matrix();
                if (secondScale == null) {
                    // Without a stored second scale the start falls back to scale 1.
                    secondScale = 1f;
                }
                matrix.setScale(secondScale, secondScale);
            }
        } else {
            // On the way back the start came from secondScale, so the end uses the stored first
            // scale, for example 0.5.
            if (firstScale != null && secondScale != null) {
                matrix = new Matrix();
                matrix.setScale(firstScale, firstScale);
                // A to B to A go to A.
            } else {
                int secondWidth = right - left;
                // Scales the first scale by the width ratio: with first width 300 and scale 0.5, a
                // view 900 wide gives 0.5 * 900 / 300 = 1.5, which is stored as the second scale.
                Float scale = firstScale * secondWidth / (firstWidth * 1f);

                matrix = new Matrix();
                matrix.setScale(scale, scale);

                // A to B to C
                if (previousTransitionData != null) {
                    previousTransitionData.putSecondScale(view.getTransitionName(), scale);
                }
                if (view instanceof BaseImageView) {
                    lastViews.add((BaseImageView) view);
                }
            }
        }

        values.put(PROPNAME_MATRIX, matrix);
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Passes null to setFixedImageSize on each tracked view, then empties the list so the next
        // run starts fresh.
        for (BaseImageView view : lastViews) {
            view.setFixedImageSize(null);
        }
        lastViews.clear();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
