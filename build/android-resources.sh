#!/bin/bash
# Unpacks the AAR dependencies onto the class paths and runs aapt over the app's and the AARs' resources:
# R classes into target/generated-sources/r, the resource package target/resources.ap_, and the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
base="$1"; target="$2"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/aar/unpacked" "$base/src/main/assets"

res_args=(-S "$base/src/main/res")
# Classes of stubs/ (as .class paths). A stand-in that replaces an AAR's class of the same name (README,
# "Stand-ins") must be the only copy on the class path, so the AAR's copy is not unpacked.
stub_classes=$(cd "$base/stubs" && find . -name '*.java' | sed 's#^\./##; s#\.java$#.class#')
for kind in main test; do
  dest="$target/classes"; [ "$kind" = test ] && dest="$target/test-classes"
  for aar in "$target/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      replaced=$(unzip -Z1 "$jar" | grep -Fx "$stub_classes" || true)
      unzip -q -o "$jar" -d "$dest" ${replaced:+-x $replaced} >/dev/null
    done
    if [ "$kind" = main ] && [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages com.amazon.contentwidget:com.amazon.accounts.verifier:com.amazon.content.settings:android.support.v7.appcompat:android.support.v7.recyclerview:com.facebook.drawee \
  -J "$gen" -F "$target/resources.ap_"
# The checked-in com.amazon.widgets.Manifest is the only copy; aapt writes one per package.
find "$gen" -name Manifest.java -delete

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.amazon.widgets
PROPS
