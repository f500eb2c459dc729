/*
 * Holds a source text, its target text and a bookmark string, and sorts them by id.
 */
package com.lorsatix.chatandtranslate.model

class SourceTarget : Comparable<SourceTarget> {
    var id = 0
    var sourceText = ""
    var targetText = ""
    var bookmark = ""

    constructor(sourceText: String, targetText: String, bookmark: String) {
        this.sourceText = sourceText
        this.targetText = targetText
        this.bookmark = bookmark
    }

    constructor(id: Int, sourceText: String, targetText: String, bookmark: String) {
        this.id = id
        this.sourceText = sourceText
        this.targetText = targetText
        this.bookmark = bookmark
    }

    /**
     * Sorts in descending id order. For example, with this.id 3 and model.id 5 the result is 2, so
     * id 5 comes first.
     */
    override fun compareTo(model: SourceTarget): Int {
        return model.id-this.id
    }
}
