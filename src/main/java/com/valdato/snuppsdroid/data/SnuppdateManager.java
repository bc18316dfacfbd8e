/*
 * Creates, deletes and edits the current user's snuppdates, keeping the user's loaded snuppdate
 * list and its total and public counts in step with each server call. Adds and deletes change the
 * list before the request is sent and undo that change on failure. Each public method reports the
 * outcome as one boolean to an optional completion listener. Creation chains three steps: save the
 * snuppdate, upload a scaled image for its view, then update the local image record to the next
 * upload state.
 */
package com.valdato.snuppsdroid.data;

import android.content.Context;

import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.db.ImageRecord;
import com.valdato.snuppsdroid.data.db.ImageState;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.data.media.ImageData;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateItemTag;
import com.valdato.snuppsdroid.model.SnuppdateUserTag;
import com.valdato.snuppsdroid.model.Snuppdates;
import com.valdato.snuppsdroid.model.User;

import java.util.Date;
import java.util.List;

public class SnuppdateManager {
    /**
     * Every failed step reports false; after the full chain the listener gets whether the image
     * record update succeeded.
     */
    public static void createSnuppdate(final Context context, final Snuppdate snuppdate, final Long imageRecordManagerId, final Listeners.CompletionListener listener) {
        addSnuppdate(snuppdate, new RestListener() {
            @Override
            public void onSuccess(final UpdateRecord updateRecord) {
                // The saved record comes from the update record and later takes the place, in the
                // list, of the snuppdate that was passed in.
                final Snuppdate snuppdateRecord = (Snuppdate) updateRecord.getSaveRecord().getObject();
                final CaptureManager captureManager = getCaptureManager(context);

                // With no capture manager (a null context) the listener gets false, although the
                // snuppdate is already saved and stays in the list.
                if (captureManager == null) {
                    if (listener != null) {
                        listener.onCompletion(false);
                    }
                }
                else {
                    int maxDimension = Configuration.getInstance().imageMaxScaledThumbnailImageUpload();

                    captureManager.retrieveImageData(imageRecordManagerId, maxDimension, 85, true, true, new CaptureManager.OnCaptureManagerDataRequestListener() {

                        @Override
                        public void onImageDataProcessed(Long localId, ImageData imageData) {
                            snuppdateRecord.getView().save(imageData, new RestListener() {

                                @Override
                                public void onSuccess(UpdateRecord updateRecord) {
                                    // The list entry is swapped only after the view image has been
                                    // saved.
                                    replaceSnuppdate(User.getMe().getSnuppdates(), snuppdate, snuppdateRecord);
                                    ImageRecord imageRecord = captureManager.getImageRecord(localId);
                                    // The image record is linked to the saved snuppdate and view
                                    // ids and set to IMAGE_STATE_UPLOAD_HIRES before it is written
                                    // back.
                                    imageRecord.snuppdateId = snuppdateRecord.getSnuppdateId();
                                    imageRecord.viewId = snuppdateRecord.getViewId();
                                    imageRecord.state = ImageState.IMAGE_STATE_UPLOAD_HIRES;
                                    boolean updated = captureManager.updateImageRecord(imageRecord);
                                    if (listener != null) {
                                        listener.onCompletion(updated);
                                    }
                                }

                                @Override
                                public void onFailure(UpdateRecord updateRecord) {
                                    if (listener != null) {
                                        listener.onCompletion(false);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onImageDataProcessFailed(Long localId) {
                            if (listener != null) {
                                listener.onCompletion(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onCompletion(false);
                }
            }
        });
    }

    /**
     * The snuppdate leaves the list at once and is put back at its old index if the delete fails;
     * the listener gets true on success and false on failure.
     */
    public static void deleteSnuppdate(final Snuppdate snuppdate, final Listeners.CompletionListener listener) {

        removeSnuppdate(snuppdate, new RestListener() {

            @Override
            public void onSuccess(UpdateRecord updateRecord) {

                final Snuppdates snuppdates = User.getMe().getSnuppdates();

                // A plain list removal with no count changes; removeFromSnuppdates already
                // adjusted the counts when the delete began.
                if (snuppdates.getSnuppdates().contains(snuppdate))
                    snuppdates.getSnuppdates().remove(snuppdate);

                if (listener != null) {
                    listener.onCompletion(true);
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                // Clears the deleted flag set below once the request has been started.
                snuppdate.setDeleted(false);
                if (listener != null) {
                    listener.onCompletion(false);
                }

            }
        });
        snuppdate.setDeleted(true);
    }
    
    public static void setSnuppdateValues(final Snuppdate snuppdate, final String caption, final boolean privacyPublic, final List<SnuppdateItemTag> taggedItems, final List<SnuppdateUserTag> taggedUsers) {
        // The caption is trimmed; a null caption stays null.
        snuppdate.setCaption(caption != null ? caption.trim() : caption);
        // The old flag is read before the setter so the count update below can tell whether it
        // changed.
        final boolean wasPublic = snuppdate.getPrivacyPublic();
        snuppdate.setPrivacyPublic(privacyPublic);

        // Tags are replaced wholesale: both lists are emptied here and refilled from the
        // arguments, which therefore must not be null.
        snuppdate.getItemTags().removeAll(snuppdate.getItemTags());
        snuppdate.getUserTags().removeAll(snuppdate.getUserTags());

        final Snuppdates snuppdates = User.getMe().getSnuppdates();
        // An edit that changes the flag moves the public count by one; a new snuppdate is
        // counted when it is added to the list.
        if (!snuppdate.isProvisional() && wasPublic != privacyPublic) {
            // Example: a stored public count of 4 becomes 5 on a switch to public and 3 on a
            // switch to private.
            snuppdates.setPublicCount(privacyPublic ? getSnuppdatesPublicCount(snuppdates) + 1 : getSnuppdatesPublicCount(snuppdates) - 1);
        }

        for(final SnuppdateItemTag taggedItem: taggedItems) {
            snuppdate.getItemTags().add(taggedItem);
        }
        for (final SnuppdateUserTag taggedUser: taggedUsers) {
            snuppdate.getUserTags().add(taggedUser);
        }
    }

    /**
     * Only saves; the list and its counts are not touched here, since setSnuppdateValues already
     * adjusted the public count.
     */
    public static void updateSnuppdate(final Snuppdate snuppdate, final Listeners.CompletionListener listener) {
        snuppdate.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onCompletion(true);
                }

            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onCompletion(false);
                }
            }
        });
    }

    private static void addSnuppdate(final Snuppdate snuppdate, final RestListener listener) {
        final User me = User.getMe();
        final Snuppdates snuppdates = me.getSnuppdates();
        // Owner and creation time are set before the snuppdate is listed and saved; the time is
        // the device clock passed through the connection manager's serverTime.
        snuppdate.setUserId(me.getUserId());

        snuppdate.setCreated(ModelObject.restApiManager.getConnectionManager().serverTime(new Date().getTime()));
        // Inserted at the top before the save, so the list shows it at once; a failed save takes
        // it out again.
        SnuppdateManager.addToSnuppdates(snuppdates, snuppdate, 0);
        snuppdate.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onSuccess(updateRecord);
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onFailure(updateRecord);
                }
                // The caller's listener runs before the snuppdate is taken back out of the list.
                SnuppdateManager.removeFromSnuppdates(snuppdates, snuppdate);
            }
        });
    }

    private static void removeSnuppdate(final Snuppdate snuppdate, final RestListener listener) {
        final Snuppdates snuppdates = User.getMe().getSnuppdates();
        // The old position is kept so a failed delete puts the snuppdate back where it was; -1
        // means it was not listed and it is not re-added.
        final int index = SnuppdateManager.removeFromSnuppdates(snuppdates, snuppdate);

        snuppdate.delete(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onSuccess(updateRecord);
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onFailure(updateRecord);
                }
                if (index >= 0) {
                    SnuppdateManager.addToSnuppdates(snuppdates, snuppdate, index);
                }
            }
        });
    }

    private static void replaceSnuppdate(final Snuppdates snuppdates, final Snuppdate oldSnuppdate, final Snuppdate newSnuppdate) {
        // indexOf finds the old entry by equality; if it is absent the list is left unchanged.
        final int index = snuppdates.getSnuppdates().indexOf(oldSnuppdate);

        if (index >= 0) {
            snuppdates.getSnuppdates().set(index, newSnuppdate);
        }
    }

    private static int removeFromSnuppdates(final Snuppdates snuppdates, final Snuppdate snuppdate) {
        final ChangeModelList<Snuppdate> list = snuppdates.getSnuppdates();
        final int index = list.indexOf(snuppdate);
        // A snuppdate opened from outside the loaded list (a notification, a link) is not in it:
        // then there is nothing to remove and -1 is returned.
        if (index < 0) {
            return index;
        }
        // The total is read before the removal, so when no total is stored the fallback uses the
        // size before removal: 3 loaded items give a total of 2.
        final long totalCount = SnuppdateManager.getSnuppdatesTotalCount(snuppdates);
        list.remove(index);
        snuppdates.setTotalCount(totalCount - 1);
        // The public count drops only for a public snuppdate.
        if (snuppdate.getPrivacyPublic()) {
            snuppdates.setPublicCount(SnuppdateManager.getSnuppdatesPublicCount(snuppdates) - 1);
        }
        // Listeners are told after the list and both counts are updated.
        snuppdates.dispatchToRefreshListeners();

        return index;
    }

    private static void addToSnuppdates(final Snuppdates snuppdates, final Snuppdate snuppdate, final int index) {
        // Read before inserting: with no stored total and 3 loaded items the new total is 4; index
        // must lie between 0 and the list size.
        final long totalCount = SnuppdateManager.getSnuppdatesTotalCount(snuppdates);
        snuppdates.getSnuppdates().add(index, snuppdate);
        snuppdates.setTotalCount(totalCount + 1);
        if (snuppdate.getPrivacyPublic()) {
            snuppdates.setPublicCount(SnuppdateManager.getSnuppdatesPublicCount(snuppdates) + 1);
        }
        snuppdates.dispatchToRefreshListeners();
    }

    private static long getSnuppdatesTotalCount(final Snuppdates snuppdates) {
        // With no stored total the loaded list size stands in for it.
        return snuppdates.getTotalCount() == null ? snuppdates.getSnuppdates().size() : snuppdates.getTotalCount();
    }

    private static long getSnuppdatesPublicCount(final Snuppdates snuppdates) {
        // A missing public count counts as 0.
        return snuppdates.getPublicCount() == null ? 0 : snuppdates.getPublicCount();
    }

    private static CaptureManager getCaptureManager(Context context) {
        if (context == null) {
            return null;
        }
        // The application context is cast to ValdatoApplication to reach its capture manager.
        ValdatoApplication valdatoApplication = (ValdatoApplication) context.getApplicationContext();
        return valdatoApplication.getCaptureManager();
    }
}
