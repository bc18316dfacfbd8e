/*
 * Pluggable processor that receives the database helper and the collected queued tasks.
 */
package com.valdato.snuppsdroid.data.db;

public interface TaskProcessingStrategy
{
   public void processTasks(ValdatoDBHelper dbHelper, DBTasks dbTasks);
}
