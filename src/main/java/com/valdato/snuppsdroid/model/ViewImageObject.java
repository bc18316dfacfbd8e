/*
 * Models the JPEG image of one view of one item, cached under
 * "/users/{userId}/items/{itemId}/views/{viewId}.jpg". get returns the shared cached instance,
 * while getNew creates an uncached instance with only the user set. A refresh asks the REST
 * manager for the image at the size requested for refresh.
 */
package com.valdato.snuppsdroid.model;

public class ViewImageObject extends BaseImageObject {
	
	private String mUserId;
	private String mItemId;
	private String mViewId;
	
	public static String createUri(final String userId, final String itemId,
			final String viewId) {
		// For example, "u1", "i2" and "v3" give "/users/u1/items/i2/views/v3.jpg".
		return String.format("/users/%s/items/%s/views/%s.jpg", userId, itemId, viewId);
	}
	
	public static ViewImageObject get(final String userId, final String itemId,
			final String viewId) {
		ViewImageObject view = (ViewImageObject)cacheManager.get(
				createUri(userId, itemId, viewId));
		if (view == null) {
			view = new ViewImageObject();
			view.setUserId(userId);
			view.setItemId(itemId);
			view.setViewId(viewId);
			cacheManager.put(view);
		}
		return view;
	}
	
    /**
     * The instance is not put in the cache, and its item and view ids stay null until they are
     * set.
     */
    public static ViewImageObject getNew(final String userId) {
        final ViewImageObject view = new ViewImageObject();
        view.setUserId(userId);
        return view;
    }
    
    public String getUserId() {
		return mUserId;
	}
	
	public void setUserId(final String userId) {
		mUserId = userId;
	}
	
	public String getItemId() {
		return mItemId;
	}
	
	public void setItemId(final String itemId) {
		mItemId = itemId;
	}
	
	public String getViewId() {
		return mViewId;
	}
	
	public void setViewId(final String viewId) {
		mViewId = viewId;
	}

	@Override
	public String getUri() {
		return createUri(mUserId, mItemId, mViewId);
	}
	
	@Override
	public void refreshImageAssured(final RefreshAssuredListener listener) {
		// When the refresh size is zero or less, nothing is requested and the listener is not
		// passed on.
		if (mRefreshSize > 0) {
			restApiManager.requestImageResource(this, getUriForFormat(mRefreshSize),
					getDefaultImageResourceId(), listener);
		}
	}
}
