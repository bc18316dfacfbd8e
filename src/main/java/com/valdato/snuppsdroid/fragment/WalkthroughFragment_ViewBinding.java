/*
 * Wires WalkthroughFragment to its layout. The constructor finds the pager and indicator by id and
 * stores them in the fragment. It then finds the two buttons and attaches debouncing click
 * listeners that call the fragment's sign-up and login handlers. unbind clears the view fields,
 * detaches both listeners and drops the button references, and it throws if called a second time.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.SimpleViewPagerIndicator;

public class WalkthroughFragment_ViewBinding implements Unbinder
{
  private WalkthroughFragment target;
  private View signUpButtonView;
  private View loginButtonView;

  @UiThread
  public WalkthroughFragment_ViewBinding(WalkthroughFragment target, View source)
  {
    this.target = target;

    // Bind all annotated views here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.viewpagerIndicator =
          Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'viewpagerIndicator'", SimpleViewPagerIndicator.class);

    // Bind all annotated methods here.
    signUpButtonView = Utils.findRequiredView(source, R.id.signup_button, "method 'onSignUpButtonClick'");
    // ButterKnife's DebouncingOnClickListener ignores a click that follows too closely on an
    // earlier one, so a quick double tap calls onSignUpButtonClick once.
    signUpButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onSignUpButtonClick(clickedView);
      }
    });

    // The login button is wired the same way, with its own debouncing listener that calls
    // onLoginButtonClick.
    loginButtonView = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginButtonClick'");
    loginButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onLoginButtonClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    WalkthroughFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clear all bound views.
    target.viewPager = null;
    target.viewpagerIndicator = null;

    // Clear all bound methods.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
