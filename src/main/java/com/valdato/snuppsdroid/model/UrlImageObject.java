/*
 * Wraps a fixed URL as an image whose every format resolves to that same URL.
 */
package com.valdato.snuppsdroid.model;

public class UrlImageObject extends BaseImageObject
{
	private String url;

	public UrlImageObject(String url)
	{
		this.url = url;
	}

	@Override
	public String getUri()
	{
		return this.url;
	}

	@Override
	public String getUriForFormat(int format)
	{
		return this.url;
	}
}
