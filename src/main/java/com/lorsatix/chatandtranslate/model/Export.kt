package com.lorsatix.chatandtranslate.model

/**
 * One backup file of the conversation, listed by name in the restore dialog.
 */
class Export {
    var name = ""

    constructor(name: String) {
        this.name = name
    }
}
