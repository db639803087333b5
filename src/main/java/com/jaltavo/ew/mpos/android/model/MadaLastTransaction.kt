/*
 * Mutable holder for one transaction's command id, intent data, request, response, result code,
 * type and timestamps.
 */
package com.jaltavo.ew.mpos.android.model

class MadaLastTransaction{
    var id = 0
    var cmdId = ""
    var intentStr = ""
    var intentType = ""
    var request = ""
    var response = ""
    var resultCode = ""
    var timeStampRequest = ""
    var timeStampResponse = ""
    var transactionType = ""
}
