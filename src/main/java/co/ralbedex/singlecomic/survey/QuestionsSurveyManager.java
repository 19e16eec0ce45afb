/*
 * Manages the survey question shown for one comic issue. The questions come from a JSON cache file
 * tied to the issue id; persistJsonQuestionsCacheFromServer fills it from the server and
 * loadQuestionsForComicIssue reads it back. A caller can pick one question with getRandomQuestion
 * and report the chosen answer with trackQuestionAnswerOnServer. Whether a question was already
 * asked is a single boolean in the app's private shared preferences, shared by all issues rather
 * than kept per issue.
 */
package co.ralbedex.singlecomic.survey;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import co.ralbedex.sdk.store.ws.CacheJsonDao;
import co.ralbedex.sdk.survey.models.Answer;
import co.ralbedex.sdk.survey.models.GetQuestionsForIssueResponse;
import co.ralbedex.sdk.survey.models.Question;
import co.ralbedex.sdk.survey.ws.GetQuestionsForIssueResponseCacheJsonDao;
import co.ralbedex.sdk.survey.ws.TrackQuestionAnswerJsonRpcClient;
import co.ralbedex.singlecomic.ConstantsSingleComic;

import java.util.List;
import java.util.Random;

public class QuestionsSurveyManager {


	private final long issueId;
	/**
	 * Passed to loadRemoteData as its refresh flag when persisting questions from the server.
	 */
	private static final boolean REFRESH_CACHE = true;
	private Context context;
	
	
	public QuestionsSurveyManager(Context context, long issueId) {
		this.issueId = issueId;
		this.context = context;
	}

	public boolean isQuestionAsked(){
		return getIsQuestionAskedFromPreferences(context);
	}
	
	
    public static boolean getIsQuestionAskedFromPreferences(Context context){
		
    	SharedPreferences settings = context.getSharedPreferences(ConstantsSingleComic.PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(ConstantsSingleComic.preferences.IS_SURVEY_QUESTION_ASKED , false);
	}
    
    
    public static void setIsQuestionAskedInPreferences(Context context){
		SharedPreferences settings = context.getSharedPreferences(ConstantsSingleComic.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(ConstantsSingleComic.preferences.IS_SURVEY_QUESTION_ASKED, true);
		// commit writes synchronously, so a read right after this call already sees true; no
		// method here clears the flag.
		editor.commit();
	}
    
    
	public void setPreferencesFlagQuestionAsked(){
		setIsQuestionAskedInPreferences(context);
	}

	
	/**
	 * Returns the cached questions, or null when the cache has no data, the list is null or empty,
	 * or reading throws; callers must handle null.
	 */
	public List<Question> loadQuestionsForComicIssue(){
		try{
			CacheJsonDao<GetQuestionsForIssueResponse> getQuestionsForIssueResponseCacheJsonDao = getGetQuestionsForIssueResponseCacheJsonDao();
			GetQuestionsForIssueResponse cacheData = getQuestionsForIssueResponseCacheJsonDao.getCacheData();
			
			if(cacheData != null){
				List<Question> questions = cacheData.getQuestions();
				if(questions != null && questions.size() >0)
					return questions;
			}
			
		}catch (Exception e) {
			Log.e(QuestionsSurveyManager.class.getSimpleName(), "Error on loadQuestionsForComicIssue", e);
		}
		return null;
	}
	
	
	private  CacheJsonDao<GetQuestionsForIssueResponse> getGetQuestionsForIssueResponseCacheJsonDao() {
		// The same file name is used for every issue; the issue id is passed separately to the
		// DAO.
		String cacheFilename = "getQuestionsForIssue.json";
		return GetQuestionsForIssueResponseCacheJsonDao.getInstance(context, cacheFilename, issueId);
	}
	
	public static Question getRandomQuestion(List<Question> questions) {
		
		int size = questions.size();
	    int min = 0;
	    int max = size;
	    Random r = new Random();
	    // nextInt(size) gives an index from 0 to size - 1, e.g. size 3 yields 0, 1 or 2.
	    int randomIndex = r.nextInt(max - min) + min;
	    Question question = null;
	    try{
	    	question = questions.get(randomIndex);
	    }catch(IndexOutOfBoundsException e){
	    	if(size >0 )
	    		question = questions.get(0);
	    }
		return question;
	}

	public boolean existsCache() {
		CacheJsonDao<GetQuestionsForIssueResponse> getQuestionsForIssueResponseCacheJsonDao = getGetQuestionsForIssueResponseCacheJsonDao();
		return getQuestionsForIssueResponseCacheJsonDao.existsCache();
	}

	public void persistJsonQuestionsCacheFromServer() {
		getGetQuestionsForIssueResponseCacheJsonDao().loadRemoteData(REFRESH_CACHE);
		
	}


	public void trackQuestionAnswerOnServer(Question question, Answer selectedAnswer) throws Exception {
		
		// Errors are not caught here; they propagate to the caller through the throws clause.
		TrackQuestionAnswerJsonRpcClient trackQuestionAnswerJsonRpcClient = new TrackQuestionAnswerJsonRpcClient(this.issueId, question, selectedAnswer);
		trackQuestionAnswerJsonRpcClient.executeRequest();
	
	}
	
}
