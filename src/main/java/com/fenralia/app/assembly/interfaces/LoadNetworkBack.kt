package com.fenralia.app.assembly.interfaces

/** The answer of a server call: Success with the filled receiver, or Failure with the cause. */
interface LoadNetworkBack<T> {
    fun Success(obj: T?)
    fun Failure(inputStream: Any)
    fun otherData(result: String)
}
