package com.bratavio.marrkket.invesmnet.Model;

/** An answer's "flag" ("true"/"false") and "message"; the other answers add their fields to it. */
public class AddUserResponse {
    private String flag;
    private String message;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }
}
