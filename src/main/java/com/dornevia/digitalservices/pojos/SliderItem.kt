package com.dornevia.digitalservices.pojos

/**
 * One banner of a slider: the banner id and its image file name from the backend, or a local
 * drawable with a caption.
 */
class SliderItem(val id: Int, val imageUrl: String) {

    var description: String = ""

    constructor(description: String, imageRes: Int) : this(imageRes, "") {
        this.description = description
    }
}
