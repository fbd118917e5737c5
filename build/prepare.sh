#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs and lets Debian's aapt make R and the compiled resources.
# Usage: prepare.sh <build dir> <framework-res.apk>
set -euo pipefail
out=$1; framework=$2
here=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/aar/stickylistheaders" "$out/classes" "$out/generated-sources/r"
( cd "$out/aar/stickylistheaders" && unzip -qo ../stickylistheaders.aar && cd "$out/classes" && unzip -qo "$out/aar/stickylistheaders/classes.jar" -x 'META-INF/*' )
( cd "$out/aar" && unzip -qo -p monitor.aar classes.jar > monitor-classes.jar )
aapt package -f -m --auto-add-overlay \
  -J "$out/generated-sources/r" \
  -M "$here/src/main/AndroidManifest.xml" \
  -S "$here/src/main/res" -S "$out/aar/stickylistheaders/res" \
  --extra-packages se.emilsjolander.stickylistheaders \
  -I "$framework" \
  -F "$out/resources.ap_"
