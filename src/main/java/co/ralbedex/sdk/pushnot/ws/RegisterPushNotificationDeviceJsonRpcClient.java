/*
 * Describes the registerPushNotificationDevice JSON-RPC call on the public web service URL,
 * carrying the push registration id, a device hash id, the app package and an Amazon push id. The
 * constructor sets endpoint and method in the superclass first, then installs the four-entry
 * parameter map.
 */
package co.ralbedex.sdk.pushnot.ws;

import co.ralbedex.sdk.store.ws.WebServiceRemoteURL;
import co.ralbedex.sdk.store.ws.parse.remote.JsonRpcClient;

import java.util.HashMap;
import java.util.Map;

public class RegisterPushNotificationDeviceJsonRpcClient extends JsonRpcClient {

    private static final String REGISTER_PUSH_NOTIFICATION_METHOD_NAME = "registerPushNotificationDevice";

    public RegisterPushNotificationDeviceJsonRpcClient(String pushPlatformDeviceRegistrationId,
                                                       String deviceHashId,
                                                       String appPackage,
                                                       String pushPlatformForAmazon) {
        super(WebServiceRemoteURL.getPublicURL(), REGISTER_PUSH_NOTIFICATION_METHOD_NAME);

        Map<String, Object> params = new HashMap<String, Object>();
        // Each argument goes in under its own key without checks; HashMap keeps null values as
        // they are.
        params.put("pushDeviceRegistrationId", pushPlatformDeviceRegistrationId);
        params.put("deviceId", deviceHashId);
        params.put("appPackage", appPackage);
        params.put("pushPlatformAmazonId", pushPlatformForAmazon);

        setRequestParams(params);
    }
}
