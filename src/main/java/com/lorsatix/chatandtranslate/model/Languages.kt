/*
 * Holds one language entry: its display name, language code, an image int and an image name.
 */
package com.lorsatix.chatandtranslate.model

class Languages {
    var image = 0
    var name = ""
    var langCode = ""
    var imageName = ""

    constructor(image: Int, name: String, langCode: String, imageName: String) {
        this.image = image
        this.name = name
        this.langCode = langCode
        this.imageName = imageName
    }
}
