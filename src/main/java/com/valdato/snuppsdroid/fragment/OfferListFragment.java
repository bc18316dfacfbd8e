/*
 * Lists the offers of one user, chosen by the user id in the arguments, in a recycler set up
 * through the base class hooks that are overridden here. onViewCreated binds the empty-state views
 * and sets the UserOffers model. dataSource then exposes that model's offer change list, and a tap
 * on an offer opens its item.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.OfferListRecyclerAdapter;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.UserOffers;
import com.valdato.snuppsdroid.presentation.activity.notification.viewbinder.NotificationUserOfferViewBinder;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;

/**
 * display offers array from notification user object
 */
public class OfferListFragment extends BaseRecyclerFragment<UserOffers, OfferListRecyclerAdapter> implements OfferListRecyclerAdapter.EventListener {

    /**
     * Assigned in onViewCreated before the argument check, so onDestroyView can unbind even when
     * no model was set.
     */
    Unbinder unbinder;
    @BindView(R.id.empty_state_title)
    TextView emptyStateTitle;
    @BindView(R.id.empty_state_subtitle)
    TextView emptyStateSubtitle;

    public static OfferListFragment newInstance(Intent data) {
        OfferListFragment fragment = new OfferListFragment();
        fragment.setArguments(data.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.default_list_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.unbinder = ButterKnife.bind(this, view);
        // With no arguments the fragment keeps no model.
        if (getArguments() == null) {
            return;
        }
        String userId = getArguments().getString("PARAM_USER_ID");
        UserOffers parent = UserOffers.get(userId);
        setModel(parent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onOfferItemClick(View view, NotificationUserOfferViewBinder binder) {
        // The row's binder supplies the Offer, whose item is opened on its own screen with false
        // as the third launch argument.
        Offer model = binder.getModel();
        ActivityLauncher.launchItemContainerSingle(getContext(), model.getItem(), false);
    }

    @Override
    protected OfferListRecyclerAdapter makeAdapter(Context context) {
        // The fragment is the adapter's event listener, which is how row taps reach
        // onOfferItemClick.
        return new OfferListRecyclerAdapter(this);
    }

    @Override
    protected BaseChangeList dataSource() {
        // Depends on setModel having run in onViewCreated; the rows come from the UserOffers
        // model's offers.
        return getModel().getOffers();
    }

    @Override
    protected RecyclerView.ItemDecoration getSpaceDecoration() {
        // 16 dp is converted to pixels and passed as the second inset argument, with 0 as the
        // first; at a density of 2.0 that is 32 px.
        int spacing = DisplayUtil.dpToPx(getContext(), 16);
        return new SectionAwareInsetDecoration(0, spacing);
    }

    @Override
    protected int recyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return getContext().getString(R.string.notification_offers_section_title);
    }
}
