package com.fenralia.app.newsmodule.view

import android.app.Dialog
import android.content.Context

/** Date-picker dialog of the e-paper screen; the screen creates it but never shows it. */
class CalenderDialog(context: Context) : Dialog(context)
