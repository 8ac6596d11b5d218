#!/bin/bash
# Starts the app (README: "Start"): builds it, then launches the manifest's launcher activity under Robolectric
# with MyApplication (src/test/java/com/dornevia/digitalservices/LaunchApp.java), follows the screens it starts to the
# one that stays, writes target/screenshots/launch.png and prints the texts shown.
set -eu
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
