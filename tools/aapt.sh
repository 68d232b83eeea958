#!/usr/bin/env bash
# Runs Debian's aapt over the app's resources and those of every AAR the build copied, and puts the
# AARs' classes on the class paths: Maven knows nothing of AARs.
# Usage: aapt.sh BUILD_DIR FRAMEWORK_RES_APK (run from the project's root).
set -euo pipefail
build=$1
framework=$2
res_args=()
packages=()
for scope in compile test; do
    classes=$build/classes
    [ "$scope" = test ] && classes=$build/test-classes
    mkdir -p "$classes"
    for aar in "$build"/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$build/aar-unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # A jar may hold nothing but META-INF (unzip exit 11: nothing matched).
            [ -e "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]; }
        done
        if [ "$scope" = compile ] && [ -d "$dir/res" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done
mkdir -p "$build/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" -A src/main/assets \
    -J "$build/generated-sources/r" -F "$build/resources.ap_"
# Robolectric finds the manifest and the packaged resources through this file.
config=$build/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.welnevik.comobity
CONFIG
