#!/bin/bash
# Android build step, run by Maven (antrun, generate-sources): unpacks the AARs that the
# dependency plugin copied, puts their classes on the class paths, and runs aapt once over the
# app's res and every AAR's res, so that all R classes share one id table.
# Arguments: <target dir> <framework-res.apk>
set -euo pipefail
target="$1"
framework="$2"
app_packages="com.module.app com.zenlenix.app com.main.app com.login.app com.pay.app com.bradazo.app"

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=(-S src/main/res)
packages="$app_packages"

unpack() { # <aar dir> <classes dir>
    for aar in "$target/aars/$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/$(basename "$aar" .aar)"
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
        fi
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        [ -n "$pkg" ] && packages="$packages $pkg"
    done
    return 0
}
unpack main "$target/classes"
unpack test "$target/test-classes"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res_args[@]}" --extra-packages "$(echo $packages | tr ' ' ':')" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
EOF
