/*
 * Checks the JSON parsers that turn store replies into models, together with the rules Comic keeps
 * on its own. Each parser expects one envelope: list parsers read a rows array, single-item
 * parsers read a row object, and search needs both issues and series. Models without getters are
 * compared as Gson trees of their fields. The comic rules cover the rating range, when a comic is
 * free, release date parsing, identity by id, the share address, and removing a comic's files from
 * external storage.
 */
package co.ralbedex.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.sdk.store.models.ComicGenre;
import co.ralbedex.sdk.store.models.Publisher;
import co.ralbedex.sdk.store.models.SearchResult;
import co.ralbedex.sdk.store.models.User;
import co.ralbedex.sdk.store.models.comic.JsonComicListParser;
import co.ralbedex.sdk.store.models.comic.JsonComicSeriesParser;
import co.ralbedex.sdk.store.models.genre.JsonGenresListParser;
import co.ralbedex.sdk.store.models.publisher.JsonPublisherListParser;
import co.ralbedex.sdk.store.models.search.JsonSearchResultParser;
import co.ralbedex.sdk.store.models.user.JsonUserParser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreParsersTest {

	/**
	 * COMIC nests PUBLISHER and GENRE, so one string tests the nested binding as well.
	 */
	private static final String PUBLISHER = "{\"id\":7,\"name\":\"Stand-in Press\",\"description\":\"Comics\",\"urlbanner\":\"banners/news_1.png\"}";
	private static final String GENRE = "{\"id\":3,\"name\":\"Horror\",\"urlbanner\":\"banners/news_1.png\"}";
	private static final String COMIC = "{\"id\":1001,\"title\":\"Stand-in Comic\",\"issue\":1,\"publisher\":" + PUBLISHER
			+ ",\"genre\":" + GENRE + ",\"releasedate\":\"2024-05-02\",\"price\":0,\"avg_rating_score\":7.2,\"urlbanner\":\"banners/comic_1001.png\"}";
	/**
	 * NEXT_COMIC has no publisher, genre or date, and its price is not zero.
	 */
	private static final String NEXT_COMIC = "{\"id\":1002,\"title\":\"Next Comic\",\"issue\":2,\"price\":0.99}";

	/** The models without getters are compared by what Gson sees in their fields. */
	private static JsonElement fields(Object model) {
		// toJsonTree covers every non-static, non-transient field, so two models compare equal
		// only when all those field values match.
		return new Gson().toJsonTree(model);
	}

	@Test
	public void parsersBuildTheStoreModels() throws Exception {
		ArrayList<Comic> comics = new JsonComicListParser().parseJson("{\"rows\":[" + COMIC + "," + NEXT_COMIC + "]}");
		// A comic's toString is its title, then " #", then its issue number.
		assertEquals("[Stand-in Comic #1, Next Comic #2]", comics.toString());
		Comic comic = comics.get(0);
		// getBannerUrl joins the given base and the relative urlbanner with one slash between
		// them.
		assertEquals("https://books.example/banners/comic_1001.png", comic.getBannerUrl("https://books.example"));
		assertEquals("Horror", comic.getGenre().getGenreTitle());
		// The publisher Gson binds inside a comic is the one JsonPublisherParser reads from the same object.
		Publisher publisher = new JsonPublisherListParser().parseJson("{\"rows\":[" + PUBLISHER + "]}").get(0);
		assertEquals("Stand-in Press", fields(publisher).getAsJsonObject().get("name").getAsString());
		assertEquals(fields(publisher), fields(comic.getPublisher()));

		// JsonComicSeriesParser reads a single comic under row, not a list.
		assertEquals(1001, new JsonComicSeriesParser().parseJson("{\"row\":" + COMIC + "}").getId());
		// Search binds issues and series as two separate comic arrays.
		SearchResult search = new JsonSearchResultParser().parseJson("{\"issues\":[" + COMIC + "],\"series\":[" + NEXT_COMIC + "]}");
		assertEquals(1001, search.getIssues().get(0).getId());
		assertEquals(1002, search.getSeries().get(0).getId());

		ArrayList<ComicGenre> genres = new JsonGenresListParser().parseJson("{\"rows\":[" + GENRE + ",{\"id\":4,\"name\":\"Comedy\",\"urlbanner\":\"x.png\"}]}");
		assertEquals("[Horror, Comedy]", genres.toString());
		assertEquals(3, genres.get(0).getId());
		assertEquals("https://books.example/banners/news_1.png", genres.get(0).getGenreBannerUrl("https://books.example"));

		User expected = new User();
		expected.setId(5);
		expected.setFirstname("Ann");
		expected.setLastname("Lee");
		expected.setGender(User.Gender.FEMALE);
		expected.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse("1990-02-03"));
		// The parser maps first_name and last_name, turns "Female" into User.Gender.FEMALE and
		// reads birth as yyyy-MM-dd, so the result matches the user built by hand above.
		User user = new JsonUserParser().parseJson(
				"{\"row\":{\"id\":5,\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"gender\":\"Female\",\"birth\":\"1990-02-03\"}}");
		assertEquals(fields(expected), fields(user));
	}

	@Test
	public void comicRules() throws Exception {
		ArrayList<Comic> comics = new JsonComicListParser().parseJson("{\"rows\":[" + COMIC + "," + NEXT_COMIC + "]}");
		Comic comic = comics.get(0);

		// The JSON score of 7.2 reads back as 5, so scores above the range are capped at 5.
		assertEquals(5f, comic.getRatingScore(), 0f);
		comic.setRatingScore(-1f);
		// -1 reads back as 0, so negative scores are raised to 0; a score inside the range, such
		// as 3.5, is kept unchanged.
		assertEquals(0f, comic.getRatingScore(), 0f);
		comic.setRatingScore(3.5f);
		assertEquals(3.5f, comic.getRatingScore(), 0f);

		// Only a price of exactly 0 is free; 0.99 is not free, and neither is a null price.
		assertTrue(comic.isFree());
		assertFalse(comics.get(1).isFree());
		comic.setPrice(null);
		assertFalse(comic.isFree());

		Calendar released = Calendar.getInstance();
		released.setTime(comic.getReleaseDateObject());
		assertEquals(2024, released.get(Calendar.YEAR));
		assertEquals(Calendar.MAY, released.get(Calendar.MONTH));
		assertEquals(2, released.get(Calendar.DAY_OF_MONTH));
		// An unreadable date string, or a comic built from an id alone, gives a null date instead
		// of throwing.
		comic.setReleaseDate("May 2nd");
		assertNull(comic.getReleaseDateObject());
		assertNull(new Comic(2002).getReleaseDateObject());

		// Comics with one id are one comic, in hashed collections too.
		assertEquals(1, new HashSet<Comic>(Arrays.asList(comic, new Comic(comic.getId()))).size());

		// The app's start set the production web addresses.
		assertEquals("https://books.example:443/comics/view/1001", Comic.getComicShareURL("1001"));

		// deleteFromDevice takes both folders relative to external storage. It removes the comic's
		// whole id folder, not only the data subfolder below it, and also removes the zip.
		File sd = Environment.getExternalStorageDirectory();
		File unpacked = new File(sd, "zomters/comics/1001/data");
		File zip = new File(sd, "zomters/zips/1001.zip");
		assertTrue(unpacked.mkdirs());
		assertTrue(new File(unpacked, "manifest.xml").createNewFile());
		assertTrue(zip.createNewFile());
		assertTrue(comic.deleteFromDevice("zomters/comics", "zomters/zips"));
		assertFalse(new File(sd, "zomters/comics/1001").exists());
		assertFalse(zip.exists());
	}

	@Test
	public void parsersRejectInputOfAnotherShape() throws Exception {
		// Text that is not JSON, or JSON in another envelope, fails with JSONException.
		assertThrows(JSONException.class, () -> new JsonComicListParser().parseJson("not json"));
		assertThrows(JSONException.class, () -> new JsonComicListParser().parseJson("{\"row\":" + COMIC + "}"));
		// One comic that does not bind fails the whole list.
		assertThrows(JsonSyntaxException.class, () -> new JsonComicListParser().parseJson("{\"rows\":[" + COMIC + ",{\"id\":\"x\"}]}"));
		// A rows list where row is expected fails as well, and so does a search reply without its
		// series array.
		assertThrows(JSONException.class, () -> new JsonComicSeriesParser().parseJson("{\"rows\":[" + COMIC + "]}"));
		assertThrows(JSONException.class, () -> new JsonSearchResultParser().parseJson("{\"issues\":[" + COMIC + "]}"));
		// A genre without urlbanner fails, so that field is required.
		assertThrows(JSONException.class, () -> new JsonGenresListParser().parseJson("{\"rows\":[{\"id\":3,\"name\":\"Horror\"}]}"));
		// A publisher id that is not a number fails with JSONException. The comic list's bad id,
		// by contrast, fails inside Gson with JsonSyntaxException.
		assertThrows(JSONException.class, () -> new JsonPublisherListParser().parseJson(
				"{\"rows\":[{\"id\":\"seven\",\"name\":\"P\",\"description\":\"D\",\"urlbanner\":\"b.png\"}]}"));

		// A user needs only an id; optional fields that do not read stay unset.
		assertThrows(JSONException.class, () -> new JsonUserParser().parseJson("{\"row\":{\"first_name\":\"Ann\"}}"));
		User expected = new User();
		expected.setId(5);
		// The gender "other" and the birth "yesterday" are not read and stay unset, so this user
		// equals one that has only id 5.
		assertEquals(fields(expected), fields(new JsonUserParser().parseJson("{\"row\":{\"id\":5,\"gender\":\"other\",\"birth\":\"yesterday\"}}")));
	}
}
