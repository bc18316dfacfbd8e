/*
 * Creation, update and retry timestamps plus a retry count, which ImageRecord extends.
 */
package com.valdato.snuppsdroid.data.db;

import java.util.Date;

public class CommonRecord
{
   public Date createdDate;
   public Date lastUpdatedDate;
   public Date lastRetryDate;
   public int retries;
}
