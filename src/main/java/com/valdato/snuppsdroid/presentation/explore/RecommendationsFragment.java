/*
 * Shows the Explore recommendations page as a sectioned recycler list for the signed-in user. Once
 * the view exists, onViewCreated gathers the user and its recommended users, items, shelves,
 * snuppdates and groups into one ModelContainer and sets it as the model. dataSource turns that
 * model into the list data. The adapter reports each "view all" click back through the
 * EventListener methods, and each of those opens the matching full list screen.
 */
package com.valdato.snuppsdroid.presentation.explore;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.decorator.SectionAwareInsetDecoration;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ModelContainer;
import com.valdato.snuppsdroid.model.RecommendationGroups;
import com.valdato.snuppsdroid.model.RecommendationItems;
import com.valdato.snuppsdroid.model.RecommendationShelves;
import com.valdato.snuppsdroid.model.RecommendationSnuppdates;
import com.valdato.snuppsdroid.model.RecommendationUsers;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.explore.adapter.RecommendationsRecyclerAdapter;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.UiUtil;

public class RecommendationsFragment extends BaseRecyclerFragment<ModelContainer, RecommendationsRecyclerAdapter>
        implements RecommendationsRecyclerAdapter.EventListener {

    public RecommendationsFragment() {
    }

    /**
     * Attaches an empty argument bundle, so the fragment carries no parameters; all of its data is
     * loaded for the current user in onViewCreated.
     */
    public static RecommendationsFragment newInstance() {
        RecommendationsFragment fragment = new RecommendationsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommendations_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The result of User.getMe is dereferenced directly, so a current user must exist by the
        // time the view is created.
        User currentUser = User.getMe();
        String currentUserId = currentUser.getUserId();

        // Every recommendation list is fetched with the same user id, so all sections on the page
        // belong to the current user.
        ModelContainer model = new ModelContainer(currentUser,
                RecommendationUsers.get(currentUserId),
                RecommendationItems.get(currentUserId),
                RecommendationShelves.get(currentUserId),
                RecommendationSnuppdates.get(currentUserId),
                RecommendationGroups.get(currentUserId));

        // The model has to be set here, because dataSource reads it back through getModel and
        // would have nothing to convert before this call.
        setModel(model);

        initializeView();

        enableAnalytics(AnalyticsViewName.EXPLORE);
    }

    @Override
    protected RecommendationsRecyclerAdapter makeAdapter(Context context) {
        // The fragment passes itself as the adapter's listener, so view-all clicks from the list
        // arrive in the onViewAll methods below.
        return new RecommendationsRecyclerAdapter(this);
    }

    @Override
    public BaseChangeList dataSource() {
        return getModel().toDataSource();
    }

    @Override
    public void onViewAllRecommendedUsersClicked(View v, ViewDataBinder binder) {
        // The clicked view and binder are not used; only the context is needed to launch the full
        // list of recommended users.
        Context context = getContext();
        ActivityLauncher.launchUserListRecommendExplore(context);
    }

    @Override
    public void onViewAllRecommendedShelvesClicked(View v, ViewDataBinder binder) {
        Context context = getContext();
        ActivityLauncher.launchShelfListRecommendExplore(context);
    }

    @Override
    public void onViewAllRecommendedItemsClicked(View v, ViewDataBinder binder) {
        Context context = getContext();
        ActivityLauncher.launchItemsListRecommendExplore(context);
    }

    @Override
    public void onViewAllRecommendedGroupsClicked(View v, ViewDataBinder binder) {
        Context context = getContext();
        ActivityLauncher.launchGroupListRecommendExplore(context);
    }

    @Override
    public void onViewAllRecommendedSnuppdatesClicked(View v, ViewDataBinder binder) {
        Context context = getContext();
        ActivityLauncher.launchSnuppdateListRecommendExplore(context);
    }

    /**
     * Title of the page
     *
     * @return page title
     */
    @Override
    public CharSequence getFragmentTitle() {
        return getResources().getString(R.string.explore_recommendation_title);
    }

    @Override
    public RecyclerView.ItemDecoration getSpaceDecoration() {
        // The section padding Rect is (left, top, right, bottom): the screen padding on both
        // sides, a 10 dp top gap converted to pixels, and no bottom gap.
        int screenPadding = getResources().getDimensionPixelSize(R.dimen.screen_padding);
        int topPadding = DisplayUtil.dpToPx(getContext(), 10);
        SectionAwareInsetDecoration decoration = new SectionAwareInsetDecoration(screenPadding, 0);
        decoration.setSectionPadding(new Rect(screenPadding, topPadding, screenPadding, 0));
        return decoration;
    }

    private void initializeView() {
        UiUtil.disableRecyclerViewChangeAnimation(recyclerView);
    }

    @Override
    public int recyclerViewId() {
        return R.id.recycler_view;
    }
}
