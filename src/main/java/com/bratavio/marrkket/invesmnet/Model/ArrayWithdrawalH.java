/*
 * Holds one past withdrawal as strings (mobile number, amount, date and status), which Gson fills
 * from the JSON fields of the same names.
 */
package com.bratavio.marrkket.invesmnet.Model;

/** One withdrawal of the history. */
public class ArrayWithdrawalH {
    private String mobile_no;
    private String amount;
    private String date;
    private String status;

    public String getMobile_no() {
        return mobile_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
