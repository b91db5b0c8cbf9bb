// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which no registry
// serves: callers only pass it around, so it has no members.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout
