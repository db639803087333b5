/*
 * Plain holder for reconciliation totals: terminal, merchant, batch, currency, date, and pending
 * and approved counts.
 */
package com.jaltavo.ew.mpos.android.model

class ReconciliationTotals {
    var terminalId = ""
    var merchantId = ""
    var batchNumber = ""
    var currency = ""
    var date = ""
    var pendingCount = 0
    var approvedCount = 0
}
