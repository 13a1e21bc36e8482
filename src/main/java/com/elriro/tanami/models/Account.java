/*
 * Plain holder of account id, email, code and new password strings.
 */
package com.elriro.tanami.models;

public class Account {
    public String id;
    public String email;
    public String code;
    public String new_password;

}
