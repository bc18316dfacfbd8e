/*
 * Action types for notification buttons; GroupRequestActionReceiver compares intent actions with
 * these names.
 */
package com.valdato.snuppsdroid.service;

public enum  PendingActionType {

    ACTION_ACCEPT,
    ACTION_DECLINE,
    ACTION_REPLY
}
