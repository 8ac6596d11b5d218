/*
 * Gson type token that keeps ArrayList<BizTeamSalaryReportModel> through erasure, so a JSON array
 * deserializes into that list.
 */
package com.dornevia.digitalservices.fragments

import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.pojos.mbiz.BizTeamSalaryReportModel

import java.util.ArrayList

class UpdateBizSalaryReportUiItemType : TypeToken<ArrayList<BizTeamSalaryReportModel>>()
