/*
 * Account record holding the login name, real name, account and user ids, and password, all as
 * strings.
 */
package com.ixtalix.huaxi.model;

public class MAccount {
    public String account;
    public String realname;
    public String accountId;
    public String userId;
    public String password;
}
