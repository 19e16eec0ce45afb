#!/bin/bash
# Starts the stand-in book web service (stubs/server/BookServer.java) in the background on
# 127.0.0.1:443 and returns once it accepts connections. On first use it makes, in
# target/stub-server/, the server's self-signed key pair (server.p12) and a truststore.jks holding
# its certificate, for the JVM that runs the app or the tests (password changeit).
set -e

ROOT="$(cd "$(dirname "$0")/../.." && pwd)"
cd "$ROOT"
RUN_DIR=target/stub-server
PASSWORD=changeit
mkdir -p "$RUN_DIR"

if [ -f "$RUN_DIR/server.pid" ] && kill -0 "$(cat "$RUN_DIR/server.pid")" 2>/dev/null; then
	echo "stub server already running, pid $(cat "$RUN_DIR/server.pid")"
	exit 0
fi

if [ ! -f "$RUN_DIR/server.p12" ]; then
	rm -f "$RUN_DIR/truststore.jks"
	keytool -genkeypair -alias book-server -keyalg RSA -keysize 2048 -validity 3650 \
		-dname "CN=android.books.example" -ext "SAN=dns:android.books.example,dns:books.example" \
		-storetype PKCS12 -keystore "$RUN_DIR/server.p12" -storepass "$PASSWORD" -keypass "$PASSWORD" -noprompt
fi
if [ ! -f "$RUN_DIR/truststore.jks" ]; then
	keytool -exportcert -rfc -alias book-server -keystore "$RUN_DIR/server.p12" -storepass "$PASSWORD" \
		-file "$RUN_DIR/server.crt"
	keytool -importcert -noprompt -alias book-server -file "$RUN_DIR/server.crt" \
		-storetype JKS -keystore "$RUN_DIR/truststore.jks" -storepass "$PASSWORD"
fi

GSON_JAR="$HOME/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar"
if [ ! -f "$GSON_JAR" ]; then
	mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.11.0
fi

nohup java -cp "$GSON_JAR" stubs/server/BookServer.java < /dev/null >> "$RUN_DIR/server.log" 2>&1 &
echo $! > "$RUN_DIR/server.pid"

# Up to 60 s: the launcher compiles the source first.
for i in $(seq 1 120); do
	if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
		echo "stub server listening on 127.0.0.1:443, pid $(cat "$RUN_DIR/server.pid")"
		exit 0
	fi
	if ! kill -0 "$(cat "$RUN_DIR/server.pid")" 2>/dev/null; then
		break
	fi
	sleep 0.5
done
echo "stub server did not start, see $RUN_DIR/server.log" >&2
kill "$(cat "$RUN_DIR/server.pid")" 2>/dev/null || true
rm -f "$RUN_DIR/server.pid"
exit 1
