/*
 * Covers the question screen in its two modes, chosen by the for extra. In practice mode it loads
 * a test's questions and checks a picked option against the answer text with a toast, colour and
 * explanation. Next and Prev page through the questions, stopping at each end. In test mode it
 * posts the user and schedule, times the run for the schedule's duration, and counts answers by
 * option number. It submits a result whose reason is Submit, Time Up or Back Pressed. Success
 * leads through an alert to mock results, Already closes the screen, and failures hide the
 * progress with a toast.
 */
package org.evlelix.girisvideolecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.evlelix.girisvideolecture.model.TestDetail;
import org.evlelix.girisvideolecture.model.TestSchedule;
import org.evlelix.girisvideolecture.model.TestScheduleDetail;
import org.evlelix.girisvideolecture.utils.Config;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class QuestionActivityTest extends ServerTest {

    /**
     * Practice answers are the option text itself, so extends matches option2 of the first
     * question.
     */
    private static final String PRACTICE = "{\"questions\":["
            + "{\"id\":1,\"testQuestion\":\"Inherit?\",\"option1\":\"implements\",\"option2\":\"extends\",\"option3\":\"inherits\",\"option4\":\"super\",\"answer\":\"extends\",\"explanation\":\"A class extends one superclass.\"},"
            + "{\"id\":2,\"testQuestion\":\"Hide a field?\",\"option1\":\"public\",\"option2\":\"protected\",\"option3\":\"private\",\"option4\":\"default\",\"answer\":\"private\",\"explanation\":\"Only its own class.\"},"
            + "{\"id\":3,\"testQuestion\":\"Share a value?\",\"option1\":\"final\",\"option2\":\"static\",\"option3\":\"const\",\"option4\":\"shared\",\"answer\":\"static\",\"explanation\":\"One per class.\"}]}";
    // Test questions answer with the option's number, which the option buttons carry as hints.
    private static final String EXAM = "{\"questions\":["
            + "{\"id\":1,\"testQuestion\":\"JVM?\",\"option1\":\"Visual\",\"option2\":\"Virtual\",\"option3\":\"Joint\",\"option4\":\"Variable\",\"answer\":\"2\"},"
            + "{\"id\":2,\"testQuestion\":\"Unique keys?\",\"option1\":\"List\",\"option2\":\"Queue\",\"option3\":\"Map\",\"option4\":\"Array\",\"answer\":\"3\"}]}";

    /**
     * Builds a practice run for test 7 named Set 1. The question reply must already be queued,
     * because setup starts the load.
     */
    private QuestionActivity practice() {
        Intent intent = new Intent(context(), QuestionActivity.class).putExtra("for", "practice")
                .putExtra("test", new org.evlelix.girisvideolecture.model.Test(7, "Set 1", 10));
        return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
    }

    /**
     * Kept so a test can drive the exam activity through pause, stop and destroy.
     */
    private ActivityController<QuestionActivity> controller;

    /**
     * Builds a test-mode run for schedule 5 lasting the given minutes. It waits until the first
     * exam question shows or the activity finishes, the second case covering replies that close
     * it.
     */
    private QuestionActivity exam(int minutes) throws Exception {
        prefs().edit().putString(Config.USER_NAME, "asha@example.com").commit();
        TestSchedule schedule = new TestSchedule();
        schedule.setId(5);
        schedule.setMockId(4);
        schedule.setTestDuration(minutes);
        TestScheduleDetail detail = new TestScheduleDetail(
                new TestDetail(new org.evlelix.girisvideolecture.model.Test(1, "Java Mock", 20)), schedule);
        Intent intent = new Intent(context(), QuestionActivity.class).putExtra("for", "test").putExtra("testScheduleDetail", detail);
        controller = Robolectric.buildActivity(QuestionActivity.class, intent).setup();
        QuestionActivity activity = controller.get();
        waitFor(() -> shown(activity, "JVM?") || activity.isFinishing());
        return activity;
    }

    private static boolean shown(QuestionActivity activity, String question) {
        return question.equals(((TextView) activity.findViewById(R.id.textViewQuestion)).getText().toString());
    }

    /**
     * Idles the main looper for a second after the click so that posted work and toasts land
     * before assertions run.
     */
    private static void press(QuestionActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Assumes the option's background is a plain colour drawable, and the cast fails otherwise.
     */
    private static int background(QuestionActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /**
     * Reads the next recorded request and returns the first entry of its testResults array.
     */
    private JsonObject sentResult() throws Exception {
        String body = takeRequest().getBody().readUtf8();
        return new Gson().fromJson(body, JsonObject.class).getAsJsonArray("testResults").get(0).getAsJsonObject();
    }

    @Test
    public void practiceRunAsksForTheChosenTestAndMarksTheAnswer() throws Exception {
        reply(PRACTICE);
        QuestionActivity activity = practice();
        assertTrue(takeRequest().getPath().endsWith("test/getTestQuestionByPracticeTest"));
        waitFor(() -> shown(activity, "Inherit?"));
        assertEquals("Set 1", activity.getSupportActionBar().getTitle());

        ((RadioButton) activity.findViewById(R.id.radioButtonOption2)).setChecked(true);
        // Option2 holds extends, the answer, so the toast says correct, the option turns green and
        // the explanation shows.
        press(activity, R.id.buttonSubmitPracticeQuestion);
        assertEquals("Correct Answer", ShadowToast.getTextOfLatestToast());
        assertEquals(context().getColor(android.R.color.holo_green_light), background(activity, R.id.radioButtonOption2));
        assertEquals("A class extends one superclass.", ((TextView) activity.findViewById(R.id.textViewTestDescription)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.radioButtonOption1)).setChecked(true);
        // A wrong pick turns red and the earlier green option goes back to white, so only the
        // latest pick is coloured.
        press(activity, R.id.buttonSubmitPracticeQuestion);
        assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
        assertEquals(context().getColor(android.R.color.holo_red_light), background(activity, R.id.radioButtonOption1));
        assertEquals(context().getColor(android.R.color.white), background(activity, R.id.radioButtonOption2));
    }

    @Test
    public void practiceNextAndPrevStopAtTheEndsAndBackLeaves() throws Exception {
        reply(PRACTICE);
        QuestionActivity activity = practice();
        waitFor(() -> shown(activity, "Inherit?"));
        press(activity, R.id.buttonNextPracticeQuestion);
        assertTrue(shown(activity, "Hide a field?"));
        press(activity, R.id.buttonPrevPracticeQuestion);
        assertTrue(shown(activity, "Inherit?"));
        press(activity, R.id.buttonNextPracticeQuestion);
        // Reaching the third of three questions toasts and disables Next. Going back to the first
        // does the same for Prev and enables Next again.
        press(activity, R.id.buttonNextPracticeQuestion);
        assertTrue(shown(activity, "Share a value?"));
        assertEquals("This is last question", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.buttonNextPracticeQuestion).isEnabled());
        press(activity, R.id.buttonPrevPracticeQuestion);
        assertTrue(shown(activity, "Hide a field?"));
        press(activity, R.id.buttonPrevPracticeQuestion);
        assertTrue(shown(activity, "Inherit?"));
        assertEquals("This is first question", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.buttonPrevPracticeQuestion).isEnabled());
        assertTrue(activity.findViewById(R.id.buttonNextPracticeQuestion).isEnabled());
        // In practice mode one back press leaves at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void examCountsAnswersByHintAndTheLastNextSubmitsThenShowsMockResults() throws Exception {
        // The two replies are queued in order: the questions for the load, then Success for the
        // submission.
        reply(EXAM);
        reply("{\"response\":\"Success\"}");
        QuestionActivity activity = exam(30);
        String asked = takeRequest().getBody().readUtf8();
        // The load request sends the user name in the testName field, along with schedule id 5.
        assertTrue(asked, asked.contains("\"testName\":\"asha@example.com\"") && asked.contains("\"id\":5"));

        // Next with nothing checked only toasts and stays on the same question.
        press(activity, R.id.buttonNextPracticeQuestion);
        assertEquals("Please Select Any One Answer", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity, "JVM?"));
        ((RadioButton) activity.findViewById(R.id.radioButtonOption2)).setChecked(true);
        press(activity, R.id.buttonNextPracticeQuestion);
        assertTrue(shown(activity, "Unique keys?"));
        // On the last question Next reads Submit, and pressing it sends the result.
        assertEquals("Submit", ((Button) activity.findViewById(R.id.buttonNextPracticeQuestion)).getText().toString());
        ((RadioButton) activity.findViewById(R.id.radioButtonOption1)).setChecked(true);
        press(activity, R.id.buttonNextPracticeQuestion);

        JsonObject result = sentResult();
        assertEquals("Submit", result.get("reason").getAsString());
        assertEquals(1, result.get("correctAnswers").getAsInt());
        assertEquals(2, result.get("noOfAttemptedQuestions").getAsInt());
        // With 20 marks over two questions, one correct answer is worth 10.0.
        assertEquals(10.0, result.get("marks").getAsDouble(), 0.001);
        assertEquals(5, result.get("testScheduleId").getAsInt());
        assertEquals("asha@example.com", result.get("userName").getAsString());

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context().getString(R.string.test_submitted), shadowOf(alert).getMessage().toString());
        // Confirming the alert opens the mock-wise results and finishes this screen.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ViewMockWiseResultActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The test is over: its timer's end sends nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aOneQuestionExamSubmitsFromItsFirstQuestionAndListsTheAnswer() throws Exception {
        // Cuts EXAM just after the first question's closing brace and closes the array, leaving a
        // one-question list.
        reply(EXAM.substring(0, EXAM.indexOf("},{") + 1) + "]}");
        reply("{\"response\":\"Success\"}");
        QuestionActivity activity = exam(30);
        takeRequest();
        Button next = activity.findViewById(R.id.buttonNextPracticeQuestion);
        // With one question the first is also the last, so Next starts enabled and labelled
        // Submit.
        assertTrue(next.isEnabled());
        assertEquals("Submit", next.getText().toString());
        ((RadioButton) activity.findViewById(R.id.radioButtonOption2)).setChecked(true);
        press(activity, R.id.buttonNextPracticeQuestion);

        JsonObject result = sentResult();
        assertEquals(1, result.get("correctAnswers").getAsInt());
        assertEquals(1, result.get("noOfAttemptedQuestions").getAsInt());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView answered = activity.findViewById(R.id.recyclerViewTestResults);
        // After submission the results list shows each question, numbered from 1.
        assertEquals(1, answered.getChildCount());
        assertEquals("1. JVM?", ((TextView) answered.getChildAt(0).findViewById(R.id.textViewResultQuestion)).getText().toString());
    }

    @Test
    public void timersEndAndASecondBackSendTheResultWithTheirReasons() throws Exception {
        reply(EXAM);
        reply("{\"response\":\"Success\"}");
        QuestionActivity timed = exam(1);
        takeRequest();
        // Idling a minute on the one-minute run lets the countdown end. It then sends Time Up and
        // writes that text into the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("Time Up", sentResult().get("reason").getAsString());
        assertEquals("Time Up", ((TextView) timed.findViewById(R.id.textViewTimer)).getText().toString());

        reply(EXAM);
        reply("{\"response\":\"Success\"}");
        QuestionActivity leaving = exam(30);
        takeRequest();
        leaving.onBackPressed();
        // The first back press only warns. Three requests so far means no result was sent: two
        // loads plus the timed run's result.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Do you want to exit the test ?"));
        assertEquals(3, server.getRequestCount());
        leaving.onBackPressed();
        // The second back press sends the result with nothing attempted.
        JsonObject result = sentResult();
        assertEquals("Back Pressed", result.get("reason").getAsString());
        assertEquals(0, result.get("noOfAttemptedQuestions").getAsInt());
    }

    @Test
    public void aTestAlreadyGivenClosesWithItsToastAndItsTimerStops() throws Exception {
        // Already as the load reply closes the screen with a toast before any question shows.
        reply("{\"response\":\"Already\"}");
        QuestionActivity activity = exam(1);
        assertTrue(activity.isFinishing());
        assertEquals("You have already given the test!", ShadowToast.getTextOfLatestToast());
        // Tearing the activity down must cancel its countdown, so a minute later the timer does
        // not read Time Up.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNotEquals("Time Up", ((TextView) activity.findViewById(R.id.textViewTimer)).getText().toString());
    }

    @Test
    public void aFailedLoadOrSubmissionHidesTheProgressAndASubmissionTells() throws Exception {
        // Three one-question runs whose submissions fail in different ways: an error response, a
        // Failure reply, and dropped connections.
        for (int i = 0; i < 3; i++) {
            reply(EXAM.substring(0, EXAM.indexOf("},{") + 1) + "]}");
            if (i == 0) replyError(); else reply("{\"response\":\"Failure\"}");
            QuestionActivity activity = exam(30);
            // Dropped after the load, so only the submission meets the closed connection.
            if (i == 2) dropConnections();
            ((RadioButton) activity.findViewById(R.id.radioButtonOption2)).setChecked(true);
            press(activity, R.id.buttonNextPracticeQuestion);
            waitFor(() -> activity.findViewById(R.id.linearLayoutProgressBarQuestion).getVisibility() == View.GONE);
            assertEquals("Your test could not be submitted", ShadowToast.getTextOfLatestToast());
        }
        // Finally runs the practice load through the failing outcomes too.
        everyEndHidesTheProgress(() -> practice().findViewById(R.id.linearLayoutProgressBarQuestion), null);
    }
}
