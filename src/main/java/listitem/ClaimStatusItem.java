package listitem;

import com.jaltavo.ew.mpos.android.util.DateUtils;
import com.jaltavo.ew.mpos.common.api.model.ClaimStatus_V_1_4_8;

import java.util.Date;

/**
 * One row of the claim status list. The claim and approval times come from the server as
 * "yyyy-MM-dd HH:mm:ss" and are shown in the app's datetime format; a value that does not parse
 * is shown as received.
 */
public class ClaimStatusItem {
    private final ClaimStatus_V_1_4_8 claimStatus;

    public ClaimStatusItem(ClaimStatus_V_1_4_8 claimStatus) {
        this.claimStatus = claimStatus;
    }

    public ClaimStatus_V_1_4_8 getClaimStatus() {
        return claimStatus;
    }

    public String getClaimDate() {
        return formatServerTime(claimStatus.getClaimDate());
    }

    public String getApprovedTime() {
        return formatServerTime(claimStatus.getApprovedTime());
    }

    private static String formatServerTime(String value) {
        Date date = value == null ? null : DateUtils.parseDateWith("yyyy-MM-dd HH:mm:ss", value);
        return date == null ? value : DateUtils.formatDateTime(date);
    }
}
