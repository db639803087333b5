package listitem

import java.math.BigDecimal

/**
 * Last row of the merchant balance list: the balance at the end of the covered range.
 */
class MerchantBalanceFooter(val balance: BigDecimal)
