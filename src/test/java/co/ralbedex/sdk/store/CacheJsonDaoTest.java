/*
 * Exercises CacheJsonDao against the test server. A successful load reaches the data listener.
 * When refreshCache is true it also writes a cache file in app storage, and that file's age
 * decides whether getCacheData and existsCache still accept it. A JSON-RPC error goes to the
 * bad-response listener, a reply the parser cannot read goes to the exception listener, and
 * neither writes a cache. Every load goes through load, which appends to the shared lists, so the
 * counts add up across loads within a test.
 */
package co.ralbedex.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.sdk.store.models.comic.JsonComicListParser;
import co.ralbedex.sdk.store.ws.CacheJsonDao;
import co.ralbedex.sdk.survey.models.GetQuestionsForIssueResponse;
import co.ralbedex.sdk.survey.ws.GetQuestionsForIssueJsonRpcClient;
import co.ralbedex.sdk.survey.ws.GetQuestionsForIssueResponseCacheJsonDao;
import co.ralbedex.singlecomic.host.Host;

import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheJsonDaoTest {

	/**
	 * Only a successful load with refreshCache may create this file; the failure test asserts that
	 * it stays absent.
	 */
	private static final String CACHE_FILENAME = "test_questions.cser";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * These are instance fields, and JUnit creates a new instance for each test, so every test
	 * starts with empty lists.
	 */
	private final List<Object> received = new ArrayList<Object>();
	private final List<JSONRPC2Response> badResponses = new ArrayList<JSONRPC2Response>();
	private final List<Exception> exceptions = new ArrayList<Exception>();

	/** Sets the three listeners, loads, and waits until the app is idle. */
	private <M extends java.io.Serializable> void load(CacheJsonDao<M> dao, boolean refreshCache) {
		dao.setOnRemoteDataReceivedListener(received::add);
		dao.setOnBadResponseListener(badResponses::add);
		dao.setOnExceptionListener((client, e) -> exceptions.add(e));
		dao.loadRemoteData(refreshCache);
		Host.idle();
	}

	@Test
	public void remoteDataReachesTheListenerAndTheCacheUntilItExpires() {
		CacheJsonDao<GetQuestionsForIssueResponse> dao = GetQuestionsForIssueResponseCacheJsonDao.getInstance(app, CACHE_FILENAME, 1001);
		load(dao, true);
		assertEquals(1, received.size());
		GetQuestionsForIssueResponse response = (GetQuestionsForIssueResponse) received.get(0);
		assertEquals("1001", response.getIssueId());
		assertEquals("Did you enjoy this comic?", response.getQuestions().get(0).getText());
		assertEquals(3, dao.getCacheData().getQuestions().size());

		File cacheFile = app.getFileStreamPath(CACHE_FILENAME);
		// The file is backdated by 61 minutes. After that getCacheData returns null, yet
		// existsCache(120) still accepts the file and existsCache(0) rejects it, so each caller
		// picks its own age limit.
		assertTrue(cacheFile.setLastModified(System.currentTimeMillis() - 61 * 60 * 1000L));
		assertNull(dao.getCacheData());
		assertTrue(dao.existsCache(120));
		assertFalse(dao.existsCache(0));

		// Without refreshCache the data still arrives but is not written.
		CacheJsonDao<GetQuestionsForIssueResponse> uncached = GetQuestionsForIssueResponseCacheJsonDao.getInstance(app, "not_written.cser", 1001);
		// The count reads 2 because received keeps the first load's result as well.
		load(uncached, false);
		assertEquals(2, received.size());
		assertFalse(app.getFileStreamPath("not_written.cser").exists());
	}

	@Test
	public void failuresReachTheirListenersAndWriteNoCache() {
		// The stand-in has no questions for comic 999 and answers with a JSON-RPC error.
		load(GetQuestionsForIssueResponseCacheJsonDao.getInstance(app, CACHE_FILENAME, 999), true);
		assertEquals(1, badResponses.size());
		// -32001 lies in the range JSON-RPC 2.0 leaves to servers; such a reply counts as a bad
		// response, not an exception.
		assertEquals(-32001, badResponses.get(0).getError().getCode());

		// A reply its parser cannot read: the questions read as a comic list.
		GetQuestionsForIssueJsonRpcClient client = new GetQuestionsForIssueJsonRpcClient();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comic_id", 1001L);
		client.setRequestParams(params);
		// A plain CacheJsonDao here pairs the questions client with a comic-list parser. The reply
		// arrives, parsing throws a JSONException, and that exception goes to the exception
		// listener.
		load(new CacheJsonDao<ArrayList<Comic>>(app, client, new JsonComicListParser(), CACHE_FILENAME), true);
		assertEquals(1, exceptions.size());
		assertTrue(exceptions.get(0) instanceof JSONException);

		// The bad-response count is still 1, so the parse failure added no bad response and no
		// data; neither failure created the cache file.
		assertEquals(1, badResponses.size());
		assertTrue(received.isEmpty());
		assertFalse(app.getFileStreamPath(CACHE_FILENAME).exists());
	}
}
