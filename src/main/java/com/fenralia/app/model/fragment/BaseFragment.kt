/*
 * Base for fragments whose whole view comes from one layout resource; subclasses give the layout
 * id and set up their views in initView.
 */
package com.fenralia.app.model.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Fragment that inflates [getLayoutResID] into [mRootView] and then calls [initView]. */
abstract class BaseFragment : Fragment() {

    lateinit var mRootView: View

    abstract fun getLayoutResID(): Int

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToRoot leaves adding the view to container to the fragment
        // manager.
        mRootView = inflater.inflate(getLayoutResID(), container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs only after onCreateView has set mRootView, so subclasses can safely look
        // up their views in it.
        initView()
    }
}
