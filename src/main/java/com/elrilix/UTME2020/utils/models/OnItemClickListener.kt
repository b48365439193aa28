/*
 * Generic callback that receives the clicked item of type T.
 */
package com.elrilix.UTME2020.utils.models

interface OnItemClickListener<T> {

    fun onClick(item: T)

}
