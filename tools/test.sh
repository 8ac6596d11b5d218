#!/bin/bash
# Builds the app and runs its tests on a clean checkout (README: "Test").
# Installs Debian's aapt and the API 29 framework-res.apk that the resource build links against, where missing.
set -eu
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
mvn -B -q test "$@"
