#!/bin/bash
# Stands in for the Android build's AAR and resource steps: every unpacked AAR's classes go into
# target/classes, its res/ into one aapt run that writes R for the app, for the app's own modules
# and for each library package, and the resource APK that Robolectric reads.
set -e
aars=$1; target=$2; cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=() pkgs=(com.lanrafen.account com.nortanex.androidutils com.nortanex.appupdate com.nortanex.audiorecord
  com.nortanex.imclient com.nortanex.wallet com.fenretix.sdk.wepay)
for a in "$aars"/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes" 
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
for a in "$aars"-test/*.aar; do # test-only AARs (androidx.test) go to the test classes
  if [ ! -f "$aars/${a##*/}" ]; then unzip -p "$a" classes.jar > "$target/test.jar"; unzip -qo "$target/test.jar" -d "$target/test-classes"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
