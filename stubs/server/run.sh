#!/usr/bin/env bash
# Builds and starts the backend stand-in (stubs/server) on 127.0.0.1:80, in the foreground. Its log
# (with the captcha "SMS" lines) goes to target/backend.log, where a user (tail -f) or a test reads it.
set -e
cd "$(dirname "$0")/../.."
out=target/backend
rm -rf "$out" && mkdir -p "$out"
javac -encoding UTF-8 -d "$out" $(find stubs/server/src -name '*.java')
exec java -cp "$out" backend.BackendServer stubs/server/seed.json > target/backend.log 2>&1
