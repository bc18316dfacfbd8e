/*
 * Requests a password reset for a user name by calling the REST manager's passwordLost, not by
 * queuing a SaveRecord.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;

public class PasswordLost extends Owner {
    
    public PasswordLost(String userName) {
        setUserName(userName);
    }

    @Override
    public String getUri() {
        return createUri();
    }

    @Override
    public void save(RestListener listener) {
        super.save(listener);
        restApiManager.passwordLost(getUserName(), listener);
    }

    public static String createUri() {
        return "/passwordlost";
    }
}
