#!/usr/bin/env bash
# Starts the book web service stand-in, then the app in Robolectric from its manifest
# (src/example/java/.../StartApp.java). Screenshots and the app's log go to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install.sh
bash stubs/server/start.sh
trap 'bash stubs/server/stop.sh' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
echo "screenshots and log: target/start/"
