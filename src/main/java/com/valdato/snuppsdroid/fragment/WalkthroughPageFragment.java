/*
 * Shows one walkthrough page. Its arguments carry a message string id and a page index; the index
 * picks one of three layouts, and the message goes into the bound text view. Between onStart and
 * onStop the page runs its content. Page 0 pans three scroll views and page 1 pans one. Pages 2
 * and 3 instead set a fixed drawable into the image view. Bound views other than the message are
 * nullable, since each layout supplies only some of them.
 */
package com.valdato.snuppsdroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.AutoPanScrollView;

public class WalkthroughPageFragment extends BaseFragment
{
  /**
   * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them.
   */
  public static String KEY_MESSAGE_ID = "KEY_MESSAGE_ID";
  public static String KEY_INDEX = "KEY_INDEX";

  private Unbinder unbinder;

  /**
   * Nullable because each layout holds only some of these views; loadPagerContent and
   * unloadPagerContent null-check them before use.
   */
  @Nullable @BindView(R.id.walkthrough_scroll_left) AutoPanScrollView walkthroughScrollLeft;
  @Nullable @BindView(R.id.walkthrough_scroll_middle) AutoPanScrollView walkthroughScrollMiddle;
  @Nullable @BindView(R.id.walkthrough_scroll_right) AutoPanScrollView walkthroughScrollRight;
  @Nullable @BindView(R.id.walkthrough_scroll) AutoPanScrollView walkthroughScroll;
  @Nullable @BindView(R.id.walkthrough_image) ImageView walkthroughImage;
  /**
   * Not marked nullable, so binding throws unless every inflated layout contains this view.
   */
  @BindView(R.id.walkthrough_message) TextView messageView;

  private int messageId;
  private int index;

  public static WalkthroughPageFragment newInstance(int messageId, int index)
  {
    WalkthroughPageFragment fragment = new WalkthroughPageFragment();

    Bundle args = new Bundle();
    args.putInt(KEY_MESSAGE_ID, messageId);
    args.putInt(KEY_INDEX, index);
    fragment.setArguments(args);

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
    int layoutId = -1;
    // Reads the arguments before the switch so that index picks the layout and messageId is ready
    // for onViewCreated; with no arguments, index stays 0 and the triple-scroll layout is chosen.
    Bundle args = getArguments();
    if (args != null)
    {
      messageId = args.getInt(KEY_MESSAGE_ID);
      index = args.getInt(KEY_INDEX);
    }

    // Indexes 2 and 3 share the single-image layout and differ only in the drawable that
    // loadPagerContent sets.
    switch (index)
    {
      case 0:
        layoutId = R.layout.walkthrough_triple_scrolls;
        break;
      case 1:
        layoutId = R.layout.walkthrough_single_scroll;
        break;
      case 2:
      case 3:
        layoutId = R.layout.walkthrough_single_image;
        break;
    }

    return inflater.inflate(layoutId, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    unbinder = ButterKnife.bind(this, view);
    // messageId has to be a string resource id, as newInstance supplies it.
    messageView.setText(getResources().getString(messageId));
  }

  @Override
  public void onStart()
  {
    super.onStart();

    // Starting panning here and stopping it in onStop limits the animation to the time the
    // fragment is started.
    loadPagerContent();
  }

  @Override
  public void onStop()
  {
    super.onStop();

    unloadPagerContent();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();

    unbinder.unbind();
  }

  private void loadPagerContent()
  {
    // Each branch needs both the right index and its views. On index 0 the middle scroll is set
    // not to start from the top, opposite to the outer two, before all three start panning.
    if (index == 0
        && walkthroughScrollLeft != null
        && walkthroughScrollMiddle != null
        && walkthroughScrollRight != null)
    {
      walkthroughScrollLeft.setStartFromTop(true);
      walkthroughScrollMiddle.setStartFromTop(false);
      walkthroughScrollRight.setStartFromTop(true);

      walkthroughScrollLeft.startAutoPanning();
      walkthroughScrollMiddle.startAutoPanning();
      walkthroughScrollRight.startAutoPanning();
    }
    else if (index == 1
              && walkthroughScroll != null)
    {
      walkthroughScroll.setStartFromTop(true);
      walkthroughScroll.startAutoPanning();
    }
    else if (walkthroughImage != null)
    {
      if (index == 2)
      {
        walkthroughImage.setImageResource(R.drawable.icon_landing_moment);
      }
      else if (index == 3)
      {
        walkthroughImage.setImageResource(R.drawable.icon_landing_share);
      }
    }
  }

  private void unloadPagerContent()
  {
    if (index == 0
        && walkthroughScrollLeft != null
        && walkthroughScrollMiddle != null
        && walkthroughScrollRight != null)
    {
      walkthroughScrollLeft.stopAutoPanning();
      walkthroughScrollMiddle.stopAutoPanning();
      walkthroughScrollRight.stopAutoPanning();
    }
    else if (index == 1
        && walkthroughScroll != null)
    {
      walkthroughScroll.stopAutoPanning();
    }
  }
}
