/*
 * Uploads a captured image as the current user's avatar in two asynchronous steps: the capture
 * manager produces a scaled copy, then the user's avatar saves it. On success the image record is
 * moved to the high-resolution upload state and linked to the new avatar id. The listener gets
 * true only if that record update also succeeds, and false on every failure path. A null listener
 * is allowed.
 */
package com.valdato.snuppsdroid.data;

import android.content.Context;

import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.db.ImageRecord;
import com.valdato.snuppsdroid.data.db.ImageState;
import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.data.media.ImageData;
import com.valdato.snuppsdroid.model.User;

public class AvatarManager {

	public static void updateAvatar(Context context, Long imageIdentifier, final Listeners.CompletionListener listener) {
		final CaptureManager captureManager = getCaptureManager(context);
    captureManager.retrieveImageData(imageIdentifier, Configuration.getInstance().imageMaxScaledThumbnailImageUpload(), 85, true, true, new CaptureManager.OnCaptureManagerDataRequestListener() {
			@Override
			public void onImageDataProcessFailed(Long imageId) {
				if (listener != null) {
					listener.onCompletion(false);
				}
			}

			@Override
			public void onImageDataProcessed(Long imageId, ImageData scaledImage) {
				final User me = User.getMe();
        me.getAvatar().save(scaledImage, true, new RestListener() {
					@Override
					public void onSuccess(UpdateRecord updateRecord) {
						final ImageRecord imageRecord = captureManager.getImageRecord(imageId);
						final boolean result;
						if (imageRecord != null) {
							imageRecord.state = ImageState.IMAGE_STATE_UPLOAD_HIRES;
							// Read after the save has succeeded, so it is the id of the avatar
							// just uploaded.
							imageRecord.avatarId = me.getAvatar().getAvatarId();
							result =  captureManager.updateImageRecord(imageRecord);
						}
						else {
							result = false;
						}
						if (listener != null) {
							listener.onCompletion(result);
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
		});
	}

	/**
	 * The manager is reached through the application object, so that object must be a
	 * ValdatoApplication or the cast throws.
	 */
	private static CaptureManager getCaptureManager(Context context) {
		if (context == null) {
			return null;
		}
		final ValdatoApplication applicationContext = (ValdatoApplication) context.getApplicationContext();
		return applicationContext.getCaptureManager();
	}

}
