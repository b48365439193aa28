/*
 * Loads the subject list from SubjectRepository on the IO dispatcher and turns each subject into a
 * SelectSubjectModel with question-count options plus either years or topics. Both getters return
 * a new LiveData and launch a new coroutine on every read, so callers should read each property
 * once and observe the result.
 */
package com.elrilix.UTME2020.ui.exam.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrilix.UTME2020.data.repositories.SubjectRepository
import com.elrilix.UTME2020.utils.models.SelectSubjectModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(val repo: SubjectRepository) : ViewModel() {

    val subjectsByYear: LiveData<ArrayList<SelectSubjectModel>>
        get() {
            val listLiveData: MutableLiveData<ArrayList<SelectSubjectModel>> = MutableLiveData()

            viewModelScope.launch(Dispatchers.IO) {
                val listSubjects: ArrayList<SelectSubjectModel> = arrayListOf()

                val subjects = repo.getSubjects()
                // Removing the entry and reinserting it at index 0 puts English first, and English
                // is added even if the repository list lacked it.
                subjects.remove("English")
                subjects.add(0, "English")

                subjects.forEach { subject ->

                    val years: ArrayList<String> = repo.getYears(subject)


                    val model = SelectSubjectModel(
                        subject,
                        if (subject == "English") arrayOf("10", "20", "60") else arrayOf(
                            "10",
                            "20",
                            "40"
                        ),
                        yearOptions = years
                    )

                    listSubjects.add(model)
                }
                listLiveData.postValue(listSubjects)
            }
            return listLiveData
        }


    val subjectsByTopics: LiveData<ArrayList<SelectSubjectModel>>
        get() {
            val listLiveData: MutableLiveData<ArrayList<SelectSubjectModel>> = MutableLiveData()

            viewModelScope.launch(Dispatchers.IO) {
                val listSubjects: ArrayList<SelectSubjectModel> = arrayListOf()

                val subjects = repo.getSubjects()
                subjects.remove("English")
                subjects.add(0, "English")

                subjects.forEach { subject ->

                    val options = arrayOf("10", "20", "30")

                    val topics = repo.getTopics(subject)


                    val model = SelectSubjectModel(
                        subject,
                        numberOfQuestionsOptions = options,
                        topicOptions = topics
                    )

                    listSubjects.add(model)

                    // A copy is posted after each subject so observers can show rows as they load.
                    // postValue may drop intermediate values if several arrive before the main
                    // thread runs.
                    listLiveData.postValue(ArrayList(listSubjects))
                }
                // Posts the complete list as the last value, even when there are no subjects and
                // the loop posted nothing.
                listLiveData.postValue(listSubjects)
            }
            return listLiveData
        }

}
