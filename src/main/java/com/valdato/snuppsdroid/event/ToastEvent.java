/*
 * Holds either a resource reference or a literal message, depending on which constructor ran. The
 * other field stays null, so receivers check which getter returns non-null.
 */
package com.valdato.snuppsdroid.event;

public class ToastEvent {

    private Integer ref;
    private String msg;

    public ToastEvent(int ref) {
        this.ref = ref;
    }

    public ToastEvent(String msg) {
        this.msg = msg;
    }

    public Integer getRef() {
        return ref;
    }

    public String getMsg() {
        return msg;
    }
}
