#!/usr/bin/env bash
# Builds the plugin jar, puts it into server/plugins/ and starts the stand-in server in server/,
# reading commands from standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B package -DskipTests
mkdir -p server/plugins
cp simplewarnings/target/SimpleWarnings.jar server/plugins/
cd server
exec java -jar ../stubs/target/server.jar
