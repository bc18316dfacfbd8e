/*
 * Animates shared image views from the fragment being left into the fragment being launched.
 * Callers register views with their models through a constructor or addView. prepareFragment then
 * installs fade and image transitions on both fragments, and preCommit registers each view as a
 * shared element under its transition name. On Lollipop and later these two hooks do the work and
 * initTransactionManager does nothing; below Lollipop only the inherited default animations apply.
 * Both fragments' image transitions share one PreviousTransitionData, so scales measured on the
 * way in are reused on the way back.
 */
package com.valdato.snuppsdroid.transitions;

import android.app.Activity;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valdato.snuppsdroid.fragment.BaseModelFragment;
import com.valdato.snuppsdroid.fragment.FixedImageSize;
import com.valdato.snuppsdroid.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Image launcher animation strategy.  Animates shared image views between the current fragment
 * and the launched one.
 */
public class ImageLauncherAnimationStrategy extends DefaultLauncherAnimationStrategy {
    /**
     * Views and models to animate, in insertion order; the first entry supplies the width and
     * transition name that prepareFragment and the subclasses hand to the end fragment.
     */
    protected List<SharedElement> sharedElements;

    /**
     * The fragment being left.  It gets the exit and shared element return transitions.
     */
    protected Fragment currentFragment;

    public class SharedElement {
        private View view;
        private Model model;

        public SharedElement(View view, Model model) {
            this.view = view;
            this.model = model;
        }

        public View getView() {
            return view;
        }

        public Model getModel() {
            return model;
        }
    }

    /**
     * Joins the non-null pieces with commas after an Image- prefix. Nulls are skipped without
     * leaving an extra comma, so ("12", null, "a") gives Image-12,a and no pieces gives Image-.
     */
    public static String createImageTransitionName(String... pieces) {
        StringBuilder builder = new StringBuilder();
        builder.append("Image");
        builder.append("-");

        String sep = "";
        for (String p : pieces) {
            if (p != null) {
                builder.append(sep);
                builder.append(p);
                sep = ",";
            }
        }

        return builder.toString();
    }

    /**
     * The view's transition name must be set before preCommit, which registers the view under that
     * name.
     */
    public void addView(Model model, View view) {
        sharedElements.add(new SharedElement(view, model));
    }

    public ImageLauncherAnimationStrategy(Fragment currentFragment) {
        this.sharedElements = new ArrayList<>();
        this.currentFragment = currentFragment;
    }

    public ImageLauncherAnimationStrategy(Fragment currentFragment, Model model, View view) {
        this(currentFragment);
        addView(model, view);
    }

    @Override
    public void prepareFragment(final Activity startActivity, Fragment endFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Needs at least one shared element: the end fragment gets the first view's current
            // width and the number of shared elements.
            if (endFragment instanceof FixedImageSize) {
                FixedImageSize sized = (FixedImageSize) endFragment;
                sized.setInitialFixedImageSize(sharedElements.get(0).getView().getWidth(),
                                               sharedElements.size());
            }

            // The return transition on the current fragment and the enter transition on the end
            // fragment use this one data object, so scales recorded by one transition are read by
            // the other.
            SpecialChangeImageTransform.PreviousTransitionData data =
                    new SpecialChangeImageTransform.PreviousTransitionData();

            currentFragment.setSharedElementReturnTransition(
                    createImageTransition(createOutTransition(), data));
            currentFragment.setExitTransition(createOutTransition());

            Transition transition = createImageTransition(createOutTransition(), data);
            // Only a BaseModelFragment is told when its shared element enter transition ends.
            if (endFragment instanceof BaseModelFragment) {
                final Fragment fragment = endFragment;
                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                        // Intentionally blank
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        ((BaseModelFragment) fragment).onTransitionEnd();
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        // Intentionally blank
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                        // Intentionally blank
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                        // Intentionally blank
                    }
                });
            }

            endFragment.setSharedElementEnterTransition(transition);
            endFragment.setEnterTransition(createOutTransition());
        }
    }

    @Override
    public void initTransactionManager(FragmentTransaction fragmentTransaction) {
        // On Lollipop and later no custom animations are set, and the transitions from
        // prepareFragment take over.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            super.initTransactionManager(fragmentTransaction);
        }
    }

    @Override
    public void preCommit(FragmentTransaction transaction) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each view is mapped to its own transition name, so the matching view in the end
            // fragment must carry the same name.
            for (SharedElement sharedElement : sharedElements) {
                transaction.addSharedElement(sharedElement.getView(),
                                             sharedElement.getView().getTransitionName());
            }
        }
    }

    /**
     * A 400 ms decelerating fade, used as the exit and enter transitions and inside the image
     * transitions; null below Lollipop.
     */
    protected TransitionSet createOutTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionSet set = new TransitionSet();
            Fade fade = new Fade();
            set.addTransition(fade);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(400);
            return set;
        }
        return null;
    }

    /**
     * Runs the given fade set together with a 200 ms set of bounds, transform and
     * SpecialChangeImageTransform changes, each decelerating. A null fade set is left out, and
     * null is returned below Lollipop.
     */
    protected TransitionSet createImageTransition(TransitionSet outTransitionSet,
            SpecialChangeImageTransform.PreviousTransitionData previousTransitionData) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionSet set = new TransitionSet();

            TransitionSet arcSet = new TransitionSet();
            ChangeBounds boundsTransition = new ChangeBounds();
            boundsTransition.setInterpolator(new DecelerateInterpolator());
            arcSet.addTransition(boundsTransition);

            ChangeTransform transformTransition = new ChangeTransform();
            transformTransition.setInterpolator(new DecelerateInterpolator());
            arcSet.addTransition(transformTransition);

            SpecialChangeImageTransform imageTransition = new SpecialChangeImageTransform();
            imageTransition.setPreviousTransitionData(previousTransitionData);
            imageTransition.setInterpolator(new DecelerateInterpolator());
            arcSet.addTransition(imageTransition);
            arcSet.setDuration(200);

            arcSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
            if (outTransitionSet != null) {
                set.addTransition(outTransitionSet);
            }
            set.addTransition(arcSet);
            set.setOrdering(TransitionSet.ORDERING_TOGETHER);

            return set;
        }
        return null;
    }
}
