#!/usr/bin/env bash
# Builds and starts the backend stand-in (stubs/server) on 127.0.0.1:80, in the foreground. Its log
# (with the captcha "SMS" lines) goes to the console and to target/backend.log, where tests read it.
set -e
cd "$(dirname "$0")/../.."
out=target/backend
rm -rf "$out" && mkdir -p "$out"
javac -encoding UTF-8 -d "$out" $(find stubs/server/src -name '*.java')
exec > >(tee target/backend.log) 2>&1
exec java -cp "$out" backend.BackendServer stubs/server/seed.json
