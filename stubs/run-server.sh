#!/bin/bash
# Starts the stand-in backend (stubs/server, a replacement of the app's REST backend) on loopback.
# Usage: stubs/run-server.sh PORT    (then point the SERVER_URL setting at http://127.0.0.1:PORT/)
set -e
PORT=${1:?usage: stubs/run-server.sh PORT}
cd "$(dirname "$0")/.."
mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
exec java -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" stubserver.StubServer "$PORT"
