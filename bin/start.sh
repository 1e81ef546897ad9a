#!/bin/bash
# Starts the whole program: the servers (bin/servers.sh), the CITIC engine stand-in (stubs/) and the
# war in Jetty on 127.0.0.1:8080 with both TCP listeners. Ctrl-C stops Jetty and the stand-in.
set -e
cd "$(dirname "$0")/.."
bash bin/servers.sh
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -cp "target/classes:$(cat target/cp.txt)" stubs/citic/CiticEngineStub.java > target/citic-stub.log 2>&1 &
STUB=$!
trap 'kill $STUB 2>/dev/null' EXIT
mvn -B jetty:run
