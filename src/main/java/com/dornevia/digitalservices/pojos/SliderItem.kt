package com.dornevia.digitalservices.pojos

/**
 * One banner of a slider: a server banner (its id and image file name) or a built-in slide (its
 * caption and drawable, the drawable's id kept as itemId).
 */
class SliderItem(val itemId: Int, val imageUrl: String) {
    var description: String = ""

    constructor(description: String, image: Int) : this(image, "") {
        this.description = description
    }
}
