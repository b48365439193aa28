/*
 * Builds practice question banks, either by exam year or spread across topics, then grades them
 * and keeps per-user saved, failed and reported flags in a local table through QuestionDao. Both
 * bank builders take the current user's failed questions first, then add random questions until
 * the requested count is met. Answers and question details come from QuestionDataSource, and topic
 * lists come from SubjectDataSource; the init block gives both their directory before any other
 * call. Grading sums marks per bank and per topic; for the admin user it also writes failed flags
 * and topic proficiency back. Each operation reads the current user from UserDao when it runs.
 */
package com.elrilix.UTME2020.data.repositories

import android.content.Context
import com.elrilix.UTME2020.data.daos.QuestionDao
import com.elrilix.UTME2020.data.daos.UserDao
import com.elrilix.UTME2020.data.entities.Grade
import com.elrilix.UTME2020.data.entities.Question
import com.elrilix.UTME2020.data.entities.QuestionBank
import com.elrilix.UTME2020.data.entities.QuestionData
import com.elrilix.UTME2020.data.entities.QuestionEntity
import com.elrilix.UTME2020.data.entities.TopicQuestionEntity
import com.elrilix.UTME2020.data.localDataSources.QuestionDataSource
import com.elrilix.UTME2020.data.localDataSources.SubjectDataSource
import com.elrilix.UTME2020.data.localDataSources.TopicDataSource
import com.elrilix.UTME2020.data.remoteDataSources.UserDataSource
import com.elrilix.UTME2020.utils.ADMIN_USER_ID
import com.elrilix.UTME2020.utils.META_KEY_OBJECTIVE
import com.elrilix.UTME2020.utils.getDirectory
import com.elrilix.UTME2020.utils.rand
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt

class QuestionRepository @Inject constructor(
    @ApplicationContext val context: Context,
    private val questionDataSource: QuestionDataSource,
    private val subjectDataSource: SubjectDataSource,
    private val topicDataSource: TopicDataSource,
    private val questionDao: QuestionDao,
    private val userDao: UserDao,
    private val userDataSource: UserDataSource
) {
    init {
        // Both data sources point at the same directory from getDirectory with META_KEY_OBJECTIVE;
        // every file read below depends on this having run first.
        questionDataSource.dir = getDirectory(context, META_KEY_OBJECTIVE)
        subjectDataSource.dir = getDirectory(context, META_KEY_OBJECTIVE)
    }


    /**
     * With shuffle, the user's failed questions for this year come first; random questions from
     * the same year then fill the bank, with duplicates skipped. Without shuffle the bank is
     * questions 1..numOfQuestions in order; the id is 1-based but the answer index is 0-based, so
     * i = 1 gives id "1" and reads answer "0".
     */
    fun getQuestionBank(
        subject: String, year: String,
        numOfQuestions: Int, shuffle: Boolean = true
    ): QuestionBank {
        val questionBank = QuestionBank(subject = subject)
        if (shuffle) {
            val failedQuestions = getFailedQuestion(subject) { questionDataList -> questionDataList.filter { it.questionYear == year } }
            // When there are more failed rows than requested, the first numOfQuestions rows in DAO
            // order are kept. An equal count goes to the else branch, where the fill loop never
            // runs.
            if (failedQuestions.size > numOfQuestions) questionBank.questionList.addAll(failedQuestions.subList(0, numOfQuestions))
            else {
                questionBank.questionList.addAll(failedQuestions)
                while (questionBank.size < numOfQuestions) {
                    val newQuestion = getRandomQuestionByYear(subject, year)
                    // Two questions are treated as duplicates only when both their number and
                    // their year match.
                    if (!questionBank.questionList.any { it.id == newQuestion.id && it.year == newQuestion.year })
                        questionBank.questionList.add(newQuestion)
                }
            }
        } else {
            for (i in 1..numOfQuestions) {
                val question = Question(i.toString(), questionDataSource.getAnswer(subject, year, (i - 1).toString()), year)
                questionBank.questionList.add(question)
            }
        }

        return questionBank
    }

    /**
     * calculateRatio returns one count per topic in the same order as topics, and the counts add
     * up to numOfQuestions. Each topic is then filled separately, so a question that belongs to
     * two topics could appear twice.
     */
    fun getQuestionBank(
        subject: String, topics: List<String>,
        numOfQuestions: Int
    ): QuestionBank {
        val questionBank = QuestionBank(subject)
        val questionsPerTopic = calculateRatio(subject, topics, numOfQuestions)
        for (i in topics.indices) {
            val questions = getQuestionList(subject, topics[i], questionsPerTopic[i])
            questionBank.questionList.addAll(questions)
        }
        return questionBank
    }

    /**
     * The returned grade counts each question once: marks are summed against a totalScore of one
     * per question. Topic grades are weighted by difficulty instead. For example, a topic with a
     * correct difficult question (mark 1, weight 3) and a wrong easy one (mark 0, weight 1) ends
     * at score 3 of 4. Questions whose entity has no topic count only toward the total.
     */
    fun generateResult(questionBank: QuestionBank): Grade {
        val currentUser = userDao.getCurrentUser()
        val totalBank = Grade(questionBank.subject, 0, 0)
        val topicGrade = mutableListOf<Grade>()
        for (question in questionBank.questionList) {
            val q = getQuestion(questionBank.subject, question)
            if (q.topic != null) {
                val weight = getQuestionWeight(q)
                val index =
                    topicGrade.indexOfFirst { topic -> topic.name == q.topic }
                // Topic grades are matched by exact name; the first question of a topic creates
                // its entry with score mark × weight and total weight.
                if (index == -1) topicGrade.add(Grade(q.topic, question.mark * weight, weight)) else {
                    topicGrade[index].score += question.mark * weight
                    topicGrade[index].totalScore += weight
                }
            }

            // Status is stored only when the current user is the admin, and a mark of 0 counts as
            // failed. A null topic is stored as the text "null".
            if (currentUser.id == ADMIN_USER_ID) updateQuestionStatus(questionBank.subject, q.topic.toString(), question, question.mark == 0)
            totalBank.score += question.mark
            totalBank.totalScore += 1
        }
        // Topic proficiency is written only for the admin user, as with the per-question status
        // above.
        if (currentUser.id == ADMIN_USER_ID) {
            calculateTopicProficiency(questionBank.subject, topicGrade)
        }
        return totalBank
    }


    /**
     * A questionId of 0 or less means no row exists yet. A new row is inserted only when the
     * question was failed, so a correct answer on a question never failed leaves nothing stored.
     * An existing row has its failed flag overwritten either way, so a later correct answer clears
     * it.
     */
    private fun updateQuestionStatus(subject: String, topicName: String, question: Question, failed: Boolean) {
        val currentUser = userDao.getCurrentUser()
        val questionId = questionDao.getQuestionId(subject, question.year, question.id)
        if (questionId <= 0) {
            if (failed) {
                val questionData = QuestionData(
                    0,
                    userId = currentUser.id,
                    questionNumber = question.id,
                    questionYear = question.year,
                    topicName = topicName,
                    subjectName = subject,
                    failed = failed
                )
                questionDao.insert(questionData)
            }
        } else {
            questionDao.updateFailedQuestion(questionId, failed)
        }
    }

    /**
     * Per-topic counts are unweighted here, with one point of total per question, and nothing is
     * persisted. Questions without a topic are left out, and the list follows the order in which
     * each topic first appears.
     */
    fun generateResultByTopic(questionBank: QuestionBank): List<Grade> {
        val topicGrade = mutableListOf<Grade>()
        for (question in questionBank.questionList) {
            val q = getQuestion(questionBank.subject, question)

            if (q.topic != null) {
                val index =
                    topicGrade.indexOfFirst { topic -> topic.name == q.topic }
                if (index == -1) topicGrade.add(Grade(q.topic, question.mark, 1)) else {
                    topicGrade[index].score += question.mark
                    topicGrade[index].totalScore += 1
                }
            }

        }
        return topicGrade
    }

    private fun calculateTopicProficiency(subject: String, grades: List<Grade>) {
        for (grade in grades) {
            // totalScore is never zero here, because each grade is created with a weight of at
            // least 1; the ratio is score over total, such as 3 / 4 = 0.75.
            val score = grade.score.toDouble() / grade.totalScore.toDouble()
            topicDataSource.updateTopicProficiency(subject, grade.name, score)
        }
    }


    fun getQuestion(questionData: QuestionData): QuestionEntity {
        return questionDataSource.getQuestion(questionData.subjectName, questionData.questionYear, questionData.questionNumber)
    }

    fun getQuestion(subject: String, question: Question): QuestionEntity {
        return questionDataSource.getQuestion(subject, question.year, question.id)
    }

    /**
     * Difficulty is compared in lower case, so "Medium" gives 2; any unknown label gets the same
     * weight as easy.
     */
    private fun getQuestionWeight(question: QuestionEntity): Int {
        return when (question.difficulty.toLowerCase(Locale.getDefault())) {
            "easy" -> 1
            "medium" -> 2
            "difficult" -> 3
            else -> 1
        }
    }


    fun getSavedQuestion(): List<QuestionData> {
        return questionDao.getSavedQuestions()
    }


    fun getSavedQuestionsCount(): Int {
        return questionDao.getSavedQuestionCount()
    }


    /**
     * The row lookup is keyed by subject, year and question number only. A new row is inserted
     * only when none exists and save is true. Otherwise the saved flag of the existing row is set,
     * which may also hold failed or reported flags. If no topic contains the question, the topic
     * name stored is the empty string.
     */
    fun saveQuestion(subject: String, question: Question, save: Boolean = true) {
        val questionId = questionDao.getQuestionId(subject, question.year, question.id)
        val currentUser = userDao.getCurrentUser()
        val topicName = getTopicByQuestion(subject, question)
        if (questionId == 0) {
            if (save) {
                val questionData = QuestionData(
                    0,
                    userId = currentUser.id,
                    questionNumber = question.id,
                    questionYear = question.year,
                    topicName = topicName,
                    subjectName = subject,
                    saved = save
                )
                questionDao.insert(questionData)
            }
        } else {
            questionDao.updateSavedQuestion(questionId, save)
        }
    }

    /**
     * Converting the row reads the answer from the data source, then takes the same path as a
     * direct save.
     */
    fun saveQuestion(data: QuestionData, save: Boolean = true) {
        val question = questionConverter(data)
        saveQuestion(data.subjectName, question, save = save)
    }


    /**
     * Unlike the row lookup used when saving, this check is scoped to the current user's id.
     */
    fun isSaved(subject: String, question: Question): Boolean {
        val currentUser = userDao.getCurrentUser()
        return questionDao.isSaved(subject, question.id, question.year, currentUser.id)
    }


    /**
     * Same insert-or-update pattern as saveQuestion, but it sets the reported flag; the public
     * suspend reportQuestion calls it.
     */
    private fun reportQuestion(subject: String, question: Question, report: Boolean = true) {
        val questionId = questionDao.getQuestionId(subject, question.year, question.id)
        val currentUser = userDao.getCurrentUser()
        val topicName = getTopicByQuestion(subject, question)
        if (questionId == 0) {
            if (report) {
                val questionData = QuestionData(
                    0,
                    userId = currentUser.id,
                    questionNumber = question.id,
                    questionYear = question.year,
                    topicName = topicName,
                    subjectName = subject,
                    reported = report
                )
                questionDao.insert(questionData)
            }
        } else {
            questionDao.reportQuestion(questionId, report)
        }
    }


    /**
     * Each topic's share is rounded against what is still left. Topics [10, 30, 60] with 20
     * questions give 10/100 × 20 = 2 (18 and 90 left), then 30/90 × 18 = 6 (12 and 60 left), and
     * the last topic takes 12. The shares therefore always add up to numOfQuestions and none is
     * negative. An empty topic list returns an empty list.
     */
    private fun calculateRatio(subject: String, topics: List<String>, numOfQuestions: Int): MutableList<Int> {
        val countList = mutableListOf<Int>()
        val questionPerTopicList = mutableListOf<Int>()
        var numOfQS = numOfQuestions
        var totalQuestions = 0
        for (topic in topics) {
            val topicCount = getNumberOfQuestionsInTopic(subject, topic)
            totalQuestions += topicCount
            countList.add(topicCount)
        }
        for (i in countList.indices) {
            // The last topic takes the remainder, so any rounding drift ends up there.
            if (i == countList.size - 1) {
                questionPerTopicList.add(numOfQS)
            } else {
                // Topics left with no questions at all get a zero share, not 0/0.
                val ratio = if (totalQuestions == 0) 0f else countList[i].toFloat() / totalQuestions.toFloat()
                val questionPerTopic = (ratio * numOfQS).roundToInt()
                questionPerTopicList.add(questionPerTopic)
                numOfQS -= questionPerTopic
                totalQuestions -= countList[i]
            }
        }
        return questionPerTopicList
    }

    /**
     * Same failed-first fill as the year bank, but failed rows are filtered by exact topic name
     * and random picks come only from this topic.
     */
    private fun getQuestionList(subject: String, topic: String, numOfQuestions: Int): List<Question> {
        val questions = mutableListOf<Question>()
        val failedQuestions = getFailedQuestion(subject) { questionDataList ->
            questionDataList.filter { it.topicName == topic }
        }
        if (failedQuestions.size > numOfQuestions) questions.addAll(failedQuestions.subList(0, numOfQuestions))
        else {
            questions.addAll(failedQuestions)
            while (questions.size < numOfQuestions) {
                val newQuestion = getRandomQuestionByTopic(subject, topic)
                if (!questions.any { it.id == newQuestion.id && it.year == newQuestion.year })
                    questions.add(newQuestion)
            }
        }

        return questions
    }

    /**
     * Scans topics in order and returns the first whose question list holds this year and number,
     * or "" when none does.
     */
    private fun getTopicByQuestion(subject: String, question: Question): String {
        val topics = subjectDataSource.getTopics(subject)
        for (topic in topics) {
            val questionEntity = topic.questions.firstNotNullOfOrNull { q ->
                if (q.year == question.year && q.number == question.id) q else null
            }
            if (questionEntity != null) return topic.name
        }
        return ""
    }


    /**
     * The action narrows the current user's failed rows for the subject, for example to one year
     * or one topic. Each kept row becomes a Question carrying its answer.
     */
    private fun getFailedQuestion(subject: String, action: (List<QuestionData>) -> List<QuestionData>): List<Question> {
        val currentUser = userDao.getCurrentUser()
        val listQuestion = questionDao.getFailedQuestions(subject, currentUser.id)
        val failedList = action(listQuestion)
        val newList = mutableListOf<Question>()
        for (question in failedList) {
            newList.add(questionConverter(question))
        }
        return newList
    }

    private fun getRandomQuestionByTopic(subject: String, topic: String): Question {
        val topics = subjectDataSource.getTopics(subject)
        // Names are compared after trimming but with case kept, unlike
        // getNumberOfQuestionsInTopic, which ignores case; when nothing matches, the !! below
        // throws.
        val thisTopic = topics.firstOrNull {
            it.name.trim() == topic.trim()
        }
        val questions = thisTopic!!.questions
        val topicQuestion = questions[rand(0, questions.size - 1)]
        return questionConverter(subject, topicQuestion)
    }

    private fun getRandomQuestionByYear(subject: String, year: String): Question {
        // qLength is the last 0-based index. The random index r is stored as id r + 1, while its
        // answer is read at index r, so r = 0 gives question "1".
        val qLength = questionDataSource.getQuestionLength(subject, year) - 1
        val random = rand(0, qLength)
        return Question(
            (random + 1).toString(),
            questionDataSource.getAnswer(subject, year, random.toString()), year
        )
    }

    private fun isReported(subject: String, question: Question): Boolean {
        return questionDao.isReported(subject, question.id, question.year)
    }


    /**
     * The stored 1-based number is parsed with toInt to find the 0-based answer index, so "5"
     * reads answer "4"; a non-numeric number throws NumberFormatException.
     */
    fun questionConverter(questionData: QuestionData) = Question(
        questionData.questionNumber,
        questionDataSource.getAnswer(
            questionData.subjectName,
            questionData.questionYear,
            (questionData.questionNumber.toInt() - 1).toString()
        ),
        questionData.questionYear
    )

    private fun questionConverter(subject: String, questionEntity: TopicQuestionEntity): Question {
        return Question(
            questionEntity.number,
            questionDataSource.getAnswer(subject, questionEntity.year, (questionEntity.number.toInt() - 1).toString()),
            questionEntity.year
        )
    }


    /**
     * Matches trimmed names ignoring case and gives 0 for an unknown topic, which calculateRatio
     * then treats as an empty topic.
     */
    fun getNumberOfQuestionsInTopic(subject: String, topicName: String): Int {
        val topic = subjectDataSource.getTopics(subject).firstOrNull {
            it.name.trim().equals(topicName.trim(), ignoreCase = true)
        }
        return topic?.totalQuestions ?: 0
    }

    /**
     * A null comment is sent as the text "null" through toString. The local reported flag is
     * written before the remote call, so it stays set even when the returned Resource reports a
     * failure.
     */
    suspend fun reportQuestion(subject: String, question: Question, reason: String, comment: String?): Resource<Unit> {
        val currentUser = userDao.getCurrentUser()
        val body = hashMapOf(
            "subject" to subject,
            "year" to question.year,
            "questionNumber" to question.id,
            "name" to "${currentUser.surname} ${currentUser.firstName}",
            "phoneNumber" to currentUser.phoneNumber.toString(),
            "comment" to comment.toString(),
            "error" to reason,
            "client" to "android",
        )
        reportQuestion(subject, question)
        return userDataSource.reportQuestion(body)
    }

}
