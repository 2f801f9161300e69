/*
 * Getter-only holder for the token and two int flags, filled from JSON keys of the same names.
 */
package com.gardavan.moguozi.model;

/**
 * The data of a login reply.
 */
public class LoginData {
    private String token;
    private int userType;
    private int is_popularize;

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }

    public int getIs_popularize() {
        return is_popularize;
    }
}
