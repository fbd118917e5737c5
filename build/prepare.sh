#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs and lets Debian's aapt make R and the compiled resources.
# Usage: prepare.sh <build dir> <framework-res.apk>
set -euo pipefail
out=$1; framework=$2
here=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/generated-sources/r"
for lib in stickylistheaders fragmenttransactionextended; do
  mkdir -p "$out/aar/$lib"
  ( cd "$out/aar/$lib" && unzip -qo "../$lib.aar" && cd "$out/classes" && unzip -qo "$out/aar/$lib/classes.jar" -x 'META-INF/*' )
done
# androidx.test monitor (Robolectric needs it): onto the test class path
mkdir -p "$out/test-classes"
( cd "$out/aar" && unzip -qo -p monitor.aar classes.jar > monitor-classes.jar && cd "$out/test-classes" && unzip -qo ../aar/monitor-classes.jar -x 'META-INF/*' )
aapt package -f -m --auto-add-overlay \
  -J "$out/generated-sources/r" \
  -M "$here/src/main/AndroidManifest.xml" \
  -S "$here/src/main/res" -S "$out/aar/stickylistheaders/res" -S "$out/aar/fragmenttransactionextended/res" \
  --extra-packages se.emilsjolander.stickylistheaders:com.desarrollodroide.libraryfragmenttransitionextended \
  -I "$framework" \
  -F "$out/resources.ap_"
