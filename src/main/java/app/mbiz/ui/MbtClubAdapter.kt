package app.mbiz.ui

import com.dornevia.digitalservices.pojos.mbiz.BizTeamSalaryReportModel

/**
 * Lists club income rows: source, pay date and payable amount.
 */
class MbtClubAdapter(list: ArrayList<BizTeamSalaryReportModel>) :
    BizReportRowAdapter<BizTeamSalaryReportModel>(list, { item ->
        Triple(item.incomeFrom, item.paydate, "₹ ${item.payableAmount}")
    })
