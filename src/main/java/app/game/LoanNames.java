/*
 * Holds the text pools for peer-to-peer loan offers as static fields. These are borrower names and
 * face image keys for each gender, plus purpose, success and failure message lists in four
 * numbered groups. The string-table pools are fetched once, when the class is initialised.
 */
package app.game;

import java.util.List;
import asset.loader.StringTable;

public final class LoanNames {
    public static final List<String> manNames;
    public static final List<String> womanNames;
    public static final String[] manFaces;
    public static final String[] womanFaces;
    public static final List<String> loanPurpose0;
    public static final List<String> loanSuccess0;
    public static final List<String> loanFail0;
    public static final List<String> loanPurpose1;
    public static final List<String> loanSuccess1;
    public static final List<String> loanFail1;
    public static final List<String> loanPurpose2;
    public static final List<String> loanSuccess2;
    public static final List<String> loanFail2;
    public static final List<String> loanPurpose3;
    public static final List<String> loanSuccess3;
    public static final List<String> loanFail3;

    static {
        // StringTable.getStringList runs during class initialisation, so these lists hold whatever
        // the table returns when this class is first accessed.
        manNames = StringTable.getStringList("p2p_name_man");
        womanNames = StringTable.getStringList("p2p_name_woman");
        // Fixed at five keys per gender, whatever number of names the string table returns.
        manFaces = new String[]{"p2p_man_01", "p2p_man_02", "p2p_man_03", "p2p_man_04", "p2p_man_05"};
        womanFaces = new String[]{"p2p_woman_01", "p2p_woman_02", "p2p_woman_03", "p2p_woman_04", "p2p_woman_05"};
        // Groups 0–3 each pair a purpose list with success and failure lists that share the same
        // numeric suffix, which keeps the three lists of a group together.
        loanPurpose0 = StringTable.getStringList("p2p_loan_purpose_0");
        loanSuccess0 = StringTable.getStringList("p2p_loan_success_0");
        loanFail0 = StringTable.getStringList("p2p_loan_fail_0");
        loanPurpose1 = StringTable.getStringList("p2p_loan_purpose_1");
        loanSuccess1 = StringTable.getStringList("p2p_loan_success_1");
        loanFail1 = StringTable.getStringList("p2p_loan_fail_1");
        loanPurpose2 = StringTable.getStringList("p2p_loan_purpose_2");
        loanSuccess2 = StringTable.getStringList("p2p_loan_success_2");
        loanFail2 = StringTable.getStringList("p2p_loan_fail_2");
        loanPurpose3 = StringTable.getStringList("p2p_loan_purpose_3");
        loanSuccess3 = StringTable.getStringList("p2p_loan_success_3");
        loanFail3 = StringTable.getStringList("p2p_loan_fail_3");
    }
}
