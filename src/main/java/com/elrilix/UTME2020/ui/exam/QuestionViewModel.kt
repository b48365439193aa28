/*
 * Backs an exam screen by loading question banks by year or by topic, tracking the current
 * question, toggling and checking saved questions, reporting questions, and grading a finished
 * exam into a stored ExamResult. Each operation runs on Dispatchers.IO and returns its result
 * through LiveData, either a MutableLiveData filled by postValue or a liveData builder. The
 * question field is the only state shared between calls, and changeQuestion is what feeds it.
 */
package com.elrilix.UTME2020.ui.exam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.ExamResult
import com.elrilix.UTME2020.data.entities.Grade
import com.elrilix.UTME2020.data.entities.Question
import com.elrilix.UTME2020.data.entities.QuestionBank
import com.elrilix.UTME2020.data.entities.QuestionEntity
import com.elrilix.UTME2020.data.repositories.AppRepository
import com.elrilix.UTME2020.data.repositories.ExamResultRepository
import com.elrilix.UTME2020.data.repositories.QuestionRepository
import com.elrilix.UTME2020.utils.models.Resource
import com.elrilix.UTME2020.utils.models.SelectSubjectModel

import java.util.Date

import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class QuestionViewModel constructor(
    private val questionRepo: QuestionRepository,
    private val resultRepo: ExamResultRepository,
    private val userDao: UserDao,
    appRepo: AppRepository
) : ViewModel() {

    fun getQuestionBank(subject: SelectSubjectModel): LiveData<QuestionBank> {
        val result = MutableLiveData<QuestionBank>()
        viewModelScope.launch(Dispatchers.IO){
            // A non-null year selects the year-based lookup, and otherwise the topic-based one is
            // used. numberOfQuestions must be non-null in both branches, or the !! throws. The
            // fourth argument is false only when the subject is exactly "English".
            val questionBank = if(subject.year != null) {
                questionRepo.getQuestionBank(
                    subject.subject,
                    subject.year!!,
                    subject.numberOfQuestions!!.toInt(),
                    (subject.subject != "English")
                )
            } else{
                questionRepo.getQuestionBank(
                    subject.subject,
                    subject.selectedTopics,
                    subject.numberOfQuestions!!.toInt()
                )
            }
            // postValue is needed because this runs off the main thread, and the returned LiveData
            // stays empty until this point.
            result.postValue(questionBank)
        }
        return result
    }

    private val _question = MutableLiveData<QuestionEntity>()

    val question: LiveData<QuestionEntity>
    get() = _question

    fun changeQuestion(subject: String, question: Question){
        viewModelScope.launch(Dispatchers.IO){
            val entity = questionRepo.getQuestion(subject, question)
            _question.postValue(entity)
        }
    }

    fun saveQuestion(subject: String, question: Question) = liveData<Boolean>(Dispatchers.IO) {
        questionRepo.saveQuestion(subject, question, question.saved)
        // emitSource re-reads the saved state after the write, so observers see the stored state
        // rather than question.saved.
        emitSource(isSaved(subject, question))
    }

    fun isSaved(subject: String, question: Question) = liveData<Boolean>(Dispatchers.IO) {
        emit(questionRepo.isSaved(subject, question))
    }

    fun saveResult(timeSpent: Long, totalTime: Long, banks: List<QuestionBank>) = liveData<ExamResult>(Dispatchers.IO){
        val questionBanks = mutableListOf<QuestionBank>()
        val gradesMap = hashMapOf<String, List<Grade>>()
        val finalGrades = mutableListOf<Grade>()
        banks.forEach {
            val questionBank = QuestionBank(it.subject).apply {
                 // Each copied bank keeps only the questions whose mark is 0.
                 questionList.addAll(it.questionList.filter { question -> question.mark == 0 })
            }
            questionBanks.add(questionBank)
            val grades = questionRepo.generateResultByTopic(it)
            gradesMap[it.subject] = grades
            val result = questionRepo.generateResult(it)
            finalGrades.add(result)
        }
        // This is integer division, so totalTime 3600 over total scores of 40 and 50 gives 3600/90
        // = 40. A total score of 0 makes the division throw ArithmeticException.
        val averageTime = totalTime/finalGrades.sumBy { it.totalScore }
        val userId = userDao.getCurrentUser().id
        val result =
        ExamResult(
            timeSpent,
            averageTime,
            totalTime,
            finalGrades,
            gradesMap,
            questionBanks,
            Date().time,
            userId)

        // The result is emitted before saveResult, so observers receive it while the write is
        // still running.
        emit(result)

        resultRepo.saveResult(result)
    }

    fun reportQuestion(subject: String, question: Question, reason: String, comment: String) =
        liveData<Resource<Unit>>(Dispatchers.IO) {
            // Observers first get a loading state and then whatever Resource the repository
            // returns.
            emit(Resource.loading())
            val result = questionRepo.reportQuestion(subject, question, reason, comment)
            emit(result)
        }

    /**
     * This is computed once, when the view model is built, so a later change to the key is not
     * reflected.
     */
    val isActivated = appRepo.activationKey.isNotBlank()

}
