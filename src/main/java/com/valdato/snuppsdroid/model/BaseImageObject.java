package com.valdato.snuppsdroid.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for models with an image that can be cached in several fixed widths.
 */
public abstract class BaseImageObject extends ModelObject {

  /*
   * Image resource with several cached sizes. Requested sizes are normalized to a
   * fixed set of formats; each format is cached under its own URI (see getUriForFormat).
   * mSizeStack keeps the sizes put into the cache, largest on top, and is used as a
   * fallback when the requested format is not cached. Missing formats are requested
   * from the server via refreshFormat.
   */
  protected Stack<Integer> mSizeStack;
  protected Bitmap mBaseImage = null;
  protected int mBaseSize = 0;
  protected int mRefreshSize = 0;
  protected int defaultImageResourceId;
  protected boolean hasDefaultBitmap = false;

  protected BaseImageObject() {
    mSizeStack = new Stack<Integer>();
  }

  public Bitmap getFormat(int format) {
    int requestedFormat = normalizeFormat(format);
    Bitmap result = null;
    // A directly set image overrides all format lookup.
    if(hasDefaultBitmap && mBaseImage != null){
        return mBaseImage;
    } else if (requestedFormat == 0) {
        result = null;
    } else if (requestedFormat == mBaseSize) {
        result = mBaseImage;
    } else if (getUri() == null) {
        result = null;
    } else {
        result = cacheManager.imageCache.getBitmap(getUriForFormat(requestedFormat));
        if (result != null) {
            return result;
        }

        // Not found, so fall back to the cached sizes
        while (!mSizeStack.empty()) {
            result = cacheManager.imageCache.getBitmap(getUriForFormat(mSizeStack.peek().intValue()));
            if (result != null) {
                // A smaller cached image is returned now while a larger one is requested.
                if (requestedFormat > result.getWidth()) {
                    refreshFormat(requestedFormat);
                }
                break;
            }
            // Sizes whose bitmap has left the cache are discarded so they are not tried again.
            mSizeStack.pop();
        }

        if (result == null) {
            // We do not have any saved image
            refreshFormat(requestedFormat);
        }
    }
    return result;

  }

  public void refreshImageAssured(RefreshAssuredListener listener){
  }

  @Override
  public void refresh(){
  }

  /**
   * Each width listed here must match a value that normalizeFormat can return.
   */
  public void clearImageCache() {
    mSizeStack.clear();
    clearImageCacheForFormat(64);
    clearImageCacheForFormat(96);
    clearImageCacheForFormat(128);
    clearImageCacheForFormat(192);
    clearImageCacheForFormat(240);
    clearImageCacheForFormat(304);
    clearImageCacheForFormat(360);
    clearImageCacheForFormat(440);
    clearImageCacheForFormat(640);
    clearImageCacheForFormat(768);
    clearImageCacheForFormat(819);
    clearImageCacheForFormat(1248);
    clearImageCacheForFormat(1536);
  }

  /**
   * Only images wider than the largest cached one are stored; smaller or equal widths are ignored.
   */
  public void setImage(Bitmap _image) {
    if (_image != null) {
        hasDefaultBitmap = false;
        int imageSize = _image.getWidth();
        int lastSize = mSizeStack.empty() ? 0 : mSizeStack.peek().intValue();
        if(imageSize > lastSize){
            // A wider image arriving ends the pending refresh, so later larger requests can go
            // out.
            mRefreshSize = 0;
            cacheManager.imageCache.put(getUriForFormat(imageSize), _image);
            mSizeStack.push(imageSize);
            dispatchToRefreshListeners();
        }
    }
  }

  public void setBaseImage(Bitmap _image){
    if(_image != null){
        mBaseSize = _image.getWidth();
        mBaseImage = _image;
        setImage(_image);

    } else { // When setting base image to null, drop it and remove the cached sizes.
      mBaseImage = null;
      mBaseSize = 0;
      for(Integer i: mSizeStack)
          cacheManager.imageCache.remove(getUriForFormat(i));
    }
  }

  public void setDirectImage(Bitmap _image){
      hasDefaultBitmap = true;
      mBaseImage = _image;
      dispatchToRefreshListeners();
  }

  public int getDefaultImageResourceId() {
    return defaultImageResourceId;
  }

  public void setDefaultImageResourceId(int resId) {
    defaultImageResourceId = resId;
  }

  public void setRefreshFormat(int refreshSize) {
    mRefreshSize = refreshSize;
  }


  /*
   * Requests the given format from the server, unless getUri() returns null or the
   * format is not larger than both the pending refresh size and the base image size.
   */
  protected void refreshFormat(int requestedFormat) {
    String uri = getUri();
    if (uri == null)
        return;

    // Skips a request while one of equal or larger size is pending or the base image is already
    // large enough.
    if ((requestedFormat > mRefreshSize) && (requestedFormat > mBaseSize)) {
        mRefreshSize = requestedFormat;
        restApiManager.requestImageResource(this, getUriForFormat(requestedFormat), getDefaultImageResourceId());
    }
  }

  /*
   * Returns the base URI with the size of the provided format inserted before the
   * file extension.
   */
  public String getUriForFormat(int format) {
    // Splits off any query string so the size is inserted into the path only, e.g. a.png?x becomes
    // a.64.png?x.
    String[] words = getUri().split("\\?");
    if(words.length==0){
     throw  new IllegalStateException("Provided URL is not a valid URL.");
    }

    if(words[0].endsWith("png")) {
        words[0] = words[0].replaceFirst(".png$", String.format(Locale.US,".%d.png", format));
    } else {
        // Non-png paths get ".jpg" appended even if they had another extension.
        words[0] = words[0].replaceFirst(".jpg$", "") + String.format(Locale.US, ".%d.jpg", format);
    }

    return TextUtils.join("?", words);
  }

  /*
   * Clears the cache for the provided format size.
   */
  private void clearImageCacheForFormat(int format) {
    cacheManager.imageCache.remove(getUriForFormat(format));
  }

  /**
   * Rounds up to the next supported width, e.g. 100 gives 128 and anything above 1248 gives 1536;
   * note 193 to 196 map to 192.
   */
  protected static int normalizeFormat(int format) {
    int requestedFormat = 64;
    if(format <= 64){
        requestedFormat = 64;
    }else if( format <= 96 ){
        requestedFormat = 96;
    }else if( format <= 128){
        requestedFormat = 128;
    }else if( format <= 196){
        requestedFormat = 192;
    }else if( format <= 240){
        requestedFormat = 240;
    }else if( format <= 304){
        requestedFormat = 304;
    }else if( format <= 360){
        requestedFormat = 360;
    }else if( format <= 440){
        requestedFormat = 440;
    }else if( format <= 640){
        requestedFormat = 640;
    }else if( format <= 768){
        requestedFormat = 768;
    }else if( format <= 819){
        requestedFormat = 819;
    }else if( format <= 1248){
        requestedFormat = 1248;
    } else {
        requestedFormat = 1536;
    }

    return requestedFormat;
  }

  @Override
  public void readFromJson(JSONObject jsonObject) throws JSONException {
  }
}
