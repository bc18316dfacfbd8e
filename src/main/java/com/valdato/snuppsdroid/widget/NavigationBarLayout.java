/*
 * Builds a collapsing app bar whose toolbar title fades in only once the bar is nearly collapsed.
 * At construction it reads a title attribute, creates a CollapsingToolbarLayout, adds a pinned
 * toolbar inside it and listens for offset changes. Children added later, for example from XML,
 * are moved into the collapsing layout ahead of the toolbar. Each offset change records whether
 * the bar is fully expanded and then shows or hides the toolbar's title view. animateState tracks
 * a running fade, so repeated calls in the same direction are ignored while it runs.
 */
package com.valdato.snuppsdroid.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.StringUtil;

public class NavigationBarLayout extends AppBarLayout {
	/**
	 * animateState holds one of these three values; NONE means no fade is running.
	 */
	private static final int ANIM_STATE_NONE = 0;
	private static final int ANIM_STATE_HIDING = 1;
	private static final int ANIM_STATE_SHOWING = 2;
	
	private static final int SHOW_HIDE_ANIM_DURATION = 200;
	
	private int animateState = ANIM_STATE_NONE;
	private boolean isExpanded;
	
	private CollapsingToolbarLayout collapsingToolbarLayout;
	private TextView titleTextView;
	private Toolbar toolbar;
	private CharSequence title;
	
	public NavigationBarLayout(Context context) {
		this(context, null);
	}
	
	public NavigationBarLayout(
		Context context,
		@Nullable AttributeSet attrs
	) {
		super(context, attrs);
		
		// Attributes are read first because initToolbar copies title into the toolbar.
		obtainAttributes(context, attrs);
		initializeView(context);
	}
	
	private void obtainAttributes(
		Context context,
		@Nullable AttributeSet attrs
	) {
		TypedArray a = context
			.getTheme()
			.obtainStyledAttributes(
				attrs,
				R.styleable.NavigationBarLayout,
				0, 0
			);
		
		title = a.getString(R.styleable.NavigationBarLayout_title);
		a.recycle();
	}
	
	private void initializeView(
		@NonNull Context context
	) {
		// The collapsing layout must exist before initToolbar adds the toolbar to it.
		initCollapsingToolbarLayout(context);
		initToolbar(context);
		
		addOnOffsetChangedListener(
			(AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged
		);
	}
	
	public CharSequence getTitle() {
		return this.title;
	}
	
	public void setTitle(CharSequence value) {
		this.title = value;
		
		// While toolbar is null, only the field changes.
		if (toolbar != null) {
			toolbar.setTitle(value);
			
			// The title TextView is created by the first non-empty title, so it is looked up here
			// if it did not exist yet.
			if (titleTextView == null) {
				titleTextView = findTitleTextView(toolbar);
				if (titleTextView != null) {
					titleTextView
						.setVisibility(INVISIBLE);
				}
			}
		}
	}
	
	public void setTitle(@StringRes int resId) {
		String title = getResources().getString(resId);
		setTitle(title);
	}
	
	public boolean isExpanded() {
		return this.isExpanded;
	}
	
	/*
	* Children other than the collapsing toolbar layout itself are added
	* to the collapsing toolbar layout, in front of the toolbar.
	* */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The collapsing layout created in the constructor also arrives here and must go to super,
		// since collapsingToolbarLayout is still null at that point.
		if (child instanceof CollapsingToolbarLayout) {
			super
				.addView(child, index, params);
			
			return;
		}
		
		// Inserting at the last index puts the child just before the toolbar, so the toolbar stays
		// last. With only the toolbar present, index_last is 0 and the child goes first; with one
		// more child present, it is 1.
		final int index_last =
			collapsingToolbarLayout
				.getChildCount() - 1;
		// Plain margin params are copied into CollapsingToolbarLayout params so the margins
		// survive; any other params pass through unchanged.
		ViewGroup.LayoutParams lp =
			params instanceof ViewGroup.MarginLayoutParams &&
				!(params instanceof CollapsingToolbarLayout.LayoutParams)
				? new CollapsingToolbarLayout.LayoutParams((ViewGroup.MarginLayoutParams) params)
				: params;
		collapsingToolbarLayout
			.addView(child, index_last, lp);
		
		// Only the first child added this way gets a top margin equal to the toolbar height, so it
		// starts below the pinned toolbar. For example, a 56 dp action bar at density 3 gives 168
		// px.
		if (index_last == 0) {
			int height = getToolbarHeight(getContext());
			
			CollapsingToolbarLayout.LayoutParams margins =
				(CollapsingToolbarLayout.LayoutParams)
					child.getLayoutParams();
			margins.topMargin = height;
			
			child.setLayoutParams(margins);
		}
	}
	
	private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		// Restores the stored title whenever the toolbar's title has become blank.
		if (StringUtil.isNullOrWhitespace(toolbar.getTitle())) {
			toolbar.setTitle(title);
		}
		
		// The offset is 0 only when the bar is fully expanded and grows more negative as it
		// collapses.
		isExpanded = offset == 0;
		
		if (titleTextView == null) {
			return;
		}
		
		// The title shows once the bar is more than 80% collapsed. With a scroll range of 200 px
		// the threshold is 160, so an offset of -170 shows the title and -150 hides it.
		float threshold =
			appBarLayout.getTotalScrollRange() * 0.8f;
		
		if (Math.abs(offset) > threshold) {
			showTitleTextView(true);
		} else {
			hideTitleTextView();
		}
	}
	
	/**
	 * There is no fade before the first layout or in the layout editor; in those cases visibility
	 * changes at once.
	 */
	private boolean shouldAnimateVisibilityChange() {
		return
			ViewCompat
				.isLaidOut(this) &&
					!isInEditMode();
	}
	
	@NonNull
	private AnimatorListenerAdapter createShowAnimatorListener() {
		return new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				titleTextView.setVisibility(VISIBLE);
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				animateState = ANIM_STATE_NONE;
			}
		};
	}
	
	@NonNull
	private AnimatorListenerAdapter createHideAnimatorListener() {
		return new AnimatorListenerAdapter() {
			// Lets a hide that is interrupted by a show leave the view visible, instead of hiding
			// it when the cancelled fade ends.
			private boolean cancelled;
			
			@Override
			public void onAnimationStart(Animator animation) {
				cancelled = false;
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				animateState = ANIM_STATE_NONE;
				
				if (!cancelled) {
					titleTextView
						.setVisibility(INVISIBLE);
				}
			}
		};
	}
	
	/**
	 * Whether the title text view is or will be hidden.
	 */
	private boolean isOrWillBeHidden() {
		if (titleTextView.getVisibility() == VISIBLE) {
			// If we're already visible, we might be showing or hiding
			return animateState == ANIM_STATE_HIDING;
		} else {
			// Otherwise, we might be hidden or showing...
			return animateState != ANIM_STATE_SHOWING;
		}
	}
	
	/**
	 * Whether the title text view is or will be shown.
	 */
	private boolean isOrWillBeShown() {
		if (titleTextView.getVisibility() != VISIBLE) {
			// If we're not visible, we might be showing or hidden
			return animateState == ANIM_STATE_SHOWING;
		} else {
			// Otherwise, we might be shown or hiding
			return animateState != ANIM_STATE_HIDING;
		}
	}
	
	public void hideTitleTextView() {
		// Skips the call when the view is already hidden or fading out, so repeated offset changes
		// do not restart the fade.
		if (isOrWillBeHidden()) {
			return;
		}
		
		// Cancelling fires the old listener's end callback, which resets animateState to NONE, so
		// the new state is set only after this call.
		titleTextView
			.animate()
			.cancel();
		
		if (shouldAnimateVisibilityChange()) {
			animateState = ANIM_STATE_HIDING;
			
			titleTextView
				.animate()
				.alpha(0.f)
				.setDuration(SHOW_HIDE_ANIM_DURATION)
				.setListener(createHideAnimatorListener());
		} else {
			titleTextView.setVisibility(INVISIBLE);
		}
	}
	
	public void showTitleTextView(boolean animate) {
		if (isOrWillBeShown()) {
			return;
		}
		
		titleTextView
			.animate()
			.cancel();
		
		// Without animation, the view is shown fully opaque at once, which also undoes any partial
		// alpha a cancelled fade left behind.
		if (!animate || !shouldAnimateVisibilityChange()) {
			titleTextView
				.setVisibility(VISIBLE);
			
			titleTextView.setAlpha(1f);
			return;
		}
		
		animateState = ANIM_STATE_SHOWING;
		
		// A hidden view starts its fade from fully transparent, while a view still visible in the
		// middle of a hide fades up from its current alpha.
		if (titleTextView.getVisibility() != VISIBLE) {
			titleTextView.setAlpha(0f);
		}
		
		titleTextView
			.animate()
			.alpha(1f)
			.setDuration(SHOW_HIDE_ANIM_DURATION)
			.setListener(createShowAnimatorListener());
	}
	
	private void initToolbar(@NonNull Context context) {
		Toolbar t =
			new ValdatoToolbar(
				context, null,
				R.attr.toolbarStyle
			);
		
		t.setId(R.id.toolbar);
		t.setPopupTheme(
			R.style.ThemeOverlay_AppCompat_Light
		);
		final int title_attr =
			R.style.FontBody_Emphasized;
		
		int title_text_color =
			ContextCompat.getColor(
				context, R.color.colorTitle
			);
		
		t.setTitleTextAppearance(context, title_attr);
		
		t.setTitleTextColor(title_text_color);
		t.setTitle(title);
		
		// Removes the extra start inset between a navigation icon and the title.
		t.setContentInsetStartWithNavigation(0);
		
		// The title view exists only if title was non-empty. It starts invisible and is revealed
		// by the offset logic; if it is absent here, setTitle looks it up later.
		titleTextView = findTitleTextView(t);
		if (titleTextView != null) {
			titleTextView
				.setVisibility(INVISIBLE);
		}
		
		collapsingToolbarLayout.addView(t);
		CollapsingToolbarLayout.LayoutParams p =
			(CollapsingToolbarLayout.LayoutParams)
				t.getLayoutParams();
		p.height = getToolbarHeight(context);
		// Pinning keeps the toolbar fixed in place while the collapsing layout shrinks around it.
		p.setCollapseMode(
			CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
		);
		t.setLayoutParams(p);
		
		this.toolbar = t;
	}
	
	private TextView findTitleTextView(Toolbar t) {
		// Returns the first TextView child of the toolbar, or null if the toolbar has none.
		for (int i = 0; i < t.getChildCount(); i++) {
			View child = t.getChildAt(i);
			if (child instanceof TextView) {
				return (TextView) child;
			}
		}
		return null;
	}
	
	private void initCollapsingToolbarLayout(@NonNull Context context) {
		CollapsingToolbarLayout collapsingToolbar =
			new CollapsingToolbarLayout(context);
		collapsingToolbar.setId(View.generateViewId());
		// Turns off the collapsing layout's own title, so only the toolbar's title is drawn.
		collapsingToolbar.setTitleEnabled(false);
		
		addView(collapsingToolbar);
		AppBarLayout.LayoutParams p =
			(AppBarLayout.LayoutParams)
				collapsingToolbar.getLayoutParams();
		// The layout scrolls with the content but stops once it has collapsed to its minimum
		// height.
		p.setScrollFlags(
			AppBarLayout
				.LayoutParams
				.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED |
			AppBarLayout
				.LayoutParams
				.SCROLL_FLAG_SCROLL
		);
		collapsingToolbar.setLayoutParams(p);
		
		this.collapsingToolbarLayout = collapsingToolbar;
	}
	
	private int getToolbarHeight(@NonNull Context context) {
		TypedValue tv = new TypedValue();
		
		if (
			context
				.getTheme()
				.resolveAttribute(
					android.R.attr.actionBarSize,
					tv, true
				)
		) {
			return
				TypedValue
					.complexToDimensionPixelSize(
						tv.data,
						context
							.getResources()
							.getDisplayMetrics()
					);
		}
		
		// Falls back to WRAP_CONTENT when the theme defines no actionBarSize.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
