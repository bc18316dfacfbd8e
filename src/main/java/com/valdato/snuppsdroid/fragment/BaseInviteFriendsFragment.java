/*
 * Shows a friend-invite screen for one contact source, which subclasses choose through
 * getContactType(), listing that source's contacts in a RecyclerView. onCreateView binds the views
 * and loads the Contacts model for the signed-in user and that source. The fragment listens to the
 * model's users list between onActivityCreated and onDestroyView, and reloads the adapter when it
 * changes. postContacts sends a payload to the server with a progress dialog and hides the connect
 * panel on success; failures go to onPostContactFail, which shows one of two dialogs. onFollowUser
 * changes a user's follow state optimistically and restores it if saving fails.
 */
package com.valdato.snuppsdroid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.BaseInviteFriendsAdapter;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.TableViewDecorator;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Contacts;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.TitledImageButton;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseInviteFriendsFragment
	extends BaseRecyclerFragment<Contacts, BaseInviteFriendsAdapter>
	implements ChangedListListener
{
	@BindView(R.id.title_social_connect)                     TextView titleConnect;
	@BindView(R.id.subtitle_social_connect)                  TextView subtitleConnect;
	@BindView(R.id.action_social_connect)                    TitledImageButton actionSocialConnect;
	@BindView(R.id.permission_container)                     LinearLayout connectContainer;
	@BindView(R.id.empty_state_title)                        TextView emptyStateTitle;
	@BindView(R.id.empty_state_message)                      TextView emptyStateMessage;
	@BindView(R.id.empty_state_button)                       TitledImageButton emptyStateButton;
	@BindView(R.id.empty_state)                              LinearLayout emptyStateContainer;

	protected Unbinder unbinder;

	//======================================================
	// Lifecycle
	//======================================================
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// Inflating and binding here means every @BindView field is set before onViewCreated,
		// where setupSocialConnectView writes to them.
		View view = inflater.inflate(R.layout.fragment_invite_users, container, false);
		unbinder = ButterKnife.bind(this, view);
		// getContactType() is abstract, so the subclass decides which contact list the model
		// holds.
		setModel(Contacts.get(User.getMe().getUserId(), getContactType()));

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		setupSocialConnectView();
		setErrorHandlingEnabled(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		if (getModel() != null)
		{
			// The listener is added only when a model was set, and onDestroyView removes it under
			// the same check, so registrations stay paired.
			model.getUsers().addListener(this);
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (getModel() != null)
		{
			model.getUsers().removeListener(this);
		}

		// Unbinding after super.onDestroyView() nulls the bound view fields, so view callbacks
		// must not run after this point.
		unbinder.unbind();
	}

	@Override
	public void onChangedList(BaseChangeList list, List<Change> changes)
	{
		// Only changes to the users list trigger a reload, even though the rows come from the
		// contacts list; changes to other lists are ignored.
		if (list == model.getUsers() && adapter != null)
		{
			adapter.reloadData();
		}
	}

	//======================================================
	// RecyclerView
	//======================================================
	@Override
	protected BaseChangeList dataSource()
	{
		// The recycler rows come from the contacts list, not from the users list watched in
		// onChangedList.
		return model.getContacts();
	}

	@Override
	protected RecyclerView.ItemDecoration getSpaceDecoration()
	{
		TableViewDecorator decorator = new TableViewDecorator(getContext());
		// Section boundaries use the same line divider as the rows, so sections are not set apart
		// by wider gaps.
		decorator.setSectionDivider(decorator.getLineDivider());
		return decorator;
	}

	@Override
	protected int recyclerViewId()
	{
		return R.id.recycler_view;
	}

	//======================================================
	// ui
	//======================================================
	@Override
	protected void setEmptyDataViewVisibility()
	{
		super.setEmptyDataViewVisibility();

		// The empty-state hook runs only while the fragment is resumed and the empty view exists,
		// so subclasses can safely touch its views there.
		if (isResumed())
		{
			if (getEmptyDataView(emptyDataViewResourceId) != null)
			{
				setupEmptyStateView();
			}
		}
	}

	/**
	 * Hook that does nothing here; subclasses fill in emptyStateTitle, emptyStateMessage and
	 * emptyStateButton.
	 */
	protected void setupEmptyStateView()
	{
	}

	@Override
	protected CharSequence getFragmentTitle()
	{
		return null;
	}

	private void setupSocialConnectView()
	{
		// A null type or one not handled below leaves the connect panel with whatever its layout
		// defines.
		Contacts.ContactsType contactType = getContactType();
		if (contactType == null)
		{
			return;
		}

		// The shared subtitle is replaced only for ADDRESSBOOK; FACEBOOK and TWITTER keep it and
		// differ only in background, icon and action text.
		int subtitle = R.string.friends_invite_find_subtitle;
		int background;
		int icon;
		int connectAction;

		switch (contactType)
		{
			case FACEBOOK:
				background = R.drawable.button_facebook_r100_background_selector;
				icon = R.drawable.icon_accessory_facebook_white;
				connectAction = R.string.facebook_connect_action;
				break;
			case TWITTER:
				background = R.drawable.button_twitter_r100_background_selector;
				icon = R.drawable.icon_accessory_twitter_white;
				connectAction = R.string.twitter_connect_action;
				break;
			case ADDRESSBOOK:
				subtitle = R.string.gatekeeper_sign_up_find_friends_subtitle;
				background = R.drawable.button_contacts_r100_background_selector;
				icon = R.drawable.icon_accessory_contacts_invite;
				connectAction = R.string.friends_invite_contacts_connect_action;
				break;
			default:
				return;
		}

		titleConnect.setText(R.string.friends_invite_find_title);
		subtitleConnect.setText(subtitle);
		actionSocialConnect.setBackgroundResource(background);
		actionSocialConnect.setIconView(icon);
		actionSocialConnect.setTitle(getString(connectAction));
	}

	//======================================================
	// Models
	//======================================================
	protected void onFollowUser(final User user)
	{
		// Users without a follow record are ignored.
		if (user.getFollow() != null)
		{
			final FollowedState previousState = user.getFollow().getFollowed();
			boolean isProtectedUser = user.getIsProtectedUser();
			FollowedState tempState = FollowedState.NOT_FOLLOWED;

			// Only a user who is currently NOT_FOLLOWED goes on; for one already followed,
			// requested or with no state, the method returns without changing anything.
			if (previousState != null && previousState.equals(FollowedState.NOT_FOLLOWED))
			{
				// A protected account becomes FOLLOW_REQUESTED, any other becomes FOLLOWED.
				tempState = isProtectedUser ? FollowedState.FOLLOW_REQUESTED : FollowedState.FOLLOWED;
			}
			else
			{
				return;
			}
			final FollowedState followedState = tempState;

			// Update
			user.getFollow().setFollowedAndUpdateModels(FollowedState.FOLLOWED);
			user.getFollow().save(new RestListener()
			{
				@Override
				public void onSuccess(UpdateRecord updateRecord)
				{
				}

				@Override
				public void onFailure(UpdateRecord updateRecord)
				{
					// A failed save restores the state captured before any change, so the UI goes
					// back to NOT_FOLLOWED.
					user.getFollow().setFollowedAndUpdateModels(previousState);
				}
			});

			// UI
			user.getFollow().setFollowedAndUpdateModels(followedState);
		}
	}

	//======================================================
	// HTTP
	//======================================================
	protected void onPostContactFail(UpdateRecord updateRecord)
	{
		// A 400 response shows the account-mismatch dialog; every other failure shows the default
		// error dialog.
		if (updateRecord.getResponse().getStatusCodeValue() == 400)
		{
			MaterialDialog.Builder builder = getMismatchDialog();
			// The dialog is built first but shown only when the fragment is resumed and visible to
			// the user; otherwise the error is dropped without notice.
			if (!isResumed() || !getUserVisibleHint())
			{
				return;
			}

			builder.show();
		}
		else
		{
			MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
				.content(R.string.error_default_message)
				.positiveText(R.string.action_ok)
				.onPositive(new MaterialDialog.SingleButtonCallback()
				{
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
					{
						dialog.dismiss();
					}
				});
			if (!isResumed() || !getUserVisibleHint())
			{
				return;
			}

			builder.show();
		}
	}

	protected void postContacts(Contacts contacts, JSONObject payload)
	{
		// Returns before doing any work when the fragment is not attached, because getContext()
		// and getString() need an activity.
		if (!isAdded())
		{return;}

		final MaterialDialog progress =
			ProgressDialogLauncher.getDialogBuilder(
				getContext(), getString(R.string.title_loading))
								  .build();
		if (progress == null)
		{
			return;
		}
		// The request is still sent when the fragment is not visible; only the progress dialog is
		// left unshown.
		if (isResumed() && getUserVisibleHint())
		{
			progress.show();
		}

		contacts.postContacts(payload, new RestListener()
		{
			@Override
			public void onSuccess(UpdateRecord updateRecord)
			{
				// Success is ignored when the fragment is not resumed or not visible, so the
				// connect panel stays shown and the list is not reloaded.
				if (!isResumed() || !getUserVisibleHint())
				{
					return;
				}
				ProgressDialogLauncher.dismiss(progress);
				// Once contacts are posted, the connect panel is hidden and the list is reloaded
				// to show the new data.
				connectContainer.setVisibility(View.GONE);
				adapter.reloadData();
			}

			@Override
			public void onFailure(UpdateRecord updateRecord)
			{
				// The progress dialog is dismissed on failure only while the fragment is resumed;
				// the failure is handed on either way.
				if (isResumed())
				{
					ProgressDialogLauncher.dismiss(progress);
				}
				onPostContactFail(updateRecord);
			}
		});
	}

	/**
	 * Supplies the contact source that picks both the model and the look of the connect panel.
	 */
	protected abstract Contacts.ContactsType getContactType();

	private MaterialDialog.Builder getMismatchDialog()
	{
		return new MaterialDialog.Builder(getContext())
			.content(R.string.friends_invite_account_mismatch_alert_message)
			.positiveText(getString(R.string.action_ok))
			.cancelable(false)
			.onPositive((dialog, which) -> dialog.dismiss());
	}

}
