package app.mbiz.ui

import com.dornevia.digitalservices.pojos.mbiz.BizTeamSalaryReportModel

/**
 * Lists investment history rows: package, pay date and amount.
 */
class InvestmentAdapter(list: ArrayList<BizTeamSalaryReportModel>) :
    BizReportRowAdapter<BizTeamSalaryReportModel>(list, { item ->
        Triple(item.myLatestPackageName, item.paydate, "₹ ${item.amount}")
    })
