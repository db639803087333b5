package listitem

import java.math.BigDecimal

/**
 * First row of the merchant balance list: the covered range (server times, first and last day)
 * and the balance at its start.
 */
class MerchantBalanceHeader(val startDate: String?, val endDate: String?, val balance: BigDecimal)
