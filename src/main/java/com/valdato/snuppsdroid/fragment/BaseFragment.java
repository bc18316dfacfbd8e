/*
 * A base class for the app's screens that wires each fragment into its host activity.
 * onViewCreated builds a BarsViewHolder from the fragment's view, and setupBars and setupToolbar
 * then style the toolbar from that holder. Each onResume refreshes the title and registers the
 * fragment for back presses. Snackbars, toasts and fragment launches are all forwarded through the
 * activity and are dropped unless the fragment is resumed. Lifecycle and visibility-hint events
 * fan out to lazily created listener lists, and RxJava disposables are pooled until onDestroy.
 * Subclasses can opt into scroll-position restore and connectivity callbacks through hook methods.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.EventListener;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.activity.ActivityFeatures;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.data.ConnectionManager;
import com.valdato.snuppsdroid.data.RestApiManager;
import com.valdato.snuppsdroid.listener.BackButtonHandler;
import com.valdato.snuppsdroid.listener.FragmentLauncherHandler;
import com.valdato.snuppsdroid.listener.OnBackButtonPressListener;
import com.valdato.snuppsdroid.listener.OnLifecycleChangeListener;
import com.valdato.snuppsdroid.listener.OnUserVisibilityHintChangedListener;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.transitions.LauncherAnimationStrategy;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.viewholder.BarsViewHolder;
import com.valdato.snuppsdroid.widget.ValdatoToolbar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment extends Fragment implements UserVisibilityHintProvider, FragmentLauncherHandler, OnBackButtonPressListener {

    /**
     * Bundle key for a two-element array of scrollX and scrollY, taken from whichever scroll view
     * the subclass exposes.
     */
    private static final String SCROLL_VIEW_POSITION = "SCROLL_VIEW_POSITION";
    /**
     * Duration in milliseconds for the placeholder exit animation of a child fragment, used when
     * the parent's next animation cannot be read.
     */
    private static final int DEFAULT_CHILD_ANIMATION_DURATION = 250;

    public static RestApiManager restApiManager;
    /**
     * When a subclass sets this field, onResume shows the soft keyboard on that field after a 500
     * ms delay.
     */
    protected EditText startWithKeyboardEditText = null;
    /**
     * Screen size in pixels, captured in onAttach; both values stay zero until the fragment is
     * attached.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;

    private I18n i18n;
    /**
     * Non-null only between addConnectivityChangeListener and removeConnectivityChangeListener,
     * and that null check is what prevents registering the receiver twice.
     */
    @Nullable private ConnectivityChangedBroadcastReceiver connectivityChangedBroadcastReceiver;

    private Snackbar badConnectionSnackBar;
    /**
     * Created lazily by composeDisposable, replaced if it is already disposed, and disposed in
     * onDestroy.
     */
    private CompositeDisposable disposables;

    private String upContext;
    /**
     * Created on first registration, kept free of duplicates, and cleared in onDestroy.
     */
    private ArrayList<OnUserVisibilityHintChangedListener> visibilityHintChangedListeners;
    protected BarsViewHolder barsViewHolder;
    /**
     * Created on first registration; unlike the visibility listeners, duplicates are allowed, so
     * one listener added twice is notified twice.
     */
    private ArrayList<OnLifecycleChangeListener> fragmentLifeCycleListeners;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A ScrollView takes precedence, and the NestedScrollView is consulted only in the else
        // branch. With no saved state neither branch restores anything.
        final ScrollView scrollView = getScrollViewToSavePosition();
        if (scrollView != null && savedInstanceState != null) {
            final int[] position = savedInstanceState.getIntArray(SCROLL_VIEW_POSITION);
            if (position != null) {
                // The scroll is posted so that it runs after the pending layout pass, when the
                // content has been measured and there is room to scroll into.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(position[0], position[1]);
                    }
                });
            }
        } else {
            final NestedScrollView nestedScrollView = getNestedScrollViewToSavePosition();
            if (nestedScrollView != null && savedInstanceState != null) {
                final int[] position = savedInstanceState.getIntArray(SCROLL_VIEW_POSITION);
                if (position != null) {
                    nestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            nestedScrollView.scrollTo(position[0], position[1]);
                        }
                    });
                }
            }
        }
        // Listeners hear ACTIVITY_CREATED after the restore has been scheduled, but before the
        // posted scroll actually runs.
        riseFragmentLifeCycleChangedEvent("ACTIVITY_CREATED");
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same ScrollView-first precedence as onActivityCreated, so the saved key is
        // always read back from the same view.
        final ScrollView scrollView = getScrollViewToSavePosition();
        if (scrollView != null && outState != null) {
            outState.putIntArray(SCROLL_VIEW_POSITION, new int[]{scrollView.getScrollX(), scrollView.getScrollY()});
        } else {
            final NestedScrollView nestedScrollView = getNestedScrollViewToSavePosition();
            if (nestedScrollView != null && outState != null) {
                outState.putIntArray(SCROLL_VIEW_POSITION, new int[]{nestedScrollView.getScrollX(), nestedScrollView.getScrollY()});
            }
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the metrics of the activity's resources, so the sizes follow the current
        // orientation at attach time.
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        mDisplayWidth = displayMetrics.widthPixels;
        mDisplayHeight = displayMetrics.heightPixels;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The child fragment manager is not dropped here: AndroidX's performDetach destroys and
        // replaces it right after onDetach, and throws if it was set to null.
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is rebuilt on every resume, so a subclass whose getFragmentTitle changes only
        // needs to be resumed again.
        updateFragmentTitle();
        // Registration here is paired with removal in onPause, so only resumed fragments receive
        // back presses.
        if (getActivity() instanceof BackButtonHandler) {
            ((BackButtonHandler) getActivity()).addOnBackButtonPressListener(this);
        }
        if (startWithKeyboardEditText != null) {
            // The Handler is bound to the main looper, because onResume runs on the main thread.
            // The delay gives the window time to take focus before the keyboard is requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtil.showKeyboard(getActivity(), startWithKeyboardEditText);
                }
            }, 500);
        }
        riseFragmentLifeCycleChangedEvent("RESUME");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard on every pause, so it does not stay open over the next screen.
        KeyboardUtil.hideKeyboard(getActivity());
        if (getActivity() instanceof BackButtonHandler) {
            ((BackButtonHandler) getActivity()).removeOnBackButtonPressListener(this);
        }
        riseFragmentLifeCycleChangedEvent("PAUSE");
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed for onCreateOptionsMenu to be called at all. The default there clears the menu,
        // so a screen without its own menu shows none.
        setHasOptionsMenu(true);
        // The holder only exists from this point on. getToolbar dereferences it, so calling
        // getToolbar before onViewCreated throws.
        barsViewHolder = new BarsViewHolder(getActivity(), view);
        if (getBarsViewHolder().getToolbar() != null) {
            // The cast fails when the host is not an AppCompatActivity. The failure is swallowed,
            // and setupBars still styles the toolbar without it becoming the action bar.
            try {
                ((AppCompatActivity) getActivity()).setSupportActionBar(getToolbar());
            } catch (Throwable t) {
                // ignore; simply won't set actionbar.
            }
        }
        setupBars();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Because shouldRemoveOptionsMenu returns true by default, any items from the activity are
        // replaced by the empty menu resource unless a subclass overrides it to return false.
        if (shouldRemoveOptionsMenu()) {
            menu.clear();
            inflater.inflate(R.menu.menu_empty, menu);
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Nullable
    public I18n getI18n() {
        // Built lazily from the current context. While the fragment is detached this returns null
        // and tries again on the next call.
        if (i18n == null) {
            final Context context = getContext();
            if (context != null)
                i18n = new I18n(context);
        }
        return i18n;
    }

    protected boolean shouldRemoveOptionsMenu() {
        return true;
    }

    @Override
    public void openFragment(@NotNull Fragment fragmentToAdd, @NotNull String fragmentTag) {
        // Convenience overloads fill in R.id.container, root and delegation both set to true, and
        // no animation strategy, then chain down to the six-argument version.
        openFragment(fragmentToAdd, R.id.container, fragmentTag, true, true);
    }

    @Override
    public void openFragment(@NotNull Fragment fragmentToAdd, @NotNull String fragmentTag, @Nullable LauncherAnimationStrategy launcherAnimationStrategy) {
        openFragment(fragmentToAdd, R.id.container, fragmentTag, true, true, launcherAnimationStrategy);
    }

    @Override
    public void openFragment(@NotNull Fragment fragmentToAdd, int containerLayoutId, @NotNull String fragmentTag, boolean isRootFragment, boolean allowFragmentDelegation) {
        openFragment(fragmentToAdd, containerLayoutId, fragmentTag, isRootFragment, allowFragmentDelegation, null);
    }

    @Override
    public void openFragment(@NotNull Fragment fragmentToAdd, int containerLayoutId, @NotNull String fragmentTag, boolean isRootFragment, boolean allowFragmentDelegation, @Nullable LauncherAnimationStrategy launcherAnimationStrategy) {
        final FragmentActivity activity = getActivity();
        // The request is dropped without notice when the fragment is not resumed or the host
        // activity is not a FragmentLauncherHandler.
        if (activity != null && activity instanceof FragmentLauncherHandler && isResumed()) {
            ((FragmentLauncherHandler) activity).openFragment(fragmentToAdd, containerLayoutId, fragmentTag, isRootFragment, allowFragmentDelegation, launcherAnimationStrategy);
        }
    }

    protected int getLeftNavIcon() {
        // Both flags default to false when the activity is not an ActivityFeatures. For example, a
        // white toolbar on an editable screen gets the gray close icon, while the default case
        // gets the white back arrow.
        boolean hasWhiteToolbar = getActivity() != null
                && getActivity() instanceof ActivityFeatures
                && ((ActivityFeatures) getActivity()).hasWhiteToolbar();

        boolean isEditable = getActivity() != null
                && getActivity() instanceof ActivityFeatures
                && ((ActivityFeatures) getActivity()).isEditable();

        if (hasWhiteToolbar) {
            return (isEditable ? R.drawable.icon_toolbar_closegray : R.drawable.icon_toolbar_back);
        } else {
            return (isEditable ? R.drawable.icon_actionbar_close : R.drawable.icon_toolbar_backwhite);
        }
    }

    @ColorRes
    public int getLeftNavIconTintColor() {
        // -1 is the sentinel for no tint; setupToolbar skips the color filter when it sees this
        // value.
        return -1;
    }

    public boolean showToast(@StringRes int messageTextId) {
        // Returns true only when a snackbar was actually shown, which requires an attached
        // activity and a resumed fragment.
        return createToast(messageTextId, Snackbar.SnackbarDuration.LENGTH_SHORT) != null;
    }

    public boolean showToast(String messageText) {
        return createToast(messageText, Snackbar.SnackbarDuration.LENGTH_SHORT) != null;
    }

    public boolean showErrorToast(@StringRes int messageTextId) {
        final Snackbar snackbar = createToast(messageTextId, Snackbar.SnackbarDuration.LENGTH_SHORT, SnackbarType.MULTI_LINE);
        if (snackbar == null) {
            return false;
        }
        // The error color is applied to the snackbar after it has already been shown by
        // createToast.
        snackbar.setBackgroundColor(ContextCompat.getColor(snackbar.getContext(), R.color.colorError));
        return true;
    }

    public final String getUpContext() {
        return upContext;
    }

    public final void setUpContext(String upContext) {
        this.upContext = upContext;
    }

    public Snackbar getSnackBar(EventListener eventListener) {
        // A null listener yields a plain snackbar bound to the current activity.
        if (eventListener == null) {
            return Snackbar.with(getActivity());
        }
        return Snackbar.with(getActivity()).eventListener(eventListener);
    }

    /**
     * Finds parent fragment and call {@code ultimateParentIsRemoving} on it, until
     * this is call on the last parent fragment -> we take care of the animation on top-level fragments.
     *
     * @return true if a parent of ancestor of the fragment is removing
     */
    public boolean ultimateParentIsRemoving() {
        // The recursion climbs while the parent is a BaseFragment. It returns isRemoving of the
        // first ancestor whose own parent is missing or is not a BaseFragment.
        final Fragment parent = getParentFragment();
        if (parent != null && parent instanceof BaseFragment) {
            return ((BaseFragment) parent).ultimateParentIsRemoving();
        } else {
            return isRemoving(); // end of parent search -> it is the last parent.
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        final Animation animation;
        final Fragment parent = getParentFragment();
        // Only the exit of a child fragment whose top ancestor is being removed is replaced. For
        // example, if the parent slides out over 300 ms, the child gets an opaque-to-opaque
        // animation of 300 ms and stays drawn for the whole slide instead of disappearing at once.
        if (!enter && parent != null && ultimateParentIsRemoving()) { //We also check if it is a child fragment
            // Apply an empty animation to the child fragment removal
            animation = new AlphaAnimation(1.f, 1.f); //Opaque to opaque
            animation.setDuration(getNextAnimationDuration(parent, DEFAULT_CHILD_ANIMATION_DURATION));
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }

    public void showTickedToast(@StringRes int stringId) {
        final Context context = getContext();
        // Does nothing unless the fragment has a context and is resumed.
        if (context != null && isResumed()) {
            // Allows to modify the toast which is native a little
            View view = View.inflate(context, R.layout.toast_posted_layout, null);

            // The inflated layout must contain R.id.title_posted, otherwise setText throws on a
            // null view.
            final TextView titleText = view.findViewById(R.id.title_posted);
            titleText.setText(stringId);

            // display toast
            Toast toastMessagePosted = new Toast(getContext());
            toastMessagePosted.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toastMessagePosted.setDuration(Toast.LENGTH_LONG);
            toastMessagePosted.setView(view);
            toastMessagePosted.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        riseFragmentLifeCycleChangedEvent("START");
    }

    @Override
    public void onStop() {
        super.onStop();
        riseFragmentLifeCycleChangedEvent("STOP");
    }

    @Override
    public void onDestroy() {
        // Pending subscriptions are disposed before super.onDestroy, so no callback reaches a
        // destroyed fragment.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
        // DESTROY is dispatched first, and only then are both listener lists cleared, so listeners
        // hear the event and nothing after it.
        riseFragmentLifeCycleChangedEvent("DESTROY");
        if (fragmentLifeCycleListeners != null) {
            fragmentLifeCycleListeners.clear();
        }
        if (visibilityHintChangedListeners != null) {
            visibilityHintChangedListeners.clear();
        }
    }

    /**
     * A hook called from the connectivity receiver with the current online state; it does nothing
     * by default.
     */
    protected void onConnectivityChanged(boolean hasConnection) {
    }

    public void addFragmentLifeCycleListener(OnLifecycleChangeListener listener) {
        if (fragmentLifeCycleListeners == null) {
            fragmentLifeCycleListeners = new ArrayList<>();
        }
        fragmentLifeCycleListeners.add(listener);
    }

    public void removeFragmentLifeCycleListener(OnLifecycleChangeListener listener) {
        if (fragmentLifeCycleListeners == null) {
            return;
        }
        fragmentLifeCycleListeners.remove(listener);
    }

    @Override
    public void addOnUserVisibilityHintChangedListener(OnUserVisibilityHintChangedListener listener) {
        if (visibilityHintChangedListeners == null) {
            visibilityHintChangedListeners = new ArrayList<>();
        }
        // The contains check keeps a listener from being notified twice per change.
        if (!visibilityHintChangedListeners.contains(listener)) {
            visibilityHintChangedListeners.add(listener);
        }
    }

    @Override
    public void removeOnUserVisibilityHintChangedListener(OnUserVisibilityHintChangedListener listener) {
        if (visibilityHintChangedListeners == null) {
            return;
        }
        visibilityHintChangedListeners.remove(listener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Listeners are notified after the platform state is updated, so isVisibleToUser seen by a
        // listener matches getUserVisibleHint.
        if (visibilityHintChangedListeners == null) {
            return;
        }
        for (OnUserVisibilityHintChangedListener listener : visibilityHintChangedListeners) {
            listener.onVisibilityHintChanged(isVisibleToUser);
        }
    }

    protected void composeDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // After onDestroy disposes the composite, a new one is created, because RxJava disposes
        // anything added to an already disposed CompositeDisposable immediately.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * A hook; returning false makes setFragmentTitle ignore every title.
     */
    protected boolean canUpdateFragmentTitle() {
        return true;
    }

    protected final void setFragmentTitle(CharSequence title) {
        if (!canUpdateFragmentTitle()) {
            return;
        }
        // A null or empty title hides the action bar title and returns before touching either
        // toolbar. This step casts the activity to AppCompatActivity.
        if (title == null || title.length() == 0) {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            return;
        }
        if (getBarsViewHolder() == null) {
            return;
        }
        // The title goes to both the collapsing layout and the toolbar when each exists; the fonts
        // and colors are only applied to the toolbar.
        final CollapsingToolbarLayout tb = getBarsViewHolder().getCollapsingToolbarLayout();
        if (tb != null) {
            tb.setTitle(title);
        }

        final Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setTitleTextAppearance(getContext(), R.style.FontTitle2_Emphasized);
            toolbar.setTitleTextColor(getContext().getResources().getColor(R.color.colorTitle));
            toolbar.setSubtitleTextAppearance(getContext(), R.style.FontFootnote);
            toolbar.setSubtitleTextColor(getContext().getResources().getColor(R.color.colorSubtitle));
        }
    }

    /**
     * @return true if this fragment's view is placed directly in the main container
     */
    protected boolean isTopLevelFragment() {
        // True when the view's direct parent is the activity's R.id.container view, as used by the
        // single-container openFragment overloads.
        if (getView() != null && getView().getParent() != null && getView().getParent() instanceof View &&
                (((View) getView().getParent()).getId() == R.id.container)) {
            return true;
        }
        return false;
    }

    /**
     * Read on every resume and in setupToolbar through updateFragmentTitle.
     */
    protected abstract CharSequence getFragmentTitle();

    protected ValdatoApplication getApplication() {
        return (ValdatoApplication) getActivity().getApplication();
    }

    protected Drawable logo() {
        return null;
    }

    protected boolean getActionButtonVisibility() {
        return false;
    }

    protected ValdatoToolbar getToolbar() {
        return getBarsViewHolder().getToolbar();
    }

    protected BarsViewHolder getBarsViewHolder() {
        return barsViewHolder;
    }

    protected void invalidateOptionsMenu() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    protected int getDisplayWidth() {
        return mDisplayWidth;
    }

    protected int getDisplayHeight() {
        return mDisplayHeight;
    }

    protected void updateFragmentTitle() {
        setFragmentTitle(getFragmentTitle());
    }

    /**
     * Subclasses return the view whose scroll position survives recreation. A non-null ScrollView
     * here makes the nested variant be ignored.
     */
    protected ScrollView getScrollViewToSavePosition() {
        return null;
    }

    protected NestedScrollView getNestedScrollViewToSavePosition() {
        return null;
    }

    protected void setupToolbar() {
        if (getToolbar() == null) {
            return;
        }
        // If a subclass override returns -1, setupToolbar clears the navigation icon.
        final int navIcon = getLeftNavIcon();
        boolean hasWhiteToolbar = getActivity() != null
                && getActivity() instanceof ActivityFeatures
                && ((ActivityFeatures) getActivity()).hasWhiteToolbar();

        if (hasWhiteToolbar) {
            // A white toolbar gets the primary background color; otherwise the layout's own
            // background is kept.
            getToolbar().setBackgroundColor(getResources().getColor(R.color.colorBackgroundPrimary));
        }

        if (navIcon != -1) {
            getToolbar().setNavigationIcon(navIcon);
            int navIconTint = getLeftNavIconTintColor();
            if (navIconTint != -1) {
                // Tints the icon set just above with SRC_ATOP, using the color resource returned
                // by getLeftNavIconTintColor.
                getToolbar().getNavigationIcon().setColorFilter(ContextCompat.getColor(getActivity(), navIconTint), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            getToolbar().setNavigationIcon(null);
        }

        updateFragmentTitle();

        // The "BACK" description also marks the navigation button for the lookup below, so the two
        // strings must stay equal.
        getToolbar().setNavigationContentDescription("BACK");
        getToolbar().setNavigationOnClickListener(v -> getActivity().onBackPressed());
        getToolbar().setActionButtonVisibility(getActionButtonVisibility());

        // Find the navigation button to handle long presses on it
        View navIconView = null;
        // The toolbar's navigation button is one of its child views, found here by the description
        // set above.
        for (int i = 0; i < getToolbar().getChildCount(); i++) {
            View child = getToolbar().getChildAt(i);

            if (child.getContentDescription() != null && child.getContentDescription().equals("BACK")) {
                navIconView = child;
                break;
            }
        }
        if (navIconView != null) {
            navIconView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press returns to the home screen unless the activity is in editable
                    // mode. It is always consumed, so no ordinary click follows it.
                    if (getActivity() instanceof ActivityFeatures) {
                        ActivityFeatures activityFeatures = (ActivityFeatures) getActivity();
                        if (!activityFeatures.isEditable()) {
                            activityFeatures.returnToHome();
                        }
                    }
                    return true;
                }
            });
        }
    }

    protected void setupBars() {
        setupToolbar();
    }

    public void popBackStack() {
        // Ignored when the fragment is not resumed, so a late callback cannot pop another screen.
        if (!isResumed()) {
            return;
        }
        final Activity activity = getActivity();
        // A BaseActivity host goes through its own back handling; any other host simply pops its
        // fragment manager.
        if (activity != null && activity instanceof BaseActivity) {
            activity.onBackPressed();
        } else {
            final FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }
    }

    protected void popBackStackTwice() {
        // Only a resumed fragment hosted in a BaseActivity can pop twice; otherwise nothing
        // happens.
        if (getActivity() != null && getActivity() instanceof BaseActivity && isResumed()) {
            ((BaseActivity) getActivity()).popBackStackTwice();
        }
    }

    protected Snackbar createToast(@StringRes int messageTextId, Snackbar.SnackbarDuration duration) {
        return createToast(messageTextId, duration, SnackbarType.SINGLE_LINE);
    }

    protected Snackbar createToast(@StringRes int messageTextId, Snackbar.SnackbarDuration duration, SnackbarType snackbarType) {
        final Context context = getActivity();
        // Resolves the string resource only while resumed; otherwise returns null without building
        // a snackbar.
        if (context != null && isResumed()) {
            return createToast(context.getResources().getString(messageTextId), duration, snackbarType);
        }
        return null;
    }

    protected Snackbar createToast(String message, Snackbar.SnackbarDuration duration) {
        return createToast(message, duration, SnackbarType.SINGLE_LINE);
    }

    protected Snackbar createToast(String message, Snackbar.SnackbarDuration duration, SnackbarType snackbarType) {
        Snackbar snackbar = null;
        if (getActivity() != null && isResumed()) {
            // A null message is shown as the literal text "Null" rather than failing. The snackbar
            // is shown before it is returned, so callers restyle a visible snackbar.
            snackbar = getSnackBar(null).type(snackbarType).text(message != null ? message : "Null").duration(duration);
            snackbar.show(getActivity());
        }
        return snackbar;
    }

    protected final void addConnectivityChangeListener() {
        final Context context = getContext();
        // Must be called while attached, since without a context nothing is registered. It must be
        // paired with removeConnectivityChangeListener before detaching.
        if (context != null && connectivityChangedBroadcastReceiver == null) {
            connectivityChangedBroadcastReceiver = new ConnectivityChangedBroadcastReceiver();
            context.registerReceiver(connectivityChangedBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    protected final void removeConnectivityChangeListener() {
        final Context context = getContext();
        final ConnectivityChangedBroadcastReceiver bcr = connectivityChangedBroadcastReceiver;
        // When the context is already gone, the receiver is neither unregistered nor cleared.
        if (context != null && bcr != null) {
            context.unregisterReceiver(bcr);
            connectivityChangedBroadcastReceiver = null;
        }
    }

    /**
     * Tries to fetch the {@code mNextAnim} field value of the {@code fragment} and the animation duration.
     *
     * @param fragment                 the fragment with the next animation field
     * @param defaultAnimationDuration the animation duration to use if none is found or if any error is thrown during the look-up
     * @return the animation duration of the {@code mNextAnim} of fragment, if error: {@code defaultAnimationDuration}.
     */
    private static long getNextAnimationDuration(Fragment fragment, long defaultAnimationDuration) {
        // Reads the private mNextAnim resource id of the parent through reflection and loads it to
        // get its duration. A fragment with no pending animation holds 0, so loading fails with
        // NotFoundException and the 250 ms default is returned.
        try {
            // Attempt to get the resource ID of the next animation
            // that will be applied to the given fragment.
            Field mNextAnim = Fragment.class.getDeclaredField("mNextAnim");
            mNextAnim.setAccessible(true);
            //noinspection ResourceType
            int nextAnim = mNextAnim.getInt(fragment);
            Animation nextAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), nextAnim);
            if (nextAnimation == null) {
                return defaultAnimationDuration;
            }
            return nextAnimation.getDuration();
        } catch (NoSuchFieldException | IllegalAccessException | Resources.NotFoundException ex) {
            // If the field could not be found or read, or the animation
            // resource is missing, fall back to the default duration.
            return defaultAnimationDuration;
        }
    }

    /**
     * Dispatches on the event name. Any name other than the six handled ones throws
     * IllegalStateException, so new events need a matching case.
     */
    private void riseFragmentLifeCycleChangedEvent(@NotNull final String eventName) {
        if (fragmentLifeCycleListeners == null) {
            return;
        }
        for (OnLifecycleChangeListener listener : fragmentLifeCycleListeners) {
            switch (eventName) {
                case "RESUME":
                    listener.onResume(this);
                    break;
                case "ACTIVITY_CREATED":
                    listener.onActivityCreated(this);
                    break;
                case "START":
                    listener.onStart(this);
                    break;
                case "STOP":
                    listener.onStop(this);
                    break;
                case "PAUSE":
                    listener.onPause(this);
                    break;
                case "DESTROY":
                    listener.onDestroy(this);
                    break;
                default:
                    throw new IllegalStateException("\"" + eventName + "\" is not a valid event name.");
            }
        }
    }

    /**
     * An inner class, so onReceive can call the owning fragment's onConnectivityChanged. It is
     * constructed only by addConnectivityChangeListener.
     */
    class ConnectivityChangedBroadcastReceiver extends BroadcastReceiver {
        private ConnectivityChangedBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes on the result of ConnectionManager.isOnline for the receiving context each
            // time a connectivity broadcast arrives.
            onConnectivityChanged(ConnectionManager.isOnline(context));
        }
    }
}
