/*
 * Subclassing TypeToken gives Gson the generic type ArrayList<BizMbtClubReportModel> for
 * deserialising JSON arrays.
 */
package com.dornevia.digitalservices.fragments

import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.pojos.mbiz.BizMbtClubReportModel

class BizMbtClubItemType : TypeToken<ArrayList<BizMbtClubReportModel>>() {
}
