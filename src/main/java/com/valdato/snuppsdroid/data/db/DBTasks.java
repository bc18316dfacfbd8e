package com.valdato.snuppsdroid.data.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBTasks
{
   private final List<DBTask> tasks = new ArrayList<> ();
   /**
    * Keyed by local item id; holds the earliest, by ordinal, image state seen among that item's
    * images.
    */
   private final Map<Integer, ImageState> lowestImageStateForItems = new HashMap<> ();

   private Integer runningCount = 0;
   private Integer runningHiResCount = 0;

   public DBTasks ()
   {
   }

   public Integer getRunningCount ()
   {
      return runningCount;
   }

   public Integer getRunningHiResCount ()
   {
      return runningHiResCount;
   }

   public void incRunningCount ()
   {
      runningCount++;
   }

   public void incRunningHiResCount ()
   {
      runningHiResCount++;
   }

   public List<DBTask> getTasks ()
   {
      return tasks;
   }

   public void addTask (DBTask dbTask)
   {
      // if this item might need to wait for more images, record the earliest image state of any image associated
      // with this item so it doesn't get updated yet
      if (dbTask.getImageState () != null && dbTask.getLocalItemId () != null)
      {
         ImageState currentState = lowestImageStateForItems.get (dbTask.getLocalItemId ());
         // Lower ordinal means earlier in the upload pipeline, so the item is held back until its
         // slowest image catches up.
         if (currentState == null || currentState.ordinal () > dbTask.getImageState ().ordinal ())
         {
            lowestImageStateForItems.put (dbTask.getLocalItemId (), dbTask.getImageState ());
         }
      }

      // Tasks in an in-flight state are only counted, never queued, so getTasks returns just work
      // that can start now.
      if (dbTask.getItemState () == ItemState.ITEM_STATE_CREATING_ITEM || dbTask.getItemState () == ItemState.ITEM_STATE_UPDATING_ITEM)
      {
         // if this task is in progress then don't add it to the list
         incRunningCount ();
      }
      else if (dbTask.getImageState () != null)
      {
         switch (dbTask.getImageState ())
         {
            // if this task is in progress then don't add it to the list
            case IMAGE_STATE_UPLOADING_HIRES:
               // High-resolution uploads are counted separately, which allows them to be limited
               // on their own.
               incRunningHiResCount ();
               break;
            // if this task is in progress then don't add it to the list
            case IMAGE_STATE_UPLOADING_THUMB:
               incRunningCount ();
               break;
            default:
               tasks.add (dbTask);
         }
      }
      else
      {
         tasks.add (dbTask);
      }
   }

   public ImageState getLowestImageStateForLocalItem (Integer localItemId)
   {
      return lowestImageStateForItems.get (localItemId);
   }
}
