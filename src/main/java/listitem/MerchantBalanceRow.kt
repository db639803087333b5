package listitem

import com.jaltavo.ew.mpos.common.api.model.MerchantBalance

/**
 * One day of the merchant balance list, between the header and the footer.
 */
class MerchantBalanceRow(val merchantBalance: MerchantBalance)
