/*
 * Lets a view expose and accept the ActionSheet it belongs to.
 */
package com.valdato.snuppsdroid.widget;

public interface ActionSheetView {
    ActionSheet getActionSheet();
    void setActionSheet(ActionSheet actionSheet);
}
