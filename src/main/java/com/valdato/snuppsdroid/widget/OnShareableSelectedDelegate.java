/*
 * Callback receiving the GroupShareable that was selected.
 */
package com.valdato.snuppsdroid.widget;

import com.valdato.snuppsdroid.model.GroupShareable;

public interface OnShareableSelectedDelegate {
	
	void onShareableSelected(GroupShareable groupShareable);
	
}
