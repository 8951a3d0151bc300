/*
 * Serializable holder for the logged-in user's token, id and name.
 */
package com.solsabex.framework.app.activity.model;

import java.io.Serializable;

/**
 * 当前登录用户
 */
public class UserInfo implements Serializable {

    public String token;
    public String userId;
    public String userName;
}
