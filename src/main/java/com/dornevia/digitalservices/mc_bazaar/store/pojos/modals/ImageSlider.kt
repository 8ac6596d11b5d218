/*
 * Plain data holder for one slider entry; each of the four constructors fills a different subset
 * of the fields, and any field a constructor does not set keeps its default of 0, 0f or null.
 */
package com.dornevia.digitalservices.mc_bazaar.store.pojos.modals

class ImageSlider {
    var starRating: Float = 0f
    var id = 0
    var imageId = 0
    var imageUrl: String? = null
    var title: String? = null
    var location: String? = null
    constructor(id: Int, imageId: Int) {
        this.id = id
        this.imageId = imageId
    }

    constructor(imageId: Int, title: String?, location: String?) {
        this.imageId = imageId
        this.title = title
        this.location =location
    }

    constructor(image: String?, title: String?) {
        this.title = title
        location = location
        this.imageUrl = image
    }

    /**
     * The id argument is stored in imageId, so the id field stays 0 for objects built this way.
     */
    constructor(id: Int, image: String?) {
        this.imageId = id
        imageUrl = image
    }

}
