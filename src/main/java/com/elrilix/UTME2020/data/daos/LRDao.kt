/*
 * Data access for lr_table rows: insert and update, delete by entity list or by item_id, and look
 * up by id or by title, extra text and type, where type is the stored ordinal.
 */
package com.elrilix.UTME2020.data.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.elrilix.UTME2020.data.entities.LR

@Dao
interface LRDao {
    @Insert
    fun insertLR(recommendation: LR)

    @Delete
    fun clearLR(recommendations: List<LR>)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM lr_table WHERE item_id = :id")
    fun getRecommendation(id: Int): LR?

    @Query("SELECT item_id FROM lr_table WHERE lr_title =:title AND lr_extra_text =:extraText AND lr_type =:type")
    fun getLRId(title: String, extraText: String, type: Int): Int

    @Query("SELECT * FROM lr_table")
    fun getRecommendations(): List<LR>

    @Query("DELETE FROM lr_table WHERE item_id =:id")
    fun deleteLR(id: Int)

    @Update
    fun updateLR(recommendation: LR)
}
