/*
 * Carries the failed RestResponse so callers of refreshAssured can inspect it.
 */
package com.valdato.snuppsdroid.data

class RestException(val response: RestResponse) : Exception()
