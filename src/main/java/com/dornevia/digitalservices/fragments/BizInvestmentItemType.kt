/*
 * Subclassing TypeToken gives Gson the generic type ArrayList<BizInvestmentHistoryModel> for
 * deserialising JSON arrays.
 */
package com.dornevia.digitalservices.fragments

import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.pojos.mbiz.BizInvestmentHistoryModel

class BizInvestmentItemType : TypeToken<ArrayList<BizInvestmentHistoryModel>>() {
}
