/*
 * Gives Gson the generic type List<TimeDetails> for deserializing JSON arrays.
 */
package com.dornevia.digitalservices.booking.bus_testing

import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.booking.bus_testing.pojo.TimeDetails

class TimeDetailsListTypeToken : TypeToken<List<TimeDetails>>()
