/*
 * One answer option read by Gson from JSON "Key" and "Value" fields.
 */
package com.elrilix.UTME2020.data.entities

import com.google.gson.annotations.SerializedName

data class OptionEntity(@SerializedName("Key") val key: String, @SerializedName("Value") var value: String)
