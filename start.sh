#!/usr/bin/env bash
# Starts every mod in the stand-in host: builds, then loads the mods, applies their mixins and calls their entrypoints.
set -euo pipefail
cd "$(dirname "$0")"
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)
export JAVA_HOME
mvn -q -B package -DskipTests
exec "$JAVA_HOME/bin/java" --enable-native-access=ALL-UNNAMED -javaagent:stubs/target/stubs.jar \
	-cp "target/lib/*:stubs/target/stubs.jar:$(ls -d */target/classes | grep -v "^stubs/" | paste -sd:)" \
	net.fabricmc.loader.impl.Host
