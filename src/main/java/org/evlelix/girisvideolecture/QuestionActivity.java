/*
 * Runs a multiple-choice question screen in one of two modes chosen by the "for" extra: practice,
 * where each answer is checked on demand and its explanation shown, and a timed test that records
 * answers and posts a scored result. onCreate reads the extras and may start the countdown, then
 * prepareQuestions fetches the questions through Retrofit and shows the first. onClick routes each
 * button to the mode's handler; the handlers share questionIndex, the current answer and
 * explanation, and the option views. In test mode the last answer, the timer ending or a second
 * back press lead to generateResult, which scores and sends the result through addTestResult.
 */
package org.evlelix.girisvideolecture;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.evlelix.girisvideolecture.adapter.TestResultAdapter;
import org.evlelix.girisvideolecture.helper.Constants;
import org.evlelix.girisvideolecture.helper.Message;
import org.evlelix.girisvideolecture.helper.RetrofitHelper;
import org.evlelix.girisvideolecture.model.Question;
import org.evlelix.girisvideolecture.model.Request;
import org.evlelix.girisvideolecture.model.Response;
import org.evlelix.girisvideolecture.model.Test;
import org.evlelix.girisvideolecture.model.TestDetail;
import org.evlelix.girisvideolecture.model.TestResult;
import org.evlelix.girisvideolecture.model.TestResultDetails;
import org.evlelix.girisvideolecture.model.TestSchedule;
import org.evlelix.girisvideolecture.model.TestScheduleDetail;
import org.evlelix.girisvideolecture.utils.Config;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements OnClickListener itself so one onClick serves the check, previous and next buttons
 * registered in onCreate.
 */
public class QuestionActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView textViewQuestionTitle, textViewQuestion, textViewTimer, textViewTestDescription, textViewEmptyPracticeQuestions;
    private RadioGroup radioGroupAnswers;
    private RadioButton radioButtonOption1, radioButtonOption2, radioButtonOption3, radioButtonOption4;
    private Button buttonNextPracticeQuestion, buttonPrevPracticeQuestion;
    /**
     * Id of the last checked radio button, or -1 as RadioGroup reports when nothing is checked;
     * the practice check uses it to reset the earlier highlight before reading a new choice, and
     * nextTestQuestion overwrites it as well.
     */
    private int selectedId = 0;
    /**
     * answer and description hold the correct answer and explanation of the question on screen and
     * are refreshed each time a question is shown; userName comes from shared preferences.
     */
    private String answer, description, title, forActivity, userName;
    /**
     * Once a question is shown, questionIndex points one past it, so showing the first question
     * leaves it at 1. noOfQuestions is set when the list loads, and the two counters are advanced
     * only by nextTestQuestion in test mode.
     */
    private int questionIndex = 0, noOfQuestions = 0, noOfAttemptedQuestions = 0, noOfCorrectAnswer = 0;
    private RetrofitHelper retrofit;
    private List<Question> questions = new ArrayList<>();
    private Test test;
    private TestSchedule testSchedule;
    /**
     * testResults gathers what generateResult builds, and the whole list is sent;
     * testResultDetailsList is the list handed to TestResultAdapter, and nextTestQuestion appends
     * one entry per answered question.
     */
    List<TestResult> testResults = new ArrayList<>();
    List<TestResultDetails> resultDetails = new ArrayList<>();
    List<TestResultDetails> testResultDetailsList = new ArrayList<>();
    private LinearLayout linearLayoutProgressBar, linearLayoutQuestions;
    /**
     * Set by the first back press in test mode and never cleared, so any later press submits.
     */
    private boolean backPressedOnce = false;
    private Message message;
    /**
     * Created only in test mode when a schedule arrived; it stays null otherwise, hence the null
     * checks before each cancel.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays such
        // as screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_question);
        message = new Message(this);
        Button buttonSubmit = findViewById(R.id.buttonSubmitPracticeQuestion);
        buttonSubmit.setOnClickListener(this);
        buttonPrevPracticeQuestion = findViewById(R.id.buttonPrevPracticeQuestion);
        buttonPrevPracticeQuestion.setOnClickListener(this);
        buttonNextPracticeQuestion = findViewById(R.id.buttonNextPracticeQuestion);
        buttonNextPracticeQuestion.setOnClickListener(this);
        // The stored user name is later written into the result and into the request's test name
        // slot.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE);
        userName = sharedPref.getString(Config.USER_NAME, "");
        textViewTimer = findViewById(R.id.textViewTimer);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewTestResults);
        // The adapter shares testResultDetailsList, so entries added later by nextTestQuestion are
        // in the list it renders.
        TestResultAdapter testResultAdapter = new TestResultAdapter(testResultDetailsList);
        linearLayoutQuestions = findViewById(R.id.linearLayoutQuestions);
        textViewEmptyPracticeQuestions = findViewById(R.id.textViewEmptyPracticeQuestions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(testResultAdapter);

        long durationMillis;
        int testId = 0;
        Bundle bundle = getIntent().getExtras();
        // Default mode when no extras arrive; any value other than "practice", including this
        // empty one, takes the test branches later.
        forActivity = "";
        if (bundle != null) {
            forActivity = bundle.getString("for");
            if (forActivity != null) {
                // A schedule detail takes priority and supplies both the test and its schedule;
                // without one only a bare Test is read, leaving testSchedule null so no timer
                // starts.
                TestScheduleDetail testScheduleDetail = (TestScheduleDetail) bundle.get("testScheduleDetail");
                if (testScheduleDetail != null) {
                    test = testScheduleDetail.getTestDetail().getTest();
                    testSchedule = testScheduleDetail.getTestSchedule();
                } else {
                    test = (Test) bundle.get("test");
                }
                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    if (test != null) {
                        supportActionBar.setTitle(test.getTestName());
                    }
                }
                // Practice shows the check button; any other mode hides it and the previous
                // button, leaving only next.
                if (forActivity.equals("practice")) {
                    buttonSubmit.setVisibility(View.VISIBLE);
                } else {
                    if (testSchedule != null) {
                        textViewTimer.setVisibility(View.VISIBLE);
                        // Casting to long first makes the whole product use long arithmetic, so a
                        // long duration cannot overflow int.
                        durationMillis = (long) testSchedule.getTestDuration() * Constants.SECONDS_CONVERTER * Constants.MILLIS_CONVERTER;
                        // Ticks every MILLIS_CONVERTER milliseconds, each tick redrawing the clock
                        // label.
                        timer = new CountDownTimer(durationMillis, Constants.MILLIS_CONVERTER) {
                            public void onTick(long millisUntilFinished) {
                                // Each field is the remainder after the larger unit: 3,725,000 ms
                                // gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds,
                                // shown as 01:02:05.
                                String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                textViewTimer.setText(hms);
                            }

                            public void onFinish() {
                                textViewTimer.setText(getString(R.string.time_up));
                                // Running out of time submits with the time-up text as the reason,
                                // scoring whatever has been answered so far.
                                generateResult(getString(R.string.time_up));
                            }
                        };
                        timer.start();
                    }
                    buttonSubmit.setVisibility(View.GONE);
                    buttonPrevPracticeQuestion.setVisibility(View.INVISIBLE);
                }
                // testId stays 0 when no test was passed in, and practice mode sends it as is.
                if (test != null) {
                    testId = test.getId();
                }
            }
        }
        radioGroupAnswers = findViewById(R.id.radioGroupAnswers);
        retrofit = new RetrofitHelper();
        textViewQuestionTitle = findViewById(R.id.textViewQuestionTitle);
        textViewQuestion = findViewById(R.id.textViewQuestion);
        textViewTestDescription = findViewById(R.id.textViewTestDescription);
        radioButtonOption1 = findViewById(R.id.radioButtonOption1);
        radioButtonOption2 = findViewById(R.id.radioButtonOption2);
        radioButtonOption3 = findViewById(R.id.radioButtonOption3);
        radioButtonOption4 = findViewById(R.id.radioButtonOption4);
        linearLayoutProgressBar = findViewById(R.id.linearLayoutProgressBarQuestion);
        // Questions stay hidden until the fetch shows the first one.
        linearLayoutQuestions.setVisibility(View.GONE);
        prepareQuestions(testId);
    }

    /**
     * Builds the mode's request and fetches the questions asynchronously only when online; the
     * progress bar shows until a callback or the offline branch hides it. Test mode needs test to
     * be non-null here, since it is changed and wrapped below.
     */
    private void prepareQuestions(int testId) {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        Request request = new Request();
        Call<Response> responseCall;
        if (forActivity.equals("practice")) {
            // Practice sends only the test id, turned into a string.
            request.setRequest("" + testId);
            responseCall = retrofit.getNetworkApi().getTestQuestionByPracticeTest(request);
        } else {
            TestScheduleDetail testScheduleDetail = new TestScheduleDetail();
            // Overwrites the test's name with the user name before wrapping it, so the request
            // carries the user in that field; the action bar title set in onCreate keeps the
            // earlier name.
            test.setTestName(userName);
            TestDetail testDetail = new TestDetail();
            testDetail.setTest(test);
            testScheduleDetail.setTestDetail(testDetail);
            testScheduleDetail.setTestSchedule(testSchedule);
            request.setTestScheduleDetail(testScheduleDetail);
            responseCall = retrofit.getNetworkApi().getTestQuestionByTest(request);
        }
        // The call object is built either way but enqueued only when a connection is present.
        if (Config.isConnectedToInternet(getApplicationContext())) {
            responseCall.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull final retrofit2.Response<Response> response) {
                    Response response1 = response.body();
                    if (response1 != null) {
                        // A non-null list replaces the empty default; null is treated as an
                        // already-taken test below.
                        questions = response1.getQuestions();
                        if (questions != null) {
                            if (questions.size() > 0) {
                                linearLayoutQuestions.setVisibility(View.VISIBLE);
                                noOfQuestions = questions.size();
                                // questionIndex is 0 here, so this shows the first question and
                                // the increment below leaves it at 1.
                                textViewQuestion.setText(questions.get(questionIndex).getTestQuestion());
                                radioButtonOption1.setText(questions.get(questionIndex).getOption1());
                                radioButtonOption2.setText(questions.get(questionIndex).getOption2());
                                radioButtonOption3.setText(questions.get(questionIndex).getOption3());
                                radioButtonOption4.setText(questions.get(questionIndex).getOption4());
                                answer = questions.get(questionIndex).getAnswer();
                                description = questions.get(questionIndex).getExplanation();
                                String questionTitle = "Question : " + questions.get(questionIndex).getId();
                                textViewQuestionTitle.setText(questionTitle);
                                questionIndex++;
                                // With a single question the first is also the last: practice
                                // disables next, while test mode relabels it to submit so the next
                                // click scores and sends.
                                if (noOfQuestions == questionIndex) {
                                    if (forActivity.equals("practice")) {
                                        buttonNextPracticeQuestion.setEnabled(false);
                                    } else {
                                        buttonNextPracticeQuestion.setText(getString(R.string.submit));
                                    }
                                }
                            } else {
                                linearLayoutQuestions.setVisibility(View.GONE);
                                textViewEmptyPracticeQuestions.setVisibility(View.VISIBLE);
                            }
                            linearLayoutProgressBar.setVisibility(View.GONE);
                        } else {
                            // If the user has already given the test
                            linearLayoutProgressBar.setVisibility(View.GONE);
                            Toast.makeText(QuestionActivity.this, "You have already given the test!", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } else {
                        // A missing body only hides the spinner; nothing else is shown.
                        linearLayoutProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    Log.e("Error:", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Routes by view id: previous and next delegate by mode, while the check button grades the
     * current choice in place.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.buttonNextPracticeQuestion) {
            if (forActivity.equals("practice")) {
                nextPracticeQuestion();
            } else {
                nextTestQuestion();
            }
        } else if (id == R.id.buttonPrevPracticeQuestion) {
            if (forActivity.equals("practice")) {
                previousPracticeQuestion();
            } else {
                previousTestQuestion();
            }
        } else if (id == R.id.buttonSubmitPracticeQuestion) {
            // selectedId starts at 0 and RadioGroup reports -1 for no choice, so only a real
            // earlier choice has its highlight reset to white.
            if (selectedId > 0) {
                RadioButton radioButton = findViewById(selectedId);
                radioButton.setBackgroundColor(getResources().getColor(android.R.color.white));
            }
            selectedId = radioGroupAnswers.getCheckedRadioButtonId();
            if (selectedId >= 0) {
                RadioButton radioButton = findViewById(selectedId);
                // Practice grading compares the option's shown text with the stored answer,
                // colouring green on a match and red otherwise; the explanation appears either
                // way.
                if (answer.equals(radioButton.getText().toString())) {
                    radioButton.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
                    Toast.makeText(this, "Correct Answer", Toast.LENGTH_SHORT).show();
                } else {
                    radioButton.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));
                    Toast.makeText(this, "Wrong Answer", Toast.LENGTH_SHORT).show();
                }
                textViewTestDescription.setText(description);
            } else {
                Toast.makeText(this, "Please Select Any One Answer", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Steps back one question after a one-second spinner. With the third question shown
     * questionIndex is 3, so 3 − 2 = 1 shows the second and the increment restores the one-past
     * rule at 2. At the first question, max clamps 1 − 2 to 0, redraws it and disables previous.
     */
    private void previousPracticeQuestion() {
        // Clears checks, highlights and the explanation at once, before the delayed redraw.
        uncheckAll();
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        linearLayoutProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                questionIndex = Math.max(questionIndex - 2, 0);
                textViewQuestion.setText(questions.get(questionIndex).getTestQuestion());
                radioButtonOption1.setText(questions.get(questionIndex).getOption1());
                radioButtonOption2.setText(questions.get(questionIndex).getOption2());
                radioButtonOption3.setText(questions.get(questionIndex).getOption3());
                radioButtonOption4.setText(questions.get(questionIndex).getOption4());
                answer = questions.get(questionIndex).getAnswer();
                description = questions.get(questionIndex).getExplanation();
                title = "Question : " + questions.get(questionIndex).getId();
                textViewQuestionTitle.setText(title);
                if (questionIndex == 0) {
                    Toast.makeText(getApplicationContext(), "This is first question", Toast.LENGTH_SHORT).show();
                    buttonPrevPracticeQuestion.setEnabled(false);
                }
                questionIndex++;
                // Moving back always leaves a later question, so next is re-enabled.
                buttonNextPracticeQuestion.setEnabled(true);
                linearLayoutProgressBar.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Records the checked answer against the question on screen, counts it, then either shows the
     * next question or, after the last, disables next and submits. The checked id is read when the
     * delayed task runs, one second after the click.
     */
    private void nextTestQuestion() {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        linearLayoutProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedId = radioGroupAnswers.getCheckedRadioButtonId();
                if (selectedId >= 0) {
                    // Relabels while recording the second-to-last: with 5 questions and the fourth
                    // shown, questionIndex is 4 and 4 + 1 = 5, so the fifth appears under a Submit
                    // button.
                    if (noOfQuestions == (questionIndex + 1)) {
                        buttonNextPracticeQuestion.setText(getString(R.string.submit));
                    }
                    final RadioButton radioButton = findViewById(selectedId);
                    // Snapshot of the shown question at questionIndex − 1, paired below with the
                    // chosen option text for the result list.
                    Question question = getSolvedQuestionDetails();
                    TestResultDetails testResultDetails = new TestResultDetails();
                    testResultDetails.setQuestion(question);
                    String solution = radioButton.getText().toString();
                    testResultDetails.setResult(solution);
                    testResultDetailsList.add(testResultDetails);
                    // Test scoring compares the button's hint, not its shown text, with the
                    // answer; nothing in this class sets the hints.
                    if (radioButton.getHint().toString().equals(questions.get(questionIndex - 1).getAnswer())) {
                        noOfCorrectAnswer = noOfCorrectAnswer + 1;
                    }
                    noOfAttemptedQuestions = noOfAttemptedQuestions + 1;
                    // After recording the fifth of 5, questionIndex is 5, equal to noOfQuestions,
                    // so the test ends here instead of loading another question.
                    if (noOfQuestions == questionIndex) {
                        buttonNextPracticeQuestion.setEnabled(false);
                        generateResult(getString(R.string.submit));
                    } else {
                        // Clearing the group makes the next read return -1 until a new choice is
                        // made.
                        radioGroupAnswers.clearCheck();
                        textViewQuestion.setText(questions.get(questionIndex).getTestQuestion());
                        radioButtonOption1.setText(questions.get(questionIndex).getOption1());
                        radioButtonOption2.setText(questions.get(questionIndex).getOption2());
                        radioButtonOption3.setText(questions.get(questionIndex).getOption3());
                        radioButtonOption4.setText(questions.get(questionIndex).getOption4());
                        answer = questions.get(questionIndex).getAnswer();
                        description = questions.get(questionIndex).getExplanation();
                        title = "Question : " + questions.get(questionIndex).getId();
                        textViewQuestionTitle.setText(title);
                        questionIndex++;
                        linearLayoutProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    Toast.makeText(QuestionActivity.this, "Please Select Any One Answer", Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
    }

    /**
     * Scores evenly and sends the result: it cancels the timer first so onFinish cannot submit
     * again, then wraps a TestResult in a request for addTestResult. It reads both test and
     * testSchedule, so both must be set.
     */
    private void generateResult(String reason) {
        if (timer != null) timer.cancel();
        // Casting before dividing keeps the fraction: 20 marks over 8 questions gives 2.5 each,
        // and 6 correct gives 15.0; integer division would have made it 2 each.
        float marks = (float) test.getMarks() / noOfQuestions;
        float totalMarks = noOfCorrectAnswer * marks;
        TestResult testResult = new TestResult();
        testResult.setUserName(userName);
        testResult.setTestScheduleId(testSchedule.getId());
        testResult.setMarks(totalMarks);
        testResult.setTotalMarks(test.getMarks());
        testResult.setMockId(testSchedule.getMockId());
        testResult.setTotalQuestions(noOfQuestions);
        testResult.setCorrectAnswers(noOfCorrectAnswer);
        testResult.setNoOfAttemptedQuestions(noOfAttemptedQuestions);
        testResult.setReason(reason);
        testResults.add(testResult);
        Request request = new Request();
        request.setTestResults(testResults);
        // Hidden here and shown again at once by addTestResult while the upload runs.
        linearLayoutProgressBar.setVisibility(View.GONE);
        addTestResult(request);

    }

    /**
     * Copies each field of the shown question, at questionIndex − 1, into a new Question, so the
     * result entry is a separate object from the one in the list.
     */
    private Question getSolvedQuestionDetails() {
        Question question = new Question();
        question.setId(questions.get(questionIndex - 1).getId());
        question.setOption1(questions.get(questionIndex - 1).getOption1());
        question.setOption2(questions.get(questionIndex - 1).getOption2());
        question.setOption3(questions.get(questionIndex - 1).getOption3());
        question.setOption4(questions.get(questionIndex - 1).getOption4());
        question.setAnswer(questions.get(questionIndex - 1).getAnswer());
        question.setExplanation(questions.get(questionIndex - 1).getExplanation());
        question.setTestQuestion(questions.get(questionIndex - 1).getTestQuestion());
        question.setTopicId(questions.get(questionIndex - 1).getTopicId());
        return question;
    }

    /**
     * Posts the results when online. Success means the body's response text equals the success
     * string, after which the questions are hidden and an alert confirms; any other body, a
     * failure or being offline only shows a toast and leaves the screen as is.
     */
    private void addTestResult(final Request request) {
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        Call<Response> responseCall = retrofit.getNetworkApi().addTestResult(request);
        if (Config.isConnectedToInternet(getApplicationContext())) {
            responseCall.enqueue(new Callback<Response>() {
                @Override
                public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                    Response response1 = response.body();
                    // The null check guards the body before its response text is read.
                    if (response1 != null && response1.getResponse().equals(getString(R.string.success))) {
                        linearLayoutProgressBar.setVisibility(View.GONE);
                        linearLayoutQuestions.setVisibility(View.GONE);
                        message.showAlert(getString(R.string.app_name), getString(R.string.test_submitted), getString(R.string.ok), "", "", "");
                    } else {
                        linearLayoutProgressBar.setVisibility(View.GONE);
                        Toast.makeText(QuestionActivity.this, "Your test could not be submitted", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                    linearLayoutProgressBar.setVisibility(View.GONE);
                    Toast.makeText(QuestionActivity.this, "Your test could not be submitted", Toast.LENGTH_LONG).show();
                    Log.e("Error : ", String.valueOf(t.getMessage()));
                }
            });
        } else {
            linearLayoutProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the question at questionIndex, the one after the current, after a one-second spinner,
     * then advances; reaching the count disables next, and previous is re-enabled each time. With
     * 5 questions and the fourth shown, questionIndex 4 shows the fifth, becomes 5 and next is
     * disabled.
     */
    private void nextPracticeQuestion() {
        uncheckAll();
        linearLayoutProgressBar.setVisibility(View.VISIBLE);
        linearLayoutProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                textViewQuestion.setText(questions.get(questionIndex).getTestQuestion());
                radioButtonOption1.setText(questions.get(questionIndex).getOption1());
                radioButtonOption2.setText(questions.get(questionIndex).getOption2());
                radioButtonOption3.setText(questions.get(questionIndex).getOption3());
                radioButtonOption4.setText(questions.get(questionIndex).getOption4());
                answer = questions.get(questionIndex).getAnswer();
                description = questions.get(questionIndex).getExplanation();
                title = "Question : " + questions.get(questionIndex).getId();
                textViewQuestionTitle.setText(title);
                questionIndex++;
                if (noOfQuestions == questionIndex) {
                    Toast.makeText(getApplicationContext(), "This is last question", Toast.LENGTH_SHORT).show();
                    buttonNextPracticeQuestion.setEnabled(false);
                }
                buttonPrevPracticeQuestion.setEnabled(true);
                linearLayoutProgressBar.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Practice leaves normally. In test mode the first press only warns and sets the flag; the
     * second submits with the back-press reason, without calling super.
     */
    @Override
    public void onBackPressed() {
        if (forActivity.equals("practice")) {
            super.onBackPressed();
        } else if (backPressedOnce) {
            generateResult(getString(R.string.back_pressed));
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Do you want to exit the test ?\nPress back again to finish the test", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and keeps onFinish from submitting after the screen is
        // gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    private void previousTestQuestion() {

    }

    /**
     * Resets the four options one by one rather than through the group, returns their practice
     * highlights to white and empties the explanation; runs before each practice step.
     */
    private void uncheckAll() {
        radioButtonOption1.setChecked(false);
        radioButtonOption2.setChecked(false);
        radioButtonOption3.setChecked(false);
        radioButtonOption4.setChecked(false);
        radioButtonOption1.setBackgroundColor(getResources().getColor(android.R.color.white));
        radioButtonOption2.setBackgroundColor(getResources().getColor(android.R.color.white));
        radioButtonOption3.setBackgroundColor(getResources().getColor(android.R.color.white));
        radioButtonOption4.setBackgroundColor(getResources().getColor(android.R.color.white));
        textViewTestDescription.setText("");
    }
}
