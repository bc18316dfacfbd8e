/*
 * Mutable record for one captured image. It holds the owner and target ids, crop and orientation
 * data, upload state, and the image as bytes, a file path or a bitmap. cloneTo copies the
 * descriptive fields into another record so a new image can reuse the same targeting and geometry.
 * It carries over no state, pixel data, file paths, localImageId, eventState, capture session or
 * CommonRecord fields.
 */
package com.valdato.snuppsdroid.data.db;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.valdato.snuppsdroid.event.CaptureManagerEvent;
import com.valdato.snuppsdroid.util.ImageUtil;

public class ImageRecord extends CommonRecord
{

   public String userId;
   public String avatarId;
   public String itemId;
   public String viewId;
   public String snuppdateId;
   public String groupId;
   /**
    * Stays null until the image is tied to a local item. DBTasks groups image states by this id.
    */
   public Integer localItemId = null;
   public boolean isPublic;
   public Long localImageId;
   public CaptureManagerEvent.CaptureManagerEventState eventState = null;

   // Crop and orientation data of the base image.
   // baseImageCropRect: crop size and location in actual image size domain
   public Rect baseImageCropRect;
   public Rect baseImageFinalCropRect;
   public boolean useDeviceOrientation;
   public int imageWidth;
   public int imageHeight;
   public int imageRotation;
   public int displayOrientation;
   public int imageOrientation;
   public boolean shouldFlip;
   public boolean shouldMirror;

   public ImageState state;
   public byte[] blob;
   public String filePath;
   public String deleteFilePath;
   public String captureSessionId;

   /**
    * Filled by cloneTo with the source record's localImageId.
    */
   public Long oldLocalImageId;
   public Bitmap bitmap;
   public float displayRatio = 1.0f;

   public ImageRecord (String captureSessionId)
   {
      this.captureSessionId = captureSessionId;
   }

   public void cloneTo (ImageRecord dup)
   {
      dup.userId = userId;
      dup.avatarId = avatarId;
      dup.itemId = itemId;
      dup.viewId = viewId;
      dup.snuppdateId = snuppdateId;
      dup.groupId = groupId;
      dup.localItemId = localItemId;
      dup.isPublic = isPublic;

      dup.baseImageCropRect = ImageUtil.cloneRect (baseImageCropRect);
      dup.baseImageFinalCropRect = ImageUtil.cloneRect (baseImageFinalCropRect);

      dup.imageWidth = imageWidth;
      dup.imageHeight = imageHeight;
      dup.displayOrientation = displayOrientation;
      dup.imageOrientation = imageOrientation;
      dup.imageRotation = imageRotation;

      dup.useDeviceOrientation = useDeviceOrientation;
      dup.shouldFlip = shouldFlip;
      dup.shouldMirror = shouldMirror;

      // The source's id becomes the duplicate's oldLocalImageId, linking it back; the duplicate's
      // own localImageId is left as it was.
      dup.oldLocalImageId = localImageId;
   }
}
