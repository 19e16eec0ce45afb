/*
 * Turns JSON arrays into Java string lists, dropping unwanted entries: parseURLList keeps only
 * entries that java.net.URL accepts, and parseStringList keeps only non-empty entries. Both keep
 * the array's order and pass on any JSONException from getString.
 */
package co.ralbedex.sdk.store.ws.parse.json;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtils {

    public static List<String> parseURLList(JSONArray jsonArray) throws JSONException {
        List<String> listStrings = new ArrayList<String>();

        for (int i = 0; i < jsonArray.length(); i++) {
            String urlString = jsonArray.getString(i);

            if (urlString != null) {
                // Only add the string if it is a well-formed URL
                try {
                    new URL(urlString);
                    listStrings.add(urlString);
                } catch (MalformedURLException e) {
                    //Avoid adding the Malformed url
                }

            }
        }

        return listStrings;
    }

    public static List<String> parseStringList(JSONArray jsonArray) throws JSONException {
        List<String> listStrings = new ArrayList<String>();

        for (int i = 0; i < jsonArray.length(); i++) {
            String listEntry = jsonArray.getString(i);

            // Empty strings are dropped, so ["a","","b"] yields [a, b].
            if (listEntry != null && !listEntry.equals("")) {
                listStrings.add(listEntry);
            }
        }

        return listStrings;
    }

}
