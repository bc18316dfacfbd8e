/*
 * Shows the screen that confirms a newly created group: its cover, its title, two horizontal rows
 * of share targets, and an error card for a failed cover upload. onViewCreated reads the group id,
 * local image id and creation state from the arguments and loads the group as the model. It builds
 * each share row by keeping, in the row's fixed order, only the types the share manager reports as
 * available. The stored state is replayed through createdGroupEvent on each resume, and the
 * fragment listens on the event bus only between resume and pause. Leaving by the Done button or
 * by back press logs an analytics event for the group's privacy type.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.CreatedGroupShareAdapter;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.decorator.CarouselDecorator;
import com.valdato.snuppsdroid.event.GroupCreatedEvent;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.LocalGroupCoverImageObject;
import com.valdato.snuppsdroid.share.ShareAdapter;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.share.ShareModelUtil;
import com.valdato.snuppsdroid.share.ShareRecord;
import com.valdato.snuppsdroid.share.ShareType;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GroupCreatedFragment extends BaseModelFragment<Group> implements ShareAdapter.ShareAdapterDelegate {

    @BindView(R.id.action_done)
    Button actionDone;

    @BindView(R.id.action_ok)
    TextView actionOk;

    @BindView(R.id.share_first_row)
    BaseRecyclerView firstRowShare;

    @BindView(R.id.group_cover)
    BaseImageView groupCover;

    @BindView(R.id.group_title)
    TextView groupTitle;

    @BindView(R.id.privacy_indicator)
    RoundImageView privacyIndicator;

    @BindView(R.id.share_second_row)
    BaseRecyclerView secondRowShare;

    @BindView(R.id.upload_cover_error_layout)
    CardView uploadCoverErrorLayout;

    /**
     * These arrays fix both the order of the share targets and the row each one goes in. An
     * available type that is in neither array is never shown.
     */
    private ShareType[] firstRow = {ShareType.TWITTER, ShareType.FACEBOOK, ShareType.FACEBOOKMESSENGER, ShareType.WHATSAPP};
    private ShareType[] secondRow = {ShareType.GMAIL, ShareType.MESSAGING, ShareType.MORE};
    private String groupId;
    /**
     * Taken from Bundle.getLong, which gives 0 when the key is absent, so this holds 0 rather than
     * null in that case.
     */
    private Long localImageId;
    private GroupCreatedEvent.GroupCreatedState state;
    private Unbinder unbinder;

    public static GroupCreatedFragment newInstance(Intent intent) {
        final GroupCreatedFragment fragment = new GroupCreatedFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_created, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        final Bundle args = getArguments();

        // Without arguments, no group is loaded, no model is set and the share rows get no
        // adapters.
        if (args != null) {
            groupId = args.getString("PARAM_GROUP_ID");
            localImageId = args.getLong("PARAM_IMAGE_ID");
            // The state arrives as an enum ordinal. A missing key reads as 0, the first constant,
            // and an index outside the enum throws.
            state = GroupCreatedEvent.GroupCreatedState.values()[args.getInt("PARAM_GROUP_CREATE_STATE")];
            final Group group = Group.get(groupId);
            setModel(group);
            final ShareRecord shareRecord = ShareModelUtil.shareRecord(getContext(), getModel());

            // When no share record can be built, both rows are left without adapters and
            // decorations.
            if (shareRecord != null) {
                final List<ShareType> availableTypes = ShareManager.getAvailableShareTypes(getContext(), this,
                        shareRecord.getShareTypes());
                final List<ShareType> firstRowTypes = new ArrayList<>();
                final List<ShareType> secondRowTypes = new ArrayList<>();

                // Each row keeps its own order and drops unavailable types. If only FACEBOOK and
                // WHATSAPP are available, the first row shows exactly those two, in that order.
                for (final ShareType t : firstRow) {
                    if (availableTypes.contains(t)) {
                        firstRowTypes.add(t);
                    }
                }

                for (final ShareType t : secondRow) {
                    if (availableTypes.contains(t)) {
                        secondRowTypes.add(t);
                    }
                }

                final CreatedGroupShareAdapter adapterFirst = new CreatedGroupShareAdapter(getContext(), firstRowTypes);
                final CreatedGroupShareAdapter adapterSecond = new CreatedGroupShareAdapter(getContext(), secondRowTypes);
                firstRowShare.setAdapter(adapterFirst);
                secondRowShare.setAdapter(adapterSecond);
                final int padding = getResources().getDimensionPixelSize(R.dimen.screen_padding);
                final int margin = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
                // One decorator instance, with screen padding and half-padding margins, is shared
                // by both rows.
                final CarouselDecorator decorator = new CarouselDecorator(padding, margin);
                firstRowShare.addItemDecoration(decorator);
                firstRowShare.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                secondRowShare.addItemDecoration(decorator);
                secondRowShare.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                adapterFirst.setDelegate(this);
                adapterSecond.setDelegate(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The state from the arguments is replayed each time the fragment resumes, so a
        // cover-upload result recorded at creation still shows or hides the error card.
        if (state != null) {
            createdGroupEvent(new GroupCreatedEvent(state));
        }

        // The fragment registers only after the replay and unregisters in onPause, so bus events
        // are delivered only while it is resumed.
        Bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onShareItem(ShareType shareType) {
        ShareManager.share(getContext(), this, getModel(), shareType);
    }

    @OnClick(R.id.action_ok)
    public void onDismissError() {
        uploadCoverErrorLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.action_done)
    public void onFinish() {
        trackCreatedGroupType();
        getActivity().finish();
    }

    ///region Overrides

    @Override
    public boolean onBackPressed() {
        trackCreatedGroupType();
        return super.onBackPressed();
    }

    ///endregion Overrides

    @Subscribe
    public void createdGroupEvent(GroupCreatedEvent event) {
        // Events that arrive while the fragment is not resumed are dropped, and they leave the
        // error card as it was.
        if (!isResumed()) {
            return;
        }

        // States other than the two cover-image results leave the error card unchanged.
        switch (event.getState()) {
            case COVER_IMAGE_SUCCESS:
                uploadCoverErrorLayout.setVisibility(View.GONE);
                break;

            case COVER_IMAGE_FAIL:
                uploadCoverErrorLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }

    @Override
    protected void fillView() {
        super.fillView();
        // The cover comes from the local image id passed in the arguments rather than from the
        // group model.
        groupCover.setModel(LocalGroupCoverImageObject.getNew(localImageId));
        groupTitle.setText(getModel().getTitle());
    }

    private void trackCreatedGroupType() {
        // Each of the three privacy types logs its own event, and a type outside these three logs
        // nothing.
        switch (getModel().getGroupType()) {
            case PUBLIC:
                EventUtil.trackEvent(getContext(), "EVENT_CREATED_PUBLIC_GROUP");
                break;
            case PROTECTED:
                EventUtil.trackEvent(getContext(), "EVENT_CREATED_PROTECTED_GROUP");
                break;
            case PRIVATE:
                EventUtil.trackEvent(getContext(), "EVENT_CREATED_PRIVATE_GROUP");
                break;
        }
    }
}
