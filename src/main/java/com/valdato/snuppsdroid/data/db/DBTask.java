/*
 * Describes one queued unit of work, either for an item or for an image, with local and server
 * ids, current state, a retry schedule and an active flag. toString treats the task as an image
 * task whenever imageState is non-null, and as an item task otherwise. DBTasks routes it the same
 * way. Ids, JSON and edit mode are final. Only the two states and the active flag have setters.
 */
package com.valdato.snuppsdroid.data.db;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DBTask
{
   private final Integer localItemId;
   private final String itemId;
   private ItemState itemState;
   private final String itemJson;
   private final Boolean itemEditMode;

   private final Long localImageId;
   private ImageState imageState;
   private String viewId;
   private boolean imageDiscarded;

   private boolean existingItem;

   /**
    * retries and nextRetry may both be null. nextRetry is in epoch milliseconds, as readyForRetry
    * compares it with Date.getTime.
    */
   private Integer retries;
   private Long nextRetry;
   /**
    * New tasks start inactive until a caller marks them with setActive.
    */
   private boolean active = false;

   public DBTask (Integer localItemId,
                  String itemId,
                  ItemState itemState,
                  String itemJson,
                  Boolean itemEditMode,
                  Long localImageId,
                  ImageState imageState,
                  String viewId,
                  boolean imageDiscarded,
                  Integer retries,
                  Long nextRetry,
                  boolean existingItem)
   {
      this.localItemId = localItemId;
      this.itemId = itemId;
      this.itemState = itemState;
      this.itemJson = itemJson;
      this.itemEditMode = itemEditMode;
      this.localImageId = localImageId;
      this.imageState = imageState;
      this.viewId = viewId;
      this.imageDiscarded = imageDiscarded;
      this.retries = retries;
      this.nextRetry = nextRetry;
      this.existingItem = existingItem;
   }

   public Integer getLocalItemId ()
   {
      return localItemId;
   }

   public String getItemId ()
   {
      return itemId;
   }

   public ItemState getItemState ()
   {
      return itemState;
   }

   public void setItemState (ItemState itemState)
   {
      this.itemState = itemState;
   }

   public String getItemJson ()
   {
      return itemJson;
   }

   /**
    * May return null, so callers that unbox it must handle that case.
    */
   public Boolean isItemEditMode ()
   {
      return itemEditMode;
   }

   public Long getLocalImageId ()
   {
      return localImageId;
   }

   public ImageState getImageState ()
   {
      return imageState;
   }

   public void setImageState (ImageState imageState)
   {
      this.imageState = imageState;
   }

   public String getViewId ()
   {
      return viewId;
   }

   public boolean isImageDiscarded ()
   {
      return imageDiscarded;
   }

   public boolean isExistingItem ()
   {
      return existingItem;
   }

   public Integer getRetries ()
   {
      return retries;
   }

   public Long getNextRetry ()
   {
      return nextRetry;
   }

   public boolean readyForRetry (Date now)
   {
      // A null schedule counts as ready. Otherwise the time must have strictly passed: with
      // nextRetry 1000, a now of 1000 gives false and 1001 gives true.
      return nextRetry == null || nextRetry < now.getTime ();
   }

   public boolean isActive ()
   {
      return active;
   }

   public void setActive (boolean active)
   {
      this.active = active;
   }

   @Override
   public String toString ()
   {
      String retrySchedule = "";
      // The schedule is printed only when both values are set. The pattern uses the default locale
      // and time zone and a 12-hour clock with no AM/PM marker.
      if (getNextRetry () != null && getRetries () != null)
      {
         Date nextRetryDate = new Date (getNextRetry ());
         SimpleDateFormat dateFormatter = new SimpleDateFormat ("MMM d, h:mm:ss");
         retrySchedule = "retries=" + getRetries () + " retry at=" + dateFormatter.format (nextRetryDate);
      }

      // Image tasks print their image state and viewId. Item tasks below print the item state and
      // the full item JSON.
      if (imageState != null)
      {
         return "DBTask{ "
                 + "Image " + imageState.toString ()
                 + " localImageId=" + localImageId
                 + " localItemId=" + (localItemId == null ? "NULL" : localItemId.toString ())
                 + " listingId=" + (itemId == null ? "NULL" : itemId)
                 + " viewId=" + (viewId == null ? "NULL" : viewId)
                 + " " + retrySchedule
                 + " }";

      }
      else
      {
         return "DBTask{ "
                 + "Item " + itemState.toString ()
                 + " localItemId=" + localItemId
                 + " itemId=" + (itemId == null ? "NULL" : itemId)
                 + " Json=" + itemJson
                 + " " + retrySchedule
                 + " }";

      }
   }
}
