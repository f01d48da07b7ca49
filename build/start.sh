#!/usr/bin/env bash
# The app's start: builds, runs the stub server (stubs/server) as its own process, then starts the app
# under Robolectric from its manifest's launcher (src/test/java/com/bravador/world/AppStart.java),
# printing each screen reached; stops the server at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
java -cp "target/test-classes:$(cat target/test-cp.txt)" stubserver.StubServer &
server=$!
trap 'kill $server' EXIT
for i in $(seq 50); do (echo > /dev/tcp/127.0.0.1/8765) 2>/dev/null && break; sleep 0.2; done
mvn -B -q surefire:test -Dtest=AppStart -DfailIfNoTests=false
