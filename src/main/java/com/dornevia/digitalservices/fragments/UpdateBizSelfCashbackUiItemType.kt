/*
 * Gson type token that keeps ArrayList<BizSelfCashbackModel> through erasure, so JSON arrays
 * deserialize into that list.
 */
package com.dornevia.digitalservices.fragments

import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.pojos.mbiz.BizSelfCashbackModel

import java.util.ArrayList

class UpdateBizSelfCashbackUiItemType : TypeToken<ArrayList<BizSelfCashbackModel>>()
