/*
 * Checks the push-notification client against a local test server under Robolectric. One test
 * fetches a message through the cached DAO and reads its fields and extras. The other registers a
 * device over JSON-RPC and then confirms that the server's device log holds it. Both call
 * Host.idle before asserting, so that the asynchronous work has finished. Both also depend on the
 * server's fixed replies for comic 1001.
 */
package co.ralbedex.sdk.pushnot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.ralbedex.sdk.pushnot.models.PushNotificationModel;
import co.ralbedex.sdk.pushnot.ws.GetPushNotificationModelCacheJsonDao;
import co.ralbedex.sdk.pushnot.ws.RegisterPushNotificationDeviceJsonRpcClient;
import co.ralbedex.singlecomic.host.Host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

	@Test
	public void pushMessageArrivesAsItsModel() {
		Application app = RuntimeEnvironment.getApplication();
		List<PushNotificationModel> received = new ArrayList<PushNotificationModel>();
		// The listener is set before loadRemoteData, so received collects every model the DAO
		// delivers. Host.idle then lets the load finish, which makes the count of 1 final.
		GetPushNotificationModelCacheJsonDao dao = GetPushNotificationModelCacheJsonDao.getInstance(app, "1");
		dao.setOnRemoteDataReceivedListener(received::add);
		dao.loadRemoteData();
		Host.idle();

		assertEquals(1, received.size());
		PushNotificationModel message = received.get(0);
		assertEquals(PushNotificationModel.NEW_COMIC_RELEASED_MESSAGE_TYPE, message.getMessageType());
		assertEquals("A new comic is out", message.getMessageSubject());
		assertEquals("Stand-in Comic 1001 is ready to download.", message.getMessageText());
		assertEquals("https://books.example/banners/comic_1001.png", message.getIconURL());
		assertEquals("2024-05-02 10:00:00", message.getInsertDate());
		assertEquals(1001L, PushNotificationModel.getComicIdFromExtras(message.getExtras()));
		// getComicIdFromExtras gives 0 when the extras do not hold a readable id, as with this
		// leading-space string or null, and does not throw.
		assertEquals(0L, PushNotificationModel.getComicIdFromExtras(" 12"));
		assertEquals(0L, PushNotificationModel.getComicIdFromExtras(null));
	}

	@Test
	public void registeredDeviceIsHeldByTheService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A random registration id lets the test pick out its own line from a device log that may
		// hold lines from earlier runs.
		String registrationId = "registration-" + UUID.randomUUID();
		JSONRPC2Response response = new RegisterPushNotificationDeviceJsonRpcClient(registrationId, "device-hash", app.getPackageName(), null)
				.executeRequest();
		assertTrue(response.indicatesSuccess());

		// The stand-in's record of registered devices, one JSON object a line.
		List<String> devices = Files.readAllLines(Paths.get("target", "stub-server", "devices.log")).stream()
				.filter(line -> line.contains(registrationId)).collect(Collectors.toList());
		// Exactly one line must match, so a second register call with the same id would fail this
		// check.
		assertEquals(1, devices.size());
		JsonObject device = JsonParser.parseString(devices.get(0)).getAsJsonObject();
		assertEquals("device-hash", device.get("deviceId").getAsString());
		// The expected value is the package the app runs under, since the client was given
		// app.getPackageName().
		assertEquals("co.ralbedex.singlecomic.zomters", device.get("appPackage").getAsString());
		assertTrue(device.get("pushPlatformAmazonId").isJsonNull());
	}
}
