package com.fenralia.app.newsmodule.activity.microlive

/** Marks the pages of the micro live screen. */
interface IMicroLiveX
