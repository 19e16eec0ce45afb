/*
 * STAND-IN for the book web service, which cannot be reached from here. It is not the real
 * service: it answers the few calls the app makes, each from the request and the data files
 * under stubs/server/, over HTTPS on 127.0.0.1:443.
 *
 * Run from the project root with the JDK's single-file launcher (start.sh does this):
 *   java -cp <gson jar> stubs/server/BookServer.java
 * It reads its key pair from target/stub-server/server.p12 (password changeit) and writes
 * answers.log and devices.log next to it.
 *
 * Host android.books.example:
 *   GET  /books/app/getDinamicComicFile/{clientToken}/{authToken}/{comicId}
 *        the zip of stubs/server/comics/{comicId}/, made on each request
 *   POST /books/{controller}/ws/{version}/{client}/{user}/jsonrpc2
 *        JSON-RPC 2.0: getQuestionsForIssue, markAnswerForQuestion,
 *        getPushNotificationMessage, registerPushNotificationDevice
 * Host books.example:
 *   GET  /{path}  the file stubs/server/static/{path}
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BookServer {

	/** Data files, relative to the project root (the working directory). */
	static final Path DATA_DIR = Paths.get("stubs", "server");
	/** Key pair and the logs a run can read. */
	static final Path RUN_DIR = Paths.get("target", "stub-server");
	static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

	static final String STATIC_HOST = "books.example";

	static final Pattern COMIC_FILE_PATH = Pattern.compile("^/books/app/getDinamicComicFile/([^/]+)/([^/]+)/([0-9]+)$");
	static final Pattern JSONRPC_PATH = Pattern.compile("^/books/([^/]+)/ws/([^/]+)/([^/]+)/([^/]+)/jsonrpc2$");
	/** Ids that may name a data file. */
	static final Pattern FILE_ID = Pattern.compile("^[A-Za-z0-9_-]+$");

	static final Gson GSON = new GsonBuilder().serializeNulls().create();

	public static void main(String[] args) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(RUN_DIR.resolve("server.p12"))) {
			keyStore.load(in, KEYSTORE_PASSWORD);
		}
		KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagerFactory.init(keyStore, KEYSTORE_PASSWORD);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(keyManagerFactory.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		server.createContext("/", BookServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		log("listening on https://127.0.0.1:443, data in " + DATA_DIR.toAbsolutePath());
	}

	/**
	 * Sends each request to its route by host and path; anything else is a 404.
	 */
	static void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			// "books.example:443" names the same host as "books.example".
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			log(method + " " + host + " " + exchange.getRequestURI());

			Matcher comicFile = COMIC_FILE_PATH.matcher(path);
			Matcher jsonRpc = JSONRPC_PATH.matcher(path);
			if (STATIC_HOST.equals(host) && "GET".equals(method)) {
				sendStaticFile(exchange, path);
			} else if ("GET".equals(method) && comicFile.matches()) {
				sendComicZip(exchange, comicFile.group(3));
			} else if ("POST".equals(method) && jsonRpc.matches()) {
				answerJsonRpc(exchange);
			} else {
				sendText(exchange, HttpURLConnection.HTTP_NOT_FOUND, "Not found");
			}
		} catch (Exception e) {
			log("error: " + e);
			e.printStackTrace(System.out);
			// Only when no answer has been started yet.
			if (exchange.getResponseCode() == -1) {
				sendText(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "Server error: " + e);
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * The file under static/ named by the path, 404 when there is none.
	 */
	static void sendStaticFile(HttpExchange exchange, String path) throws IOException {
		Path staticDir = DATA_DIR.resolve("static").toAbsolutePath().normalize();
		Path file = staticDir.resolve(path.replaceFirst("^/+", "")).normalize();
		if (!file.startsWith(staticDir) || !Files.isRegularFile(file)) {
			sendText(exchange, HttpURLConnection.HTTP_NOT_FOUND, "Not found");
			return;
		}
		String contentType = URLConnection.guessContentTypeFromName(file.getFileName().toString());
		send(exchange, HttpURLConnection.HTTP_OK, contentType == null ? "application/octet-stream" : contentType, Files.readAllBytes(file));
	}

	/**
	 * Zips comics/{comicId}/ under one top folder, which the app renames to "data" once unzipped.
	 */
	static void sendComicZip(HttpExchange exchange, String comicId) throws IOException {
		Path comicDir = DATA_DIR.resolve("comics").resolve(comicId);
		if (!Files.isDirectory(comicDir)) {
			sendText(exchange, HttpURLConnection.HTTP_NOT_FOUND, "Unknown comic " + comicId);
			return;
		}
		String topFolder = "comic_" + comicId + "/";
		ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(zipBytes); Stream<Path> walk = Files.walk(comicDir)) {
			zip.putNextEntry(new ZipEntry(topFolder));
			zip.closeEntry();
			List<Path> paths = walk.filter(p -> !p.equals(comicDir)).sorted().collect(Collectors.toList());
			for (Path p : paths) {
				String name = topFolder + comicDir.relativize(p).toString().replace('\\', '/');
				if (Files.isDirectory(p)) {
					zip.putNextEntry(new ZipEntry(name + "/"));
				} else {
					zip.putNextEntry(new ZipEntry(name));
					Files.copy(p, zip);
				}
				zip.closeEntry();
			}
		}
		exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + comicId + ".zip\"");
		send(exchange, HttpURLConnection.HTTP_OK, "application/zip", zipBytes.toByteArray());
	}

	/**
	 * Answers one JSON-RPC 2.0 request with a result or an error object, echoing its id.
	 */
	static void answerJsonRpc(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		log("  request " + body);
		JsonObject response = new JsonObject();
		response.addProperty("jsonrpc", "2.0");
		JsonElement id = JsonNull.INSTANCE;
		try {
			JsonElement request;
			try {
				request = JsonParser.parseString(body);
			} catch (Exception e) {
				throw new RpcError(-32700, "Parse error");
			}
			if (!request.isJsonObject() || !request.getAsJsonObject().has("method")) {
				throw new RpcError(-32600, "Invalid Request");
			}
			JsonObject requestObject = request.getAsJsonObject();
			if (requestObject.has("id")) {
				id = requestObject.get("id");
			}
			JsonElement params = requestObject.get("params");
			JsonObject namedParams = params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject();
			response.add("result", call(requestObject.get("method").getAsString(), namedParams));
		} catch (RpcError e) {
			JsonObject error = new JsonObject();
			error.addProperty("code", e.code);
			error.addProperty("message", e.getMessage());
			response.add("error", error);
		}
		response.add("id", id);
		String json = GSON.toJson(response);
		log("  response " + json);
		send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Runs one method with the named parameters the app's clients send.
	 */
	static JsonElement call(String method, JsonObject params) throws IOException, RpcError {
		switch (method) {
		case "getQuestionsForIssue": {
			String comicId = param(params, "comic_id");
			JsonObject result = new JsonObject();
			result.addProperty("issueId", comicId);
			result.add("questions", readQuestions(comicId));
			return result;
		}
		case "markAnswerForQuestion": {
			String issueId = param(params, "issueId");
			String questionId = param(params, "questionId");
			String answerId = param(params, "answerId");
			if (!hasAnswer(readQuestions(issueId), questionId, answerId)) {
				throw new RpcError(-32602, "Invalid params: no answer " + answerId + " to question " + questionId + " of comic " + issueId);
			}
			JsonObject entry = new JsonObject();
			entry.addProperty("time", Instant.now().toString());
			entry.addProperty("issueId", issueId);
			entry.addProperty("questionId", questionId);
			entry.addProperty("answerId", answerId);
			appendLine("answers.log", entry);
			return entry;
		}
		case "getPushNotificationMessage": {
			String messageId = param(params, "pushNotificationMessageId");
			Path file = dataFile("push", messageId);
			if (file == null) {
				throw new RpcError(-32001, "No push notification message " + messageId);
			}
			return JsonParser.parseString(Files.readString(file));
		}
		case "registerPushNotificationDevice": {
			JsonObject entry = new JsonObject();
			entry.addProperty("time", Instant.now().toString());
			for (String name : new String[] { "pushDeviceRegistrationId", "deviceId", "appPackage", "pushPlatformAmazonId" }) {
				entry.addProperty(name, param(params, name));
			}
			appendLine("devices.log", entry);
			return entry;
		}
		default:
			throw new RpcError(-32601, "Method not found");
		}
	}

	/**
	 * A parameter as text (numbers too); it must be sent, though its value may be null.
	 */
	static String param(JsonObject params, String name) throws RpcError {
		if (!params.has(name)) {
			throw new RpcError(-32602, "Invalid params: missing " + name);
		}
		JsonElement value = params.get(name);
		return value.isJsonNull() ? null : value.getAsString();
	}

	/**
	 * The questions of one comic from questions/{comicId}.json, an error when it has none.
	 */
	static JsonArray readQuestions(String comicId) throws IOException, RpcError {
		Path file = dataFile("questions", comicId);
		if (file == null) {
			throw new RpcError(-32001, "No questions for comic " + comicId);
		}
		return JsonParser.parseString(Files.readString(file)).getAsJsonArray();
	}

	static boolean hasAnswer(JsonArray questions, String questionId, String answerId) {
		for (JsonElement question : questions) {
			if (question.getAsJsonObject().get("id").getAsString().equals(questionId)) {
				for (JsonElement answer : question.getAsJsonObject().getAsJsonArray("answers")) {
					if (answer.getAsJsonObject().get("id").getAsString().equals(answerId)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * {dir}/{id}.json when the id is a plain name and the file exists, null otherwise.
	 */
	static Path dataFile(String dir, String id) {
		if (id == null || !FILE_ID.matcher(id).matches()) {
			return null;
		}
		Path file = DATA_DIR.resolve(dir).resolve(id + ".json");
		return Files.isRegularFile(file) ? file : null;
	}

	static synchronized void appendLine(String logName, JsonObject entry) throws IOException {
		Files.createDirectories(RUN_DIR);
		Files.writeString(RUN_DIR.resolve(logName), GSON.toJson(entry) + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	static void sendText(HttpExchange exchange, int status, String text) throws IOException {
		send(exchange, status, "text/plain; charset=utf-8", (text + "\n").getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
		log("  -> " + status + ", " + body.length + " bytes");
	}

	static void log(String message) {
		System.out.println(Instant.now() + " " + message);
	}

	/** A JSON-RPC 2.0 error: its code and message go into the response's error object. */
	static class RpcError extends Exception {
		final int code;

		RpcError(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
