/*
 * Base for the cursor mappers; normalizeTableName turns a table name into their column prefix.
 */
package com.valdato.snuppsdroid.analytics.data.repository;

import com.valdato.snuppsdroid.util.StringUtil;

abstract class Mapper {
	/**
	 * e.g. "view" becomes "view_", and "view_" stays as it is.
	 */
	static String normalizeTableName(String tableName){
		if(!StringUtil.isNullOrWhitespace(tableName) && !tableName.endsWith("_"))
			tableName += "_";
		return tableName;
	}
}
