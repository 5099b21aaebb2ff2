/*
 * Single-field holder of the login token, with a getter and setter and no checks on the value.
 */
package com.lorderen.app.zjsj.staff.model;

/**
 * Login result. Only the token is kept; UserUtils stores it as the auth token. fastjson reads it
 * back through the setter.
 */
public class UserBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
