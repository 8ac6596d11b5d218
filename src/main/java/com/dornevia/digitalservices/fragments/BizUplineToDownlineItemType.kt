/*
 * Subclassing TypeToken gives Gson the generic type ArrayList<BizSelfCashbackModel> for
 * deserialising JSON arrays.
 */
package com.dornevia.digitalservices.fragments

import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.pojos.mbiz.BizSelfCashbackModel

class BizUplineToDownlineItemType : TypeToken<ArrayList<BizSelfCashbackModel>>()
