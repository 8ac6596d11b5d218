/*
 * Gson type token that keeps ArrayList<BizSelfCashbackReportModel> through erasure, so a JSON
 * array deserializes into that list.
 */
package com.dornevia.digitalservices.fragments

import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.pojos.mbiz.BizSelfCashbackReportModel

import java.util.ArrayList

class UpdateBizSelfCashbackStatementUiItemType :
    TypeToken<ArrayList<BizSelfCashbackReportModel>>()
