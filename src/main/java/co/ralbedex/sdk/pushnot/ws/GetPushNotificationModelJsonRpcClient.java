/*
 * Describes one JSON-RPC call, getPushNotificationMessage on the public web service URL, whose
 * single parameter is the message id. The constructor sets endpoint and method in the superclass,
 * then installs the parameter map.
 */
package co.ralbedex.sdk.pushnot.ws;

import co.ralbedex.sdk.store.ws.WebServiceRemoteURL;
import co.ralbedex.sdk.store.ws.parse.remote.JsonRpcClient;

import java.util.HashMap;
import java.util.Map;

public class GetPushNotificationModelJsonRpcClient extends JsonRpcClient {

    private static final String GET_PUSH_NOTIFICATION_MODEL_METHOD_NAME = "getPushNotificationMessage";

    public GetPushNotificationModelJsonRpcClient(String pushNotificationMessageId) {
        super(WebServiceRemoteURL.getPublicURL(), GET_PUSH_NOTIFICATION_MODEL_METHOD_NAME);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pushNotificationMessageId", pushNotificationMessageId);

        setRequestParams(params);
    }

}
