/*
 * Withdrawal answer, holding only the inherited flag and message.
 */
package com.bratavio.marrkket.invesmnet.Model;

public class WithdrawalResponse extends AddUserResponse {
}
