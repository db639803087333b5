/*
 * Plain holder for one summary row: reference, label, status, currency, and total and balance
 * starting at zero.
 */
package com.jaltavo.ew.mpos.android.model

import java.math.BigDecimal

class TransactionSummary {
    var reference = ""
    var label = ""
    var status = ""
    var currency = ""
    var total = BigDecimal.ZERO
    var balance = BigDecimal.ZERO
}
