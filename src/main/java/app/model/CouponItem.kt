package app.model

/** A menu tile (id, title, keyword, icon): the M2C menus' KeyValueModel under the name the adapters use. */
typealias CouponItem = com.dornevia.digitalservices.mc_bazaar.models.KeyValueModel
