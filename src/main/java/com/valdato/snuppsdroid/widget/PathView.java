/*
 * Animates a path as if it were being drawn stroke by stroke. Callers queue points with moveTo and
 * lineTo as fractions of the view's size, style the stroke through the paint setters, then call
 * start. start builds the real Path from the current view size, measures its length, and runs an
 * animator on the phase property. Each phase value swaps in a dash effect whose offset hides the
 * undrawn remainder, and onDraw strokes the path once start has run.
 */
package com.valdato.snuppsdroid.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PathView extends View {

    /**
     * One queued command in fractional coordinates, kept until start so it can be scaled to the
     * view's size at that time.
     */
    class PathRelativePoint {
        private boolean isMove;
        private float x;
        private float y;

        public PathRelativePoint(boolean isMove, float x, float y) {
            this.isMove = isMove;
            this.x = x;
            this.y = y;
        }

        public boolean isMove() {
            return isMove;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        /**
         * Scales the fractions by the given size and truncates to int. For example, x 0.5 on a
         * 401-pixel width gives 200. A move point starts a new contour; any other point draws a
         * line from the previous one.
         */
        public void addToPath(Path p, int width, int height) {
            int pointX = (int) (width * x);
            int pointY = (int) (height * y);
            if (isMove) {
                p.moveTo(pointX, pointY);
            } else {
                p.lineTo(pointX, pointY);
            }
        }
    }

    private Path path;
    private Paint paint;
    private float length;
    /**
     * Holds commands in call order, and start replays them in that same order. Changes made after
     * start only show up on the next start call.
     */
    private List<PathRelativePoint> points = new ArrayList<>();

    public PathView(Context context) {
        super(context);
        init();
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets the default stroke, which the public setters can override later. Fill style is left out
     * on purpose: the dash effect only makes sense on a stroked outline.
     */
    public void init() {
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(10f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }


    /**
     * Only drops the queued points. A path that is already built keeps drawing until start runs
     * again.
     */
    public void clear() {
        points.clear();
    }

    public void moveTo(float x, float y) {
        points.add(new PathRelativePoint(true, x, y));
    }

    public void lineTo(float x, float y) {
        points.add(new PathRelativePoint(false, x, y));
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setStrokeJoin(Paint.Join join) {
        paint.setStrokeJoin(join);
    }

    public void setStrokeCap(Paint.Cap cap) {
        paint.setStrokeCap(cap);
    }


    public void start(final int duration) {
        // Posting puts the build on the UI thread queue, so getWidth and getHeight are read later
        // rather than during the caller's pass, when they may still be zero.
        post(new Runnable() {
            @Override
            public void run() {
                path = new Path();
                for (PathRelativePoint p : points) {
                    p.addToPath(path, getWidth(), getHeight());
                }
                PathMeasure pm = new PathMeasure(path, false);
                length = pm.getLength();

                // The animator finds setPhase by its property name "phase", so renaming that
                // method stops the animation. Phase runs from 1 down to 0, so the visible part
                // grows from the start of the path.
                ObjectAnimator animator = ObjectAnimator.ofFloat(PathView.this, "phase", 1.0f, 0.0f);
                animator.setDuration(duration);
                animator.start();
            }
        });
    }

    /**
     * Needs start to have set length first. With a length of 0, every dash is empty.
     */
    public void setPhase(float phase) {
        paint.setPathEffect(createPathEffect(length, phase, 0.0f));
        invalidate();//will call onDraw
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // path is null until start() has posted and run, so nothing is drawn before then.
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * The pattern is one dash and one gap, each the full path length, shifted by phase times that
     * length. With a length of 200 and phase 1, the shift is 200, so the gap covers the whole
     * path. At phase 0.5 the shift is 100, so the first 100 units show. At phase 0 the whole path
     * shows. Math.max keeps the shift from going below offset.
     */
    private static PathEffect createPathEffect(float pathLength, float phase, float offset) {
        return new DashPathEffect(new float[]{pathLength, pathLength},
                Math.max(phase * pathLength, offset));
    }

}
