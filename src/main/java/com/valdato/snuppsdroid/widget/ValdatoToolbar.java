/*
 * App toolbar that binds three optional child views through ButterKnife once inflation finishes.
 * It exposes helpers to show the action button or search field and to resize the content view. A
 * click on the action button is wrapped in a minimal MenuItem around that view and passed to the
 * listener registered for ordinary menu items, so one listener serves both. The bound fields stay
 * null when the layout lacks an id or in edit mode, and every helper checks for that.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.StringUtil;

public class ValdatoToolbar extends Toolbar {
    /**
     * Bound in onFinishInflate; null before that, in edit mode, or when the id is absent.
     */
    @Nullable
    @BindView(R.id.toolbar_action_button)
    View mImageButton;
    @Nullable
    @BindView(R.id.toolbar_search_text)
    EditText mSearchEditText;
    @Nullable
    @BindView(R.id.content)
    View mContent;

    /**
     * Copy of the listener passed to setOnMenuItemClickListener, used to forward action-button
     * clicks.
     */
    private OnMenuItemClickListener mClickListener;

    public ValdatoToolbar(Context context) {
        this(context, null);
    }

    public ValdatoToolbar(Context context, @Nullable AttributeSet attrs) {
        // Defaults to the theme's toolbarStyle, like the base toolbar.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ValdatoToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Optional
    @OnClick(value = R.id.toolbar_action_button)
    public void onActionButtonClick(View view) {
        if (mClickListener != null) {
            // The listener gets an item whose id is the view's id, so it can tell the action
            // button apart from menu items by id.
            mClickListener.onMenuItemClick(new CheckMenuItem(view));
        }
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mClickListener = listener;
        super.setOnMenuItemClickListener(listener);
    }

    public void setActionButtonVisibility(boolean visible) {
        if (mImageButton != null) {
            mImageButton.setVisibility(visible? VISIBLE : GONE);
            // Showing or hiding the button resets the content to wrap its contents, undoing any
            // width set by the search field.
            updateCustomWidth(LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    public TextView getSubtitleTextView() {
        TextView subtitleView = null;
        // A null or whitespace-only subtitle has no view to look for.
        if (StringUtil.isNullOrWhitespace(getSubtitle())) {
            return null;
        }

        // Scans children for a TextView whose text equals the subtitle. If none matches, it
        // returns the last TextView seen, or null if there is none.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof TextView) {
                subtitleView = (TextView) childView;
                if (subtitleView.getText().equals(getSubtitle())) {
                    return subtitleView;
                }
            }
        }

        return subtitleView;
    }

    public void setSearchEditTextVisibility(boolean visible) {
        if (mSearchEditText != null) {
            mSearchEditText.setVisibility(visible? VISIBLE : GONE);
            if (!visible) {
                // Clearing the text on hide means a reshown field starts empty; the content then
                // collapses to zero width.
                mSearchEditText.setText(null);
                updateCustomWidth(0);
            } else {
                // A visible search field stretches the content across the available width.
                updateCustomWidth(LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Nullable
    public EditText getSearchEditText() {
        return mSearchEditText;
    }

    @Nullable
    public View getContentView() {
        return mContent;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in layout preview tools, which report edit mode.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    private void updateCustomWidth(int width) {
        if (mContent != null) {
            // Changes the existing params in place, so the content must already have them, which
            // it does once attached to a parent. requestLayout applies the change.
            mContent.getLayoutParams().width = width;
            mContent.requestLayout();
        }
    }

    /**
     * MenuItem adapter over a single view: id, icon, visibility and enabled state map onto the
     * view. Most other setters throw UnsupportedOperationException, and the remaining members
     * return null, zero, false or -1, or do nothing.
     */
    static class CheckMenuItem implements MenuItem {
        private View mView;

        public CheckMenuItem(View view) {
            mView = view;
        }

        @Override
        public int getItemId() {
            return mView.getId();
        }

        @Override
        public MenuItem setTitle(CharSequence charSequence) {
            throw new UnsupportedOperationException();
        }

        @Override
        public MenuItem setTitle(int i) {
            throw new UnsupportedOperationException();
        }

        @Override
        public CharSequence getTitle() {
            throw new UnsupportedOperationException();
        }

        @Override
        public MenuItem setTitleCondensed(CharSequence charSequence) {
            throw new UnsupportedOperationException();
        }

        @Override
        public char getAlphabeticShortcut() {
            return 0;
        }

        @Override
        public MenuItem setIcon(Drawable drawable) {
            // Only an ImageButton can show an icon; other views ignore it, and the item is
            // returned for chaining.
            if (mView instanceof ImageButton) {
                ((ImageButton) mView).setImageDrawable(drawable);
            }
            return this;
        }

        @Override
        public MenuItem setIcon(int i) {
            if (mView instanceof ImageButton) {
                ((ImageButton) mView).setImageResource(i);
            }
            return this;
        }

        @Override
        public MenuItem setIntent(Intent intent) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Intent getIntent() {
            return null;
        }

        @Override
        public Drawable getIcon() {
            return mView instanceof ImageButton ? ((ImageButton) mView).getDrawable() : null;
        }

        @Override
        public CharSequence getTitleCondensed() {
            return null;
        }

        @Override
        public char getNumericShortcut() {
            return 0;
        }

        @Override
        public MenuItem setShortcut(char c, char c1) {
            throw new UnsupportedOperationException();
        }

        @Override
        public MenuItem setNumericShortcut(char c) {
            throw new UnsupportedOperationException();
        }

        @Override
        public MenuItem setAlphabeticShortcut(char c) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getOrder() {
            // -1 stands for no order, as this item belongs to no menu.
            return -1;
        }

        @Override
        public int getGroupId() {
            return -1;
        }

        @Override
        public MenuItem setCheckable(boolean b) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isCheckable() {
            return false;
        }

        @Override
        public MenuItem setChecked(boolean b) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isChecked() {
            return false;
        }

        @Override
        public MenuItem setVisible(boolean isVisible) {
            // Hidden means GONE, so the view frees its space, and isVisible reports true only for
            // VISIBLE.
            mView.setVisibility(isVisible? VISIBLE : GONE);
            return this;
        }

        @Override
        public boolean isVisible() {
            return mView.getVisibility() == VISIBLE;
        }

        @Override
        public MenuItem setEnabled(boolean enabled) {
            mView.setEnabled(enabled);
            return this;
        }

        @Override
        public boolean isEnabled() {
            return mView.isEnabled();
        }

        @Override
        public boolean hasSubMenu() {
            return false;
        }

        @Override
        public SubMenu getSubMenu() {
            return null;
        }

        @Override
        public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
            throw new UnsupportedOperationException();
        }

        @Override
        public ContextMenu.ContextMenuInfo getMenuInfo() {
            return null;
        }

        @Override
        public void setShowAsAction(int i) {

        }

        @Override
        public MenuItem setShowAsActionFlags(int i) {
            return null;
        }

        @Override
        public MenuItem setActionView(View view) {
            throw new UnsupportedOperationException();
        }

        @Override
        public MenuItem setActionView(int i) {
            throw new UnsupportedOperationException();
        }

        @Override
        public View getActionView() {
            return null;
        }

        @Override
        public MenuItem setActionProvider(ActionProvider actionProvider) {
            throw new UnsupportedOperationException();
        }

        @Override
        public ActionProvider getActionProvider() {
            return null;
        }

        @Override
        public boolean expandActionView() {
            return false;
        }

        @Override
        public boolean collapseActionView() {
            return false;
        }

        @Override
        public boolean isActionViewExpanded() {
            return false;
        }

        @Override
        public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener onActionExpandListener) {
            return null;
        }
    }
}
