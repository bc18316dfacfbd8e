/*
 * Click callback fixed to TitledImageButton subjects, used for sheet buttons.
 */
package com.valdato.snuppsdroid.widget;

import com.valdato.snuppsdroid.ui.TitledImageButton;

public interface ActionSheetButtonClickListener extends ActionSheetClickListener<TitledImageButton> {

}
