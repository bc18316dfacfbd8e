/*
 * Image task lifecycle in declaration order. DBTasks compares ordinals to keep the earliest state
 * per item, so reordering constants changes that result.
 */
package com.valdato.snuppsdroid.data.db;

public enum ImageState
{
   IMAGE_STATE_ADDED("ADDED"),
   IMAGE_STATE_UPLOAD_THUMB("UPLOAD_THUMB"),
   IMAGE_STATE_UPLOADING_THUMB("UPLOADING_THUMB"),
   IMAGE_STATE_UPLOAD_HIRES("UPLOAD_HIRES"),
   IMAGE_STATE_UPLOADING_HIRES("UPLOADING_HIRES"),
   IMAGE_STATE_COMPLETED("COMPLETED"),
   IMAGE_STATE_CLEANUP("CLEANUP"),
   IMAGE_STATE_CLEANINGUP("CLEANINGUP"),
   ;

   private String name;

   private ImageState(String name)
   {
      this.name = name;
   }

   /**
    * Prints the short label, for example ADDED for IMAGE_STATE_ADDED.
    */
   @Override
   public final String toString() { return this.name; }
}
