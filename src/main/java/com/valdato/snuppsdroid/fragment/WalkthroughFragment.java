/*
 * Hosts a walkthrough of four page fragments in a ViewPager, with a dot indicator and sign-up and
 * login buttons that start those flows through ActivityLauncher. onViewCreated builds the pager
 * adapter on the child fragment manager and sets it on the pager. The indicator is then wired to
 * the pager, so it works from the same set of pages. The indicator stays visible only when the
 * device aspect ratio is above 1.6.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.SimpleViewPagerIndicator;
import com.valdato.snuppsdroid.util.DeviceUtil;

public class WalkthroughFragment extends BaseFragment
{
  protected WalkthroughPagerAdapter walkthroughPagerAdapter;
  private Unbinder unbinder;

  @BindView(R.id.viewpager) ViewPager viewPager;
  @BindView(R.id.viewpager_indicator) SimpleViewPagerIndicator viewpagerIndicator;

  /**
   * Passes the launching intent's extras on unchanged as the fragment arguments.
   */
  public static WalkthroughFragment newInstance(Intent intent)
  {
    WalkthroughFragment fragment = new WalkthroughFragment();

    fragment.setArguments(intent.getExtras());
    return fragment;
  }

  @Override
  protected CharSequence getFragmentTitle()
  {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_walkthrough, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    unbinder = ButterKnife.bind(this, view);

    // getChildFragmentManager keeps the page fragments tied to this fragment's lifecycle rather
    // than the activity's.
    walkthroughPagerAdapter = new WalkthroughPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(walkthroughPagerAdapter);
    // With the default limit of 1, the pager keeps one page on each side of the current one;
    // subclasses can change this by overriding getOffscreenPageLimit.
    viewPager.setOffscreenPageLimit(getOffscreenPageLimit());
    viewpagerIndicator.setSelectedIndicator(R.drawable.indicator_selected_dot_dark);
    viewpagerIndicator.setUnselectedIndicator(R.drawable.indicator_unselected_dot_dark);
    viewpagerIndicator.setViewPager(viewPager);
    viewpagerIndicator.notifyDataSetChanged();

    // the indicator is only shown on screens with an aspect ratio above 1.6
    boolean isLongScreen = DeviceUtil.getAspectRatio(getActivity()) > 1.6f;
    viewpagerIndicator.setVisibility(isLongScreen ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();

    unbinder.unbind();
  }

  @OnClick(R.id.signup_button)
  public void onSignUpButtonClick(View view)
  {
    ActivityLauncher.launchSignUp(getActivity());
  }

  @OnClick(R.id.login_button)
  public void onLoginButtonClick(View view)
  {
    ActivityLauncher.launchLogin(getActivity());
  }

  /**
   * Protected hook for subclasses; onViewCreated reads it once when it sets up the pager.
   */
  protected int getOffscreenPageLimit()
  {
    return 1;
  }

  // region WalkthroughPagerAdapter

  public class WalkthroughPagerAdapter extends FragmentStatePagerAdapter
  {
    public WalkthroughPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
      // Each position supplies its own title string and passes the position on, and
      // WalkthroughPageFragment uses that position to choose its layout; positions 0 to 3 cover
      // every page that getCount reports.
      Fragment fragment = null;
      switch(position)
      {
        case 0:
          fragment = WalkthroughPageFragment.newInstance(R.string.gatekeeper_sign_up_landing_page1_title, position);
          break;
        case 1:
          fragment = WalkthroughPageFragment.newInstance(R.string.gatekeeper_sign_up_landing_page2_title, position);
          break;
        case 2:
          fragment = WalkthroughPageFragment.newInstance(R.string.gatekeeper_sign_up_landing_page3_title, position);
          break;
        case 3:
          fragment = WalkthroughPageFragment.newInstance(R.string.gatekeeper_sign_up_landing_page4_title, position);
          break;
      }
      return fragment;
    }

    @Override
    public int getCount()
    {
      // Must stay in step with the cases in getItem and with the index switch in
      // WalkthroughPageFragment.
      return 4;
    }
  }

  // endregion
}
