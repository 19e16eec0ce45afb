/*
 * Wires a push notification lookup into the CacheJsonDao base: the RPC client names the remote
 * method and carries the message id, and the Gson parser turns the reply into a
 * PushNotificationModel. The constructor is private, so getInstance is the only way to build one,
 * and each instance is fixed to the single message id it was given.
 */
package co.ralbedex.sdk.pushnot.ws;

import android.content.Context;

import co.ralbedex.sdk.pushnot.models.PushNotificationModel;
import co.ralbedex.sdk.pushnot.models.PushNotificationModelGsonParser;
import co.ralbedex.sdk.store.ws.CacheJsonDao;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;
import co.ralbedex.sdk.store.ws.parse.remote.JsonRpcClient;

/**
 * DAO that retrieves a push notification model by its id
 */
public class GetPushNotificationModelCacheJsonDao extends CacheJsonDao<PushNotificationModel> {


    public static GetPushNotificationModelCacheJsonDao
    getInstance(Context context, String pushNotificationModelId) {

        // A new client per call, holding the id in its request parameters.
        JsonRpcClient jsonRpcClient =
                new GetPushNotificationModelJsonRpcClient(pushNotificationModelId);

        JsonParser<PushNotificationModel> jsonParser =
                new PushNotificationModelGsonParser();

        return new GetPushNotificationModelCacheJsonDao(context, jsonRpcClient, jsonParser);
    }

    private GetPushNotificationModelCacheJsonDao(Context context,
                                                 JsonRpcClient jsonRpcClient, JsonParser<PushNotificationModel> jsonParser) {
        super(context, jsonRpcClient, jsonParser);
    }
}
