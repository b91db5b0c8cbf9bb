package com.fenralia.app.model.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet showing the layout of [onLayoutRes]; subclasses set it up in [onViewCreated].
 * The sheet can be dragged only while [draggable] is true.
 */
abstract class LBottomSheetFragment : BottomSheetDialogFragment() {

    abstract fun onLayoutRes(): Int

    abstract fun onViewCreated(mRootView: View)

    open fun draggable(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(onLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog exists by now: DialogFragment creates it before the view.
        (requireDialog() as BottomSheetDialog).behavior.isDraggable = draggable()
        onViewCreated(view)
    }
}
