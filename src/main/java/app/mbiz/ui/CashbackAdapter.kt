package app.mbiz.ui

import com.dornevia.digitalservices.pojos.reports.FTRData

/**
 * Lists cashback statement rows: narration, date and the credited (else debited) amount.
 */
class CashbackAdapter(list: ArrayList<FTRData>) : BizReportRowAdapter<FTRData>(list, { item ->
    Triple(item.st_narration, item.transDate, "₹ ${item.st_cr ?: item.st_dr ?: 0.0}")
})
