/*
 * Abstract base holding an untyped context object that subclasses set and receivers read back; it
 * starts null.
 */
package com.valdato.snuppsdroid.event;

public abstract class ContextEvent {

    private Object mContext;

    public Object getContext() {
        return mContext;
    }

    public void setContext(Object context) {
        this.mContext = context;
    }
}
