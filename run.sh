#!/usr/bin/env bash
# Starts the app under Robolectric through the React Native host example; each argument is one
# step (see README). The video platform stand-in reads the data file named by PLATFORM_DATA.
set -e
cd "$(dirname "$0")"
steps=$(mktemp)
printf '%s\n' "$@" > "$steps"
mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.aldemex.zspark.user.HostExample \
    -Drobolectric.usePreinstrumentedJars=false -Dplatform.data="${PLATFORM_DATA:-stubs/platform.json}" -Dexec.args="$steps"
