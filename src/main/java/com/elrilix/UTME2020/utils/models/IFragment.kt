/*
 * Contract for going back and exposing a mutable Boolean LiveData about closing.
 */
package com.elrilix.UTME2020.utils.models

import androidx.lifecycle.MutableLiveData

interface IFragment {
    fun goBack()
    fun getShouldClose(): MutableLiveData<Boolean>
}
