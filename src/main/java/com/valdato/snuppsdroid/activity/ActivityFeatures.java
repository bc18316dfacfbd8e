package com.valdato.snuppsdroid.activity;

public interface ActivityFeatures {
    /**
     * @return true if the page has a white toolbar.
     */
    public boolean hasWhiteToolbar ();

    /**
     * @return true if the page is editable.
     */
    public boolean isEditable();

    /**
     * A BaseActivity subclass implementing this already inherits hasWhiteToolbar.
     */
    public void returnToHome ();
}
