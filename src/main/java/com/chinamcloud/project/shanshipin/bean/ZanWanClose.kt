package com.chinamcloud.project.shanshipin.bean

/** EventBus event: closes open morning/evening paper screens before a new one opens. */
class ZanWanClose
