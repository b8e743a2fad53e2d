#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and compiles the resources with Debian's aapt.
# Called by exec-maven-plugin in generate-sources: android-res.sh BASEDIR BUILDDIR R_EXTRA_PACKAGES
set -euo pipefail
base=$1; build=$2; extra=$3
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
    if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
        apt-get install -y -qq aapt android-framework-res >/dev/null 2>&1 ||
            { apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null; }
    else
        echo "aapt missing: run apt-get install -y aapt android-framework-res" >&2; exit 1
    fi
fi
rm -rf "$build/aar"; mkdir -p "$build/aar" "$build/classes" "$build/test-classes" "$build/generated-sources/r"
res_args=(-S "$base/src/main/res")
[ -d "$base/stubs/src/main/res" ] && res_args+=(-S "$base/stubs/src/main/res")
pkgs=$extra
n=0
unpack() { # list-file target-classes-dir
    local list=$1 out=$2 aar name dir
    [ -s "$list" ] || return 0
    IFS=: read -r -a aars < "$list" || true
    for aar in "${aars[@]}"; do
        [ -n "$aar" ] || continue
        n=$((n + 1)); name=$(basename "$aar" .aar); dir=$(printf '%s/aar/%02d-%s' "$build" "$n" "$name")
        mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"; done
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            [ -n "$pkg" ] && [ "$pkg" != com.umeng ] && pkgs="$pkgs:$pkg"
        fi
    done
}
unpack "$build/aar-main.txt" "$build/classes"
unpack "$build/aar-test.txt" "$build/test-classes"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch --min-sdk-version 21 --target-sdk-version 30 \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" -I "$fw" \
    -J "$build/generated-sources/r" --custom-package com.solladex.app \
    --extra-packages "${pkgs#:}" -F "$build/resources.ap_"
