/*
 * Wraps a value of type T with a SUCCESS, ERROR or LOADING status and an optional message, built
 * through the companion factories.
 */
package com.elrilix.UTME2020.utils.models

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * Only error results carry a message; data stays optional here and in loading.
         */
        fun <T> error(msg: String?, data: T?=null): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> loading(data: T?=null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
