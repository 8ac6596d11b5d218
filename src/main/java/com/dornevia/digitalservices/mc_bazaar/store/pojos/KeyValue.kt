/*
 * Name–id pair; code stays null unless built with the three-argument constructor.
 */
package com.dornevia.digitalservices.mc_bazaar.store.pojos

import java.io.Serializable

class KeyValue(val name: String, val id: String): Serializable {
    var code: String?=null
    constructor(name: String, id: String, code: String?) : this(name, id) {
        this.code = code
    }
}
