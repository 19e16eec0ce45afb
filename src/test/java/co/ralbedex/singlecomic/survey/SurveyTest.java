/*
 * Tests the end-of-comic survey against a stub server. The questions fetched when the app starts
 * are cached in getQuestionsForIssue.json and must match the server's stub file. Reaching the last
 * page shows one question dialog, whose parts are read by child position, and submitting an answer
 * appends a JSON line to the stub server's answers log. An answered question is not asked again, a
 * dismissed one is, and nothing is asked once the cache is cleaned. The helpers open the reader
 * from the app's intent and turn pages with turnComicPage instead of touch events.
 */
package co.ralbedex.singlecomic.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import co.ralbedex.sdk.player.ReaderActivity.SwipeDirection;
import co.ralbedex.sdk.survey.models.Answer;
import co.ralbedex.sdk.survey.models.Question;
import co.ralbedex.sdk.survey.ui.SurveyAnswerDropDownView;
import co.ralbedex.sdk.survey.ui.SurveyQuestionView;
import co.ralbedex.singlecomic.SingleComicReaderActivity;
import co.ralbedex.singlecomic.SingleComicVbApplication;
import co.ralbedex.singlecomic.host.Host;

import com.cylenix.cache.ObjectCacher;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

	/**
	 * The questions the stub server hands out, resolved against the working directory.
	 */
	private static final File SERVER_QUESTIONS = new File("stubs/server/questions/1001.json");
	/**
	 * The stub server appends one JSON object per received answer to this file, which may already
	 * hold lines from earlier tests or runs.
	 */
	private static final File ANSWERS_LOG = new File("target/stub-server/answers.log");

	@Test
	public void questionsAreFetchedAndCachedAtFirstInstall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// No download or activity is needed here: idling lets the fetch started with the
		// application finish.
		Host.idle();

		assertTrue(new File(app.getFilesDir(), "getQuestionsForIssue.json").exists());
		List<Question> questions = new QuestionsSurveyManager(app, 1001).loadQuestionsForComicIssue();
		// Comparing JSON trees ignores key order and spacing, and the cached list, serialised
		// again by Gson, must equal the server's file.
		assertEquals(JsonParser.parseString(Files.readString(SERVER_QUESTIONS.toPath())), new Gson().toJsonTree(questions));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void lastPageAsksOneQuestionAndSendsTheAnswer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.completeDownloads(app);
		SingleComicReaderActivity reader = openReaderAtLastPage(app);

		// Reaching the last page showed exactly one dialog in the whole test.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		SurveyQuestionView view = (SurveyQuestionView) shadowOf(dialog).getView();
		// The question view holds three rows in order: the question text, the answer drop-down and
		// the submit button.
		String text = ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getText().toString();
		Question question = null;
		// Finds the cached question by its text; if two questions share a text, the later one
		// wins.
		for (Question each : new QuestionsSurveyManager(app, 1001).loadQuestionsForComicIssue()) {
			if (each.getText().equals(text)) {
				question = each;
			}
		}
		assertNotNull(text, question);
		SurveyAnswerDropDownView answers = (SurveyAnswerDropDownView) ((ViewGroup) view.getChildAt(1)).getChildAt(0);
		assertEquals(question.getAnswers().size(), answers.getCount());
		for (int i = 0; i < answers.getCount(); i++) {
			// The drop-down lists the answers in the question's own order.
			assertEquals(question.getAnswers().get(i).getId(), ((Answer) answers.getItemAtPosition(i)).getId());
		}
		Button submit = (Button) ((ViewGroup) view.getChildAt(2)).getChildAt(0);
		assertEquals("Submit", submit.getText().toString());
		// The medium text size, scaled once for the screen's density.
		float medium = app.getResources().getDimension(co.ralbedex.sdk.R.dimen.textSize_medium);
		assertEquals(medium, ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getTextSize(), 0.5f);
		assertEquals(medium, submit.getTextSize(), 0.5f);

		// Counts the lines already logged, so only the lines this submit adds are searched.
		int logged = ANSWERS_LOG.exists() ? Files.readAllLines(ANSWERS_LOG.toPath()).size() : 0;
		// Picks the last answer, whose id is then expected in the log.
		answers.setSelection(answers.getCount() - 1);
		submit.performClick();
		Host.idle();

		JsonObject sent = new JsonObject();
		sent.addProperty("issueId", "1001");
		sent.addProperty("questionId", question.getId());
		sent.addProperty("answerId", question.getAnswers().get(answers.getCount() - 1).getId());
		boolean recorded = false;
		List<String> lines = Files.readAllLines(ANSWERS_LOG.toPath());
		for (String line : lines.subList(logged, lines.size())) {
			JsonObject entry = JsonParser.parseString(line).getAsJsonObject();
			// The time differs for every answer, so it is dropped, and the rest must match
			// exactly, with no extra or missing field.
			entry.remove("time");
			recorded |= entry.equals(sent);
		}
		assertTrue(sent.toString(), recorded);
		// Answering stores in preferences that the question was asked.
		assertTrue(QuestionsSurveyManager.getIsQuestionAskedFromPreferences(app));
		assertFalse(dialog.isShowing());

		// Coming back to the last page after an answer shows no new dialog.
		revisitLastPage(reader);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void closedUnansweredIsAskedAgainAndNothingIsAskedWithoutCachedQuestions() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.completeDownloads(app);
		SingleComicReaderActivity reader = openReaderAtLastPage(app);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Back closes the dialog without an answer.
		dialog.onBackPressed();
		Host.idle();
		assertFalse(dialog.isShowing());

		revisitLastPage(reader);
		// The unanswered question is shown again, as a second dialog.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The second dialog is dismissed unanswered too.
		ShadowDialog.getLatestDialog().onBackPressed();

		// cleanCache returning true means the cached questions existed and are now gone, and with
		// no cache a revisit shows no third dialog.
		assertTrue(ObjectCacher.cleanCache(app, "getQuestionsForIssue.json"));
		revisitLastPage(reader);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	/** Opens the reader as the app does and turns its pages up to the last one. */
	private static SingleComicReaderActivity openReaderAtLastPage(Application app) {
		SingleComicReaderActivity reader = Robolectric.buildActivity(SingleComicReaderActivity.class,
				SingleComicVbApplication.buildReaderActivityIntent(app)).setup().get();
		// Pages are turned without idling in between, and the single idle after the loop lets the
		// last page's work run, the survey dialog included.
		while (!reader.isLastPage()) {
			reader.turnComicPage(SwipeDirection.LEFT);
		}
		Host.idle();
		return reader;
	}

	/** Turns back one page and forward again to the last page. */
	private static void revisitLastPage(SingleComicReaderActivity reader) {
		// Idles only after both turns, so the last page's work runs once the reader has arrived
		// there again.
		reader.turnComicPage(SwipeDirection.RIGHT);
		reader.turnComicPage(SwipeDirection.LEFT);
		Host.idle();
	}
}
