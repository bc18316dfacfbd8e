/*
 * Carries one boolean flag fixed at construction and read through isBecomeGradient; no setter
 * changes it afterwards.
 */
package com.valdato.snuppsdroid.event;

public class ContainerToolbarBackgroundChangedEvent {
    private boolean becomeGradient;

    public ContainerToolbarBackgroundChangedEvent(boolean becomeGradient) {
        this.becomeGradient = becomeGradient;
    }

    public boolean isBecomeGradient() {
        return becomeGradient;
    }
}
