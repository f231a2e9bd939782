#!/bin/bash
# Usage: android-resources.sh <basedir> <build dir>
# 1. For every AAR copied to <build>/aars-main/<artifact>/ (compile/runtime scope): unpack it (JDK's jar tool),
#    merge its classes.jar (and libs/*.jar) into <build>/classes (so javac/kotlinc see it), and collect its res/ and package name.
# 2. Run Debian's aapt over the app's res + all AAR res dirs: R.java for the app package and (--extra-packages)
#    for each AAR package, plus the binary resources apk Robolectric reads (android_resource_apk), with src/main/assets.
set -euo pipefail
base=$1; build=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$build/generated-sources/r" "$build/robolectric" "$build/classes"
res_args=(-S "$base/src/main/res")
extra=()
shopt -s nullglob
for aar in "$build"/aars-main/*/*.aar; do
  d=$(dirname "$aar")/x
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$build/classes" && jar xf "$j" && rm -rf META-INF)
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra+=("$pkg")
  fi
done
extra_arg=()
if [ ${#extra[@]} -gt 0 ]; then extra_arg=(--extra-packages "$(IFS=:; echo "${extra[*]}")"); fi
aapt package -f -m --auto-add-overlay \
  -J "$build/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${extra_arg[@]}" \
  -A "$base/src/main/assets" \
  -I "$fw" \
  -F "$build/robolectric/resources.ap_"
