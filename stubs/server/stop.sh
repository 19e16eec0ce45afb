#!/bin/bash
# Stops the stand-in book web service started by start.sh, by its pid file.
ROOT="$(cd "$(dirname "$0")/../.." && pwd)"
PID_FILE="$ROOT/target/stub-server/server.pid"

if [ ! -f "$PID_FILE" ]; then
	echo "stub server not running (no pid file)"
	exit 0
fi
PID="$(cat "$PID_FILE")"
kill "$PID" 2>/dev/null
for i in $(seq 1 20); do
	kill -0 "$PID" 2>/dev/null || break
	sleep 0.5
done
rm -f "$PID_FILE"
echo "stub server stopped, pid $PID"
