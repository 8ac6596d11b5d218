/*
 * Models a city list reply: a status flag and response code wrap a Data object whose list holds
 * City entries, every level Java-serializable.
 */
package com.dornevia.digitalservices.pojos.booking

data class SourceCityData(
    val data: Data,
    val response_code: Int,
    val status: Boolean
):java.io.Serializable {
  data class Data(
        val cities: List<City>
    ) :java.io.Serializable {
      /**
       * Latitude and longitude stay strings here, so parse them before any numeric use.
       */
      data class City(
          val id: String,
          val latitude: String,
          val locationType: String,
          val longitude: String,
          val name: String,
          val state: String,
          val stateId: String
      ):java.io.Serializable
  }
}
