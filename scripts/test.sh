#!/usr/bin/env bash
# Builds the app and runs every test against the book web service stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install.sh
bash stubs/server/start.sh
trap 'bash stubs/server/stop.sh' EXIT
mvn -B test "$@"
