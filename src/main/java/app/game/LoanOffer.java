/*
 * Immutable record of one loan request. describe builds three lines from string-table labels: the
 * formatted amount with the won label, the interest rate and the purpose.
 */
package app.game;

import format.FormatUtil;
import asset.loader.StringTable;

public final class LoanOffer {
    public final String loanName;
    public final String faceImage;
    public final int creditScore;
    public final long amount;
    public final int interest;
    public final String purpose;
    public final String msgSuccess;
    public final String msgFail;

    public final String describe() {
        // With interest 7, the second line ends in "7%".
        return StringTable.getString("amount_money") + " : " + FormatUtil.formatMoney(this.amount) + StringTable.getString("won") + "\n" + StringTable.getString("interest") + " : " + this.interest + "%\n" + StringTable.getString("purpose") + " : " + this.purpose;
    }

    /**
     * The name argument is stored as loanName, and description is stored as purpose.
     */
    public LoanOffer(String name, String faceImage, int credit, long amount, int interest, String description, String msgSuccess, String msgFail) {
        this.loanName = name;
        this.faceImage = faceImage;
        this.creditScore = credit;
        this.amount = amount;
        this.interest = interest;
        this.purpose = description;
        this.msgSuccess = msgSuccess;
        this.msgFail = msgFail;
    }
}
