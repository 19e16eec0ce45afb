/*
 * Turns a JSON response into a User. parseJson takes the object under "row" and hands it to
 * parseUser. parseUser needs a numeric "id" and lets a JSONException escape if it is missing or
 * not a number. It then fills first name, last name, gender and birthday, each in its own try
 * block, so a missing or bad field leaves only that property unset.
 */
package co.ralbedex.sdk.store.models.user;

import co.ralbedex.sdk.store.models.User;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUserParser implements JsonParser<User>{

	@Override
	public User parseJson(String jsonResponseObjectString) throws Exception {
		try{	
			JSONObject userJsonObject = new JSONObject(jsonResponseObjectString)
					.getJSONObject("row");
			return parseUser(userJsonObject.toString());
		} catch (JSONException e) {
			throw e;
		}
	}
	
	private static User parseUser(String json) throws JSONException{
		User user = new User();
		JSONObject jsonObjStandard = new JSONObject(json);
		
		long userId = jsonObjStandard.getLong("id");
		user.setId(userId);
		addNotMandatoryProperties(jsonObjStandard, user);
		return user;
	}

	private static void addNotMandatoryProperties(
			JSONObject jsonObjStandard, User user) {
		
		try{
			String first_name= jsonObjStandard.getString("first_name");
			user.setFirstname(first_name);
		}catch(JSONException e){
			
		}
		
		try{
			String last_name= jsonObjStandard.getString("last_name");
			user.setLastname(last_name);
		}catch(JSONException e){
			
		}
		
		try{
			String genderString = jsonObjStandard.getString("gender");
			user.setGender(User.Gender.parseFromRemote(genderString));
		}catch(JSONException e){
			
		}
		
		try{
			String birthday=jsonObjStandard.getString("birth");
			// Only a yyyy-MM-dd string is accepted; a value in another format raises
			// ParseException, which the broad catch below absorbs, so the birthday stays unset.
			Date birthdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
			user.setBirthday(birthdayDate);
		}catch(Exception e){
			
		}		
	}
}
