/*
 * Saves the image behind a shared model to public storage. share picks an image object, asks it
 * for a bitmap using the display width, and then requests write access to external storage through
 * the hosting BaseActivity. The file is written only in the callback for all permissions granted,
 * under a name derived from the image object. The outcome is shown as a toast on the share's
 * fragment. Nothing happens when the context is missing or is not a BaseActivity, or when no image
 * or bitmap is found.
 */
package com.valdato.snuppsdroid.share.impls;

import android.Manifest;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.permission.ActivityPermissionsCallbacks;
import com.valdato.snuppsdroid.share.ShareType;
import com.valdato.snuppsdroid.util.FileUtil;

import java.util.List;

/**
 * Share a {@link BaseImageObject} by saving the image file to the publicly
 * available storage.
 */
public final class SaveImageShare extends AbstractShare<Model> {
    /**
     * Lets the fragment supply the image to save for models that are not image objects themselves;
     * it is asked before the Item and Snuppdate lookups.
     */
    public interface SaveImageShareDelegate {
        BaseImageObject getCurrentImageObject();
    }

    /**
     * Construct the SaveImageShare.
     */
    public SaveImageShare() {
        super(ShareType.SAVEIMAGE);
    }

    @Override
    public final void share(Model model) {
        if (getContext() == null) {
            return;
        }

        // The permission request and the file write both go through BaseActivity, so any other
        // kind of context makes share a no-op.
        if (getContext() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getContext();

            BaseImageObject imageObject = null;
            // Lookup order matters: a model that is an image object is saved as is, and after that
            // a delegate fragment wins over the model's own image. So an Item shown in a delegate
            // fragment saves the fragment's current image rather than the item's base image.
            if (model instanceof BaseImageObject) {
                imageObject = (BaseImageObject) model;
            } else if (getFragment() instanceof SaveImageShareDelegate) {
                imageObject = ((SaveImageShareDelegate) getFragment()).getCurrentImageObject();
            } else if (model instanceof Item) {
                imageObject = ((Item) model).getBaseImageObject();
            } else if (model instanceof Snuppdate) {
                imageObject = ((Snuppdate) model).getView();
            }

            if (imageObject == null) {
                return;
            }

            saveToDisk(activity, imageObject);
        }
    }

    private void saveToDisk(@NonNull final BaseActivity activity,
                            @NonNull final BaseImageObject imageObject) {
        // With no bitmap there is nothing to write, so the permission prompt is skipped as well.
        final Bitmap bitmap = imageObject.getFormat(getContext().getResources().getDisplayMetrics().widthPixels);
        if (bitmap == null) {
            return;
        }

        // bitmap and imageObject are captured here and used only once every requested permission
        // is granted; the denied callbacks below do nothing.
        activity.requestPermissions(new ActivityPermissionsCallbacks() {


            @Override
            public boolean permissionShouldShowNeverAskAgainRationale() {
                return true;
            }

            @Override
            public String permissionGetNeverAskAgainRationale(List<String> perms) {
                return activity.getString(R.string.storage_permission_subtitle);
            }

            @Override
            public void permissionBackFromSettings() {

            }

            @Override
            public void onPermissionsAllGranted() {
                boolean success = FileUtil
                        .saveBitmapToPublicFolder(activity, bitmap, FileUtil
                                .getImageFileNameToSave(imageObject));
                // The fragment is read when the callback fires, so if it is null by then the file
                // is still written but no toast is shown.
                BaseFragment fragment = SaveImageShare.this.getFragment();
                if (fragment == null) {
                    return;
                }
                if (success) {
                    fragment.showTickedToast(R.string.title_saved);
                } else {
                    fragment.showErrorToast(R.string.error_default_message);
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {

            }

            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {

            }

            @Override
            public void onRequestPermissionsResult(int requestCode,
                                                   @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
