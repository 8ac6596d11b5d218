#!/bin/bash
# Builds the app and runs its tests on a clean checkout (README: "Test").
# Installs Debian's aapt and the API 29 framework-res.apk that the resource build links against, where missing.
set -eu
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
rm -rf target/surefire-reports
mvn -B -q test "$@"
cat target/surefire-reports/*.txt | awk -F'[:,]' '/^Tests run/ {t+=$2; f+=$4+$6; s+=$8}
  END {print "tests: " t-f-s " passed, " f " failed, " s " skipped"}'
