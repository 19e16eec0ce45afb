/*
 * Adapts Gson to the JsonParser contract, so push notification JSON becomes a
 * PushNotificationModel with fields matched through its @SerializedName keys.
 */
package co.ralbedex.sdk.pushnot.models;

import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import com.google.gson.Gson;

public class PushNotificationModelGsonParser implements JsonParser<PushNotificationModel> {

    public PushNotificationModelGsonParser() {
    }

    @Override
    public PushNotificationModel parseJson(String jsonResponseObjectString) throws Exception {
        // Malformed JSON makes fromJson throw, and that exception propagates to the caller.
        Gson gson = new Gson();
        return gson.fromJson(jsonResponseObjectString, PushNotificationModel.class);
    }
}
