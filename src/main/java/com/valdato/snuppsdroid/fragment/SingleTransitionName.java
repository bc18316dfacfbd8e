/*
 * Declares one setter through which callers hand an implementer a transition name.
 */
package com.valdato.snuppsdroid.fragment;

public interface SingleTransitionName {

    public void setPrimaryTransitionName(String transitionName);

}
