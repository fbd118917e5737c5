#!/usr/bin/env bash
# Runs in generate-sources: lets Debian's aapt make R and the compiled resources, and unpacks the AARs.
# Usage: prepare.sh <build dir> <framework-res.apk>
set -euo pipefail
out=$1; framework=$2
here=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/generated-sources/r"
for lib in stickylistheaders fragmenttransactionextended; do
  mkdir -p "$out/aar/$lib"
  ( cd "$out/aar/$lib" && unzip -qo "../$lib.aar" )
done
aapt package -f -m --auto-add-overlay \
  -J "$out/generated-sources/r" \
  -M "$here/src/main/AndroidManifest.xml" \
  -S "$here/src/main/res" -S "$out/aar/stickylistheaders/res" -S "$out/aar/fragmenttransactionextended/res" \
  --extra-packages se.emilsjolander.stickylistheaders:com.desarrollodroide.libraryfragmenttransitionextended \
  -I "$framework" \
  -F "$out/resources.ap_"
# javac inlines R's ids: when they change, classes built against the old ones are built again
sum=$(cat "$out"/generated-sources/r/com/branovia/m/R.java | sha1sum)
if [ "$sum" != "$(cat "$out/r.sum" 2>/dev/null)" ]; then
  rm -rf "$out/classes" "$out/test-classes"
  echo "$sum" > "$out/r.sum"
fi
mkdir -p "$out/classes" "$out/test-classes"
for lib in stickylistheaders fragmenttransactionextended; do
  ( cd "$out/classes" && unzip -qo "$out/aar/$lib/classes.jar" -x 'META-INF/*' )
done
# androidx.test monitor (Robolectric needs it): onto the test class path
( cd "$out/aar" && unzip -qo -p monitor.aar classes.jar > monitor-classes.jar && cd "$out/test-classes" && unzip -qo ../aar/monitor-classes.jar -x 'META-INF/*' )
