/*
 * Holds one chat message: the entered text, its translation, a type string, and optional
 * sLangtLang and imageid values.
 */
package com.lorsatix.chatandtranslate.model

class Chat {
    /**
     * Stays 0 when the five-argument constructor is used; only the six-argument constructor sets
     * it.
     */
    var id = 0
    var actualText = ""
    var translatedText = ""
    var type = ""
    var sLangtLang: String? = null
    var imageid: String? = null

    constructor(
        actualText: String,
        translatedText: String,
        type: String,
        sLangtLang: String?,
        imageid: String?
    ) {
        this.actualText = actualText
        this.translatedText = translatedText
        this.type = type
        this.sLangtLang = sLangtLang
        this.imageid = imageid
    }

    constructor(
        id: Int,
        actualText: String,
        translatedText: String,
        type: String,
        sLangtLang: String?,
        imageid: String?
    ) {
        this.id = id
        this.actualText = actualText
        this.translatedText = translatedText
        this.type = type
        this.sLangtLang = sLangtLang
        this.imageid = imageid
    }
}
