/*
 * Loads subjects, topics, question counts, study data and study material from the repositories on
 * the IO dispatcher and exposes each as LiveData for the study screens. Each lookup returns a new
 * LiveData, filled either by a liveData builder once observed or by a coroutine in viewModelScope
 * that posts its result. Material meant for text-to-speech is turned from HTML into plain
 * speakable text.
 */
package com.elrilix.UTME2020.ui.study

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.elrilix.UTME2020.data.entities.StudyData
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.data.repositories.QuestionRepository
import com.elrilix.UTME2020.data.repositories.StudyRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser
import org.jsoup.safety.Whitelist

class StudyViewModel (
    private val studyRepo: StudyRepository,
    private val appRepo: AppRepository,
    private val questionRepo: QuestionRepository
): ViewModel() {

    /**
     * Runs on IO once observed; the repository list is reordered in place, so it must be mutable.
     */
    val subjects: LiveData<List<String>> = liveData(Dispatchers.IO) {
        val subjects = studyRepo.getSubjects()
        // English is always listed first
        subjects.remove("English")
        // If "English" was not among the subjects, it is still inserted at the front.
        subjects.add(0, "English")
        emit(subjects)
    }

    /**
     * Read again on every access, so a key set later is seen; a blank key counts as not activated.
     */
    val isActivated: Boolean
    get() = appRepo.activationKey.isNotBlank()

    /**
     * Each call starts a new load and returns a new LiveData that holds no value until postValue
     * arrives; the load is cancelled with the ViewModel.
     */
    fun getTopics(subject: String): LiveData<List<String>> {
        val topics = MutableLiveData<List<String>>()
        viewModelScope.launch(Dispatchers.IO) {
            topics.postValue(studyRepo.getTopics(subject))
        }
        return topics
    }

    fun getNumberOfQuestionsForTopic(subject: String, topic: String): LiveData<Int> {
        return liveData(Dispatchers.IO) {
            emit(questionRepo.getNumberOfQuestionsInTopic(subject, topic))
        }
    }

    /**
     * Same pattern as getTopics: a fresh LiveData per call, filled from IO.
     */
    fun getTopicData(subject: String): LiveData<List<StudyData>> {
        val data = MutableLiveData<List<StudyData>>()

        viewModelScope.launch(Dispatchers.IO) {
            data.postValue(studyRepo.getStudyData(subject))
        }

        return data
    }

    fun getStudyMaterial(subject: String, topic: String): LiveData<String> {
        val studyMaterial = MutableLiveData<String>()
        viewModelScope.launch(Dispatchers.IO) {
            studyMaterial.postValue(studyRepo.getStudyMaterial(subject, topic))
        }
        return studyMaterial
    }

    fun getStudyMaterialForTTS(material: String): LiveData<String> {
        val text = MutableLiveData<String>()
        viewModelScope.launch(Dispatchers.IO) {
            val doc = Jsoup.parse(material)
            // Images are read out through their alt text
            for (img in doc.select("img")) {
                // An image without alt text becomes an empty paragraph, which still gets the pause
                // period below.
                img.replaceWith(Element("p").appendText(img.attr("alt")))
            }
            // A period after each paragraph makes the speech pause there
            doc.select("p").append(".")
            // Stripping every tag leaves only text, but characters come out as entities ("&nbsp;",
            // "&amp;"), which would be spoken literally: non-breaking spaces become plain spaces
            // and the others their characters.
            text.postValue(Parser.unescapeEntities(
                Jsoup.clean(doc.html(), Whitelist.none()).replace("&nbsp;", " "), false))
        }
        return text
    }

}
