/*
 * Withdrawal history answer, with its rows read from the JSON array named getWithdrawalHistory.
 */
package com.bratavio.marrkket.invesmnet.Model;

import java.util.List;

public class WithdrawalHistoryResponse extends AddUserResponse {
    private List<ArrayWithdrawalH> getWithdrawalHistory;

    public List<ArrayWithdrawalH> getGetWithdrawalHistory() {
        return getWithdrawalHistory;
    }
}
