#!/usr/bin/env bash
# Builds and starts the backend stand-in (stubs/server) on 127.0.0.1:80, and over https on 443, in the
# foreground. Its log (with the captcha "SMS" lines) goes to target/backend.log, where a user (tail -f) or
# a test reads it. The https key is made afresh here, self-signed for every host in stubs/hosts;
# target/backend/trust.p12 holds its certificate, and pom.xml points the test JVM's javax.net.ssl.trustStore
# at it.
set -e
cd "$(dirname "$0")/../.."
out=target/backend
rm -rf "$out" && mkdir -p "$out"
javac -encoding UTF-8 -d "$out" $(find stubs/server/src -name '*.java')
san=$(sed 's/^[^ ]* //; s/ /,dns:/g; s/^/dns:/' stubs/hosts)
keytool -genkeypair -keystore "$out/tls.p12" -storetype PKCS12 -storepass changeit -alias backend -keyalg RSA \
  -keysize 2048 -validity 30 -dname CN=api-host.example -ext "SAN=$san" > /dev/null 2>&1
keytool -exportcert -keystore "$out/tls.p12" -storepass changeit -alias backend -file "$out/tls.crt" > /dev/null 2>&1
keytool -importcert -noprompt -keystore "$out/trust.p12" -storetype PKCS12 -storepass changeit -alias backend \
  -file "$out/tls.crt" > /dev/null 2>&1
exec java -Dtls.keystore="$out/tls.p12" -cp "$out" backend.BackendServer stubs/server/seed.json > target/backend.log 2>&1
