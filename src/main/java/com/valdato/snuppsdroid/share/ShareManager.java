/*
 * Offers share actions for a model object and runs the one the user picks. A model is first turned
 * into a share record. Its share types are cut down to those with an implementation and, for
 * intent-based ones, to those some installed app can receive. The record then either fills a
 * bottom-sheet picker or is shared directly with one type. A chosen type is dispatched by its
 * implementation class: URL shares first fetch a link from the server, intent shares hand off to
 * another app, and the rest act on the model directly. Picking a user in the sheet sends the model
 * as a direct message instead.
 */
package com.valdato.snuppsdroid.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.ShareMedium;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.model.Block;
import com.valdato.snuppsdroid.model.Exportable;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.MessageContentType;
import com.valdato.snuppsdroid.model.MessageType;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.share.impls.AbstractIntentShare;
import com.valdato.snuppsdroid.share.impls.AbstractLinkShare;
import com.valdato.snuppsdroid.share.impls.BlockShare;
import com.valdato.snuppsdroid.share.impls.EbayShare;
import com.valdato.snuppsdroid.share.impls.ExportShare;
import com.valdato.snuppsdroid.share.impls.GroupShare;
import com.valdato.snuppsdroid.share.impls.IntentShareParam;
import com.valdato.snuppsdroid.share.impls.ReportShare;
import com.valdato.snuppsdroid.share.impls.SaveImageShare;
import com.valdato.snuppsdroid.share.impls.Share;
import com.valdato.snuppsdroid.share.impls.ShareUrl;
import com.valdato.snuppsdroid.tips.service.TipReadAction;
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService;
import com.valdato.snuppsdroid.util.DialogUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareManager {

	// Data

	private static List<ResolveInfo> resolveInfoList;

	private ShareManager() {}

	/**
	 * Ask all impls if they are available with the provided shareTypes
	 */
	public static List<ShareType> getAvailableShareTypes(final Context context, final BaseFragment fragment, final List<ShareType> shareTypes) {
		// Keeps the input order and drops any type whose implementation is null. Context and
		// fragment are set on every non-null implementation, even one that is dropped later. An
		// intent share that already holds a resolve info is kept as it is; otherwise it takes the
		// first installed activity it accepts, and it is dropped when none matches. For intent
		// shares, the type added comes from the implementation, not from the loop variable.
		List<ShareType> availableShareTypes = new ArrayList<>();
		for (ShareType shareType : shareTypes) {
			Share shareImpl = shareType.getShareImpl(context);
			if (shareImpl != null) {
				shareImpl.setContext(context);
				shareImpl.setFragment(fragment);
				if (shareImpl instanceof AbstractIntentShare) {
					AbstractIntentShare intentShare = (AbstractIntentShare) shareImpl;
					if (intentShare.getResolveInfo() == null) {
						// Only the first match is used, in the order the package manager returned
						// the activities.
						for (ResolveInfo resolveInfo : getResolveInfoList(context)) {
							if (intentShare.isAvailable(resolveInfo)) {
								intentShare.setResolveInfo(resolveInfo);
								availableShareTypes.add(intentShare.getShareType());
								break;
							}
						}
					} else availableShareTypes.add(intentShare.getShareType());
				} else {
					availableShareTypes.add(shareType);
				}
			}
		}
		return availableShareTypes;
	}

	/**
	 * Share settings for a defined share type
	 */
	public static void share(@NonNull final Context context, @NonNull final BaseFragment fragment, @NonNull final Model model, final ShareType shareType) {
		// The record's filtered type list is not checked here. The requested type is shared
		// whether or not it was found available.
		ShareRecord shareRecord = getShareRecord(context, fragment, model);
		if (shareRecord == null) {
			LogUtil.error("Share Record not valid");
			return;
		}

		share(context, fragment, shareType, shareRecord);
	}

	/**
	 * Share settings sheet for multiple share types
	 */
	public static void share(@NonNull final Context context, @NonNull final BaseFragment fragment, @NonNull final Model model) {
		ShareRecord shareRecord = getShareRecord(context, fragment, model);
		if (shareRecord == null) {
			LogUtil.error("Share Record not valid");
			return;
		}

		// Prepare Share View
		int titleId = ShareModelUtil.shareViewTitle(model);
		// Sending to a user is turned off only when the model is a User and the Block record for
		// the current user's id and that user's id reports blocked.
		boolean isAllowedSendToUser = !isUserBlocked(model);
		ShareView shareView = new ShareView(context, shareRecord, titleId, isAllowedSendToUser);
		BottomSheetDialog dialog = sheetDialog(context, shareView);
		
		DialogUtil.setSoftInputAdjustPan(fragment.getActivity(), dialog);

		// Each callback dismisses the sheet first. A user pick then sends a direct message, and a
		// share pick records analytics, marks the tip read and runs the share.
		shareView.setDelegate(new ShareView.ShareViewDelegate() {
			@Override
			public void onSelectUser(final ShareView shareView, final User user) {
				if (dialog != null) {
					dialog.dismiss();
				}

				// Analytics
				DeepAnalytics.getInstance().trackInteraction(InteractionType.SHARE_TO_DIRECT_MESSAGE, AnalyticsViewName.getFrom(model), (Base57Model) model);

				shareTo(context, fragment, shareRecord, user);
			}

			@Override
			public void onShareItem(final ShareView shareView, final ShareType shareType) {
				if (dialog != null) {
					dialog.dismiss();
				}

				// Analytics
				trackInteraction(shareType);

				// Only picks from the share list mark this tip as read; sending to a user does
				// not.
				TipsAndTricksService.markAsRead(context, TipReadAction.ShareItemSocial);

				share(context, fragment, shareType, shareRecord);
			}

			@Override
			public void onCancel(final ShareView shareView) {
				EventUtil.trackEvent(context, "Share Cancel");
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			private void trackInteraction(ShareType shareType) {
				// Social apps map to one interaction type, while LINKCOPY, SAVEIMAGE and MORE send
				// none. An unmapped type only logs a warning. This is separate from the named
				// event that doEventTracking logs later for the same pick.
				InteractionType interactionType = null;
				switch (shareType){
					case INSTAGRAM:
					case FACEBOOK:
					case PINTEREST:
					case TWITTER:
					case WHATSAPP:
					case GMAIL:
					case INBOX:
					case FACEBOOKMESSENGER:
					case MESSAGING:
						interactionType = InteractionType.SHARE_TO_SOCIAL;
						break;
					case GROUP:
						interactionType = InteractionType.SHARE_TO_GROUP;
						break;
					case EXPORT:
						interactionType = InteractionType.EXPORT;
						break;
					case REPORT:
						interactionType = InteractionType.REPORT;
						break;
					case LINKCOPY:
					case SAVEIMAGE:
					case MORE:
						// No interaction type to send
						break;
					default:
						LogUtil.warn("DeepAnalytics -> Unable to find an appropriate interaction type for the provided shareType (" + shareType + ").");
						break;
				}

				if (interactionType != null)
					DeepAnalytics.getInstance().trackInteraction(interactionType, AnalyticsViewName.getFrom(model), (Base57Model) model);
			}
		});

		dialog.show();
	}

	private static boolean isUserBlocked(@Nullable final Model model) {
		if (!(model instanceof User)) return false;

		User me = User.getMe();
		String userId = me.getUserId();

		User user = (User) model;
		Block block = Block.get(userId, user.getUserId());

		return block.isBlocked();
	}

	// Private Stuff

	private static void share(final Context context, final BaseFragment fragment, final ShareType shareType, final ShareRecord shareRecord) {
		// Tracking runs before the share starts, so the event is logged even if the server call
		// for a link fails later.
		Share shareImpl = shareType.getShareImpl(context);
		if (shareImpl == null) return;

		// do event tracking
		doEventTracking(context, shareType);

		// ShareUrl is tested first, so an implementation that is also an intent or link share uses
		// the server-made URL. shareLink then routes it to intent or link handling.
		if (shareImpl instanceof ShareUrl) {
			final MaterialDialog dialog = ProgressDialogLauncher.show(context, R.string.title_loading);
			// Not cancelable, so the user waits for the server reply; each callback dismisses it.
			dialog.setCancelable(false);

			final ShareMedium medium = ((ShareUrl) shareImpl).getMedium();

			Set<ShareMedium> mediums = new HashSet<>();
			mediums.add(medium);
			ModelObject.restApiManager.shareLink(shareRecord.getModel(), mediums, new RestListener() {
				@Override
				public void onSuccess(final UpdateRecord updateRecord) {
					dialog.dismiss();
					try {
						JSONObject jsonObject = updateRecord.getResponse().getJson();
						// OTHER or a null medium reads the generic outgoingLinkURL key; any other
						// medium reads the key named by its getName.
						String shareUrl = ShareMedium.OTHER.equals(medium) || medium == null
								? jsonObject.getString("outgoingLinkURL")
								: jsonObject.getString(medium.getName());

						shareLink(context, shareImpl, shareRecord, shareUrl);
					} catch (JSONException e) {
						dialog.dismiss();
						e.printStackTrace();
						fragment.showErrorToast(R.string.error_default_message);
					}
				}

				@Override
				public void onFailure(final UpdateRecord updateRecord) {
					dialog.dismiss();

					fragment.showErrorToast(R.string.error_default_message);
				}
			});

		} else if (shareImpl instanceof AbstractIntentShare) {
			// The eBay, export and block branches also require a matching model type. When no
			// branch matches, nothing is shared and the user gets no message.
			shareIntent(context, (AbstractIntentShare) shareImpl, shareRecord, null);
		} else if (shareImpl instanceof EbayShare && shareRecord.getModel() instanceof Item) {
			((EbayShare) shareImpl).share((Item) shareRecord.getModel());
		} else if (shareImpl instanceof ExportShare && shareRecord.getModel() instanceof Exportable) {
			((ExportShare) shareImpl).share((Exportable) shareRecord.getModel());
		} else if (shareImpl instanceof ReportShare) {
			((ReportShare) shareImpl).share(shareRecord.getModel());
		} else if (shareImpl instanceof BlockShare && shareRecord.getModel() instanceof User) {
			((BlockShare) shareImpl).share((User) shareRecord.getModel());
		} else if (shareImpl instanceof SaveImageShare) {
			((SaveImageShare) shareImpl).share(shareRecord.getModel());
		} else if (shareImpl instanceof GroupShare) {
			((GroupShare) shareImpl).share((GroupShareable) shareRecord.getModel());
		}
	}

	/**
	 * A share that is neither an intent nor a link share drops the URL without effect.
	 */
	private static void shareLink(final Context context, final Share share, final ShareRecord shareRecord, final String shareUrl) {
		if (share instanceof AbstractIntentShare) {
			shareIntent(context, (AbstractIntentShare) share, shareRecord, shareUrl);
		} else if (share instanceof AbstractLinkShare) {
			((AbstractLinkShare) share).share(shareUrl);
		}
	}

	/**
	 * Parameters are built from the share type, the record and the URL, which is null for plain
	 * intent shares. A null result cancels the share.
	 */
	private static void shareIntent(final Context context, final AbstractIntentShare intentShare, final ShareRecord shareRecord, final String shareUrl) {
		IntentShareParam intentShareParam = ShareModelUtil.intentShareParam(context, intentShare.getShareType(), shareRecord, shareUrl);
		if (intentShareParam == null) return;

		intentShare.share(intentShareParam);
	}

	/**
	 * Builds a content message to the picked user that points at the model, with the record owner
	 * as the content user. Missing context, record, user, model or owner ends the call without
	 * feedback.
	 */
	private static void shareTo(final Context context, final BaseFragment fragment, final ShareRecord shareRecord, final User user) {
		if (context == null
				|| shareRecord == null
				|| user == null
				|| shareRecord.getModel() == null
				|| shareRecord.getOwner() == null) return;

		final Model model = shareRecord.getModel();

		EventUtil.trackEvent(context, "Selected Send to User");

		final Message message = Message.getNew(user.getUserId());
		if (message == null) return;
		message.setMessageType(MessageType.MESSAGE_TYPE_CONTENT);
		message.setContentUserId(shareRecord.getOwner().getUserId());
		if (model instanceof Shelf) {
			message.setContentShelfId(((Shelf) model).getShelfId());
			message.setMessageContentType(MessageContentType.MESSAGE_CONTENT_TYPE_SHELF);
		} else if (model instanceof Item) {
			message.setContentItemId(((Item) model).getItemId());
			message.setMessageContentType(MessageContentType.MESSAGE_CONTENT_TYPE_ITEM);
		} else if (model instanceof Snuppdate) {
			message.setContentSnuppdateId(((Snuppdate) model).getSnuppdateId());
			message.setMessageContentType(MessageContentType.MESSAGE_CONTENT_TYPE_SNUPPDATE);
		} else if (model instanceof User) {
			// For a User model only the content type is set; the user it points at is the owner id
			// set above.
			message.setMessageContentType(MessageContentType.MESSAGE_CONTENT_TYPE_USER);
		} else if (model instanceof Group) {
			Group group = (Group) model;
			// For a private group, the message becomes plain text holding the group's clipboard
			// share link fetched from the server. The return keeps the send at the end from also
			// running before the link arrives.
			if (!group.getPrivacyPublic()) {
				message.setMessageType(MessageType.MESSAGE_TYPE_TEXT);
				Set<ShareMedium> mediums = new HashSet<>();
				mediums.add(ShareMedium.CLIPBOARD);
				ModelObject.restApiManager.shareLink(group, mediums, new RestListener() {
					@Override
					public void onSuccess(final UpdateRecord updateRecord) {
						try {
							JSONObject jsonObject = updateRecord.getResponse().getJson();
							String url = jsonObject.getString(ShareMedium.CLIPBOARD.getName());
							message.setText(url);
							sentThreadMessage(context, fragment, user, message);
						} catch (JSONException e) {
							e.printStackTrace();
							fragment.showErrorToast(R.string.error_default_message);
						}
					}

					@Override
					public void onFailure(final UpdateRecord updateRecord) {
						fragment.showErrorToast(R.string.error_default_message);
					}
				});
				return;
			}

			message.setContentGroupId(group.getGroupId());
			message.setMessageContentType(MessageContentType.MESSAGE_CONTENT_TYPE_GROUP);
		} else if (model instanceof GroupPost) {
			GroupPost groupPost = (GroupPost) model;

			message.setContentGroupId(groupPost.getGroupId());
			message.setContentPostId(groupPost.getPostId());
			message.setMessageContentType(MessageContentType.MESSAGE_CONTENT_TYPE_POST);
		}

		// A model type matched by no branch is still sent, carrying only the content message type
		// and the content user.
		sentThreadMessage(context, fragment, user, message);
	}

	private static void sentThreadMessage(final Context context, final BaseFragment fragment, final User user, final Message message) {
		// Blocks with a non-cancelable progress dialog until the send finishes; both outcomes
		// dismiss it and show a toast.
		final MaterialDialog dialog = ProgressDialogLauncher.show(context, R.string.title_loading);
		dialog.setCancelable(false);
		com.valdato.snuppsdroid.model.Thread thread = com.valdato.snuppsdroid.model.Thread.get(user.getUserId());
		thread.sendMessage(message, new RestListener() {
			@Override
			public void onSuccess(final UpdateRecord updateRecord) {
				dialog.dismiss();
				fragment.showTickedToast(R.string.title_sent);
			}

			@Override
			public void onFailure(final UpdateRecord updateRecord) {
				dialog.dismiss();
				fragment.showErrorToast(R.string.error_default_message);
			}
		});
	}

	private static BottomSheetDialog sheetDialog(final Context context, final ShareView shareView) {
		BottomSheetDialog dialog = new BottomSheetDialog(context);
		// The content view must be set first, because the sheet container that getParent returns
		// exists only after it.
		dialog.setContentView(shareView);

		View parent = (View) shareView.getParent();
		BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
		// MATCH_PARENT is -1, the same value BottomSheetBehavior treats as automatic peek height,
		// not as a full-height peek.
		behavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		shareView.requestLayout();

		return dialog;
	}

	private static ShareRecord getShareRecord(final Context context, final BaseFragment fragment, final Model model) {
		if (context == null || fragment == null || model == null) return null;

		// ShareModelUtil supplies the model's candidate types. The record is rebuilt with only the
		// available ones, keeping the model, owner and message flag. The result is null when any
		// input is null or the model yields no record.
		ShareRecord shareRecord = ShareModelUtil.shareRecord(context, model);
		if (shareRecord == null) return null;

		List<ShareType> shareTypes = ShareManager.getAvailableShareTypes(context, fragment, shareRecord.getShareTypes());
		return new ShareRecord(shareTypes, shareRecord.getModel(), shareRecord.getOwner(), shareRecord.isSendableByMessage());
	}

	private static List<ResolveInfo> getResolveInfoList(final Context context) {
		if (context == null) return null;

		// The query runs once and is cached in a static field. Later contexts are ignored, and
		// apps installed or removed afterwards are not seen.
		if (resolveInfoList == null) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("*/*");
			String[] mimes = {"image/*", "text/plain"};
			intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);

			PackageManager packageManager = context.getPackageManager();
			resolveInfoList = packageManager.queryIntentActivities(intent, 0);
		}

		return resolveInfoList;
	}

	private static void doEventTracking(Context context, ShareType shareType) {
		// Logs one named event per type, with GMAIL and INBOX sharing the mail event; null input
		// logs nothing.
		if (context == null || shareType == null) return;

		switch (shareType) {
			case BLOCK:
				EventUtil.trackEvent(context, "Block User");
				break;
			case EBAY:
				EventUtil.trackEvent(context, "Share to Ebay");
				break;
			case EXPORT:
				EventUtil.trackEvent(context, "Share to Export");
				break;
			case FACEBOOK:
				EventUtil.trackEvent(context, "Share to Facebook");
				break;
			case FACEBOOKMESSENGER:
				EventUtil.trackEvent(context, "Share to Facebook Messenger");
				break;
			case GMAIL:
			case INBOX:
				EventUtil.trackEvent(context, "Share to Mail");
				break;
			case GROUP:
				EventUtil.trackEvent(context, "Share to Group");
				break;
			case INSTAGRAM:
				EventUtil.trackEvent(context, "Share to Instagram");
				break;
			case LINKCOPY:
				EventUtil.trackEvent(context, "Copied Link");
				break;
			case WHATSAPP:
				EventUtil.trackEvent(context, "Share to Whatsapp");
				break;
			case MESSAGING:
				EventUtil.trackEvent(context, "Share to Messaging");
				break;
			case MORE:
				EventUtil.trackEvent(context, "Share to More");
				break;
			case PINTEREST:
				EventUtil.trackEvent(context, "Share to Pinterest");
				break;
			case REPORT:
				EventUtil.trackEvent(context, "Reported");
				break;
			case SAVEIMAGE:
				EventUtil.trackEvent(context, "Saved Image");
				break;
			case TWITTER:
				EventUtil.trackEvent(context, "Share to Twitter");
				break;
		}
	}
}
