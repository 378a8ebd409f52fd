#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1/aars, puts their classes on the class path
# (main AARs into target/classes, test-only AARs into target/test-classes) and runs Debian's aapt to make R
# for the app and for each library package, and the resources.ap_ that Robolectric loads.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
res_args=()
rm -rf "$target/aars-unpacked"
for kind in main test; do
  [ "$kind" = main ] && out="$target/classes" || out="$target/test-classes"
  mkdir -p "$out"
  [ -d "$target/aars/$kind" ] || continue
  while IFS= read -r aar; do
    rel=${aar#"$target/aars/$kind/"}
    dir="$target/aars-unpacked/$kind/${rel//\//_}"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # exit 11: an empty jar (nothing to extract)
      if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; fi
    done
    if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
  done < <(find "$target/aars/$kind" -name '*.aar' | sort)
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:com.facebook.drawee
