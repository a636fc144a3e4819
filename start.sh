#!/bin/bash
# The start command: installs aapt + framework-res.apk if missing, builds, starts the stub backend on
# loopback and MainActivity in Robolectric as the launcher does, prints the home screen's texts and
# saves a picture of it (target/start/home.png).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res
fi
exec mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
