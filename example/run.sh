#!/usr/bin/env bash
# Builds the library, starts the gateway stand-in on 127.0.0.1 and runs the example against it.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
log=$(mktemp)
java stubs/GatewayStub.java B10001 c10001 A10001 x10001 > "$log" 2>&1 &
stub=$!
trap 'kill $stub 2>/dev/null; echo "--- gateway stand-in log"; cat "$log"' EXIT
for _ in $(seq 100); do grep -q ready "$log" && break; sleep 0.1; done
java -cp "target/classes:$(cat target/classpath.txt)" example/Example.java
