package com.cynemex.ai46_1.entity

/** One made deck in the PPT history. */
class PPTBean(
    var title: String = "",
    var title2: String = "",
    var coverUrl: String = "",
    var pptUrl: String = "",
    var time: Long = 0,
    var downFilePath: String? = null
)
