/*
 * Balance answer: main balance, earning, wallet and referral earning as strings, plus block
 * status. max_click is an int here, while RegisterResponse holds it as a string.
 */
package com.bratavio.marrkket.invesmnet.Model;

public class UserBalance extends AddUserResponse {
    private String main_balance;
    private String earning;
    private String wallet;
    private String referral_earning;
    private String block_status;
    private int max_click;

    public String getMain_balance() {
        return main_balance;
    }

    public String getEarning() {
        return earning;
    }

    public String getWallet() {
        return wallet;
    }

    public String getReferral_earning() {
        return referral_earning;
    }

    public String getBlock_status() {
        return block_status;
    }

    public int getMax_click() {
        return max_click;
    }
}
