package com.xs.widget.model;

import java.io.Serializable;

/**
 * A row of the selection list: a bank (or branch) with its numbers; handed back to the caller
 * when picked.
 */
public class DataModel implements Serializable {

    private final String bankName;
    private final String bankNo;
    private final String bankCode;
    private final String parentBankNo;

    public DataModel(String bankName, String bankNo, String bankCode, String parentBankNo) {
        this.bankName = bankName;
        this.bankNo = bankNo;
        this.bankCode = bankCode;
        this.parentBankNo = parentBankNo;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * What the row carries besides its name: bank number, bank code and parent bank number.
     */
    public String getExtra() {
        // Joined in fixed order. A null field appears as "null", and a comma inside a field makes
        // splitting ambiguous. Example: ("A","1","2",null) gives "1,2,null".
        return bankNo + "," + bankCode + "," + parentBankNo;
    }
}
