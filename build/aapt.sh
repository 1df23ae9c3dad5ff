#!/bin/bash
# Unpacks the AARs into the class path and makes R and target/resources.ap_ with Debian's aapt.
set -e
mkdir -p target/generated-sources/r target/classes target/test-classes/com/android/tools
for a in target/aar/*.aar; do
  d=${a%.aar}; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
done
for a in target/aar-test/*.aar; do
  [ -f "target/aar/$(basename "$a")" ] && continue
  d=${a%.aar}; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/test-classes
done
LIBRES=""; EXTRA=""
for lib in com.android.support.recyclerview-v7:android.support.v7.recyclerview com.android.support.support-compat:android.support.compat com.android.support.coordinatorlayout:android.support.coordinatorlayout; do
  n=${lib%%:*}; [ -d target/aar/$n/res ] && LIBRES="$LIBRES -S target/aar/$n/res" && EXTRA="$EXTRA:${lib#*:}"
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $LIBRES --extra-packages "${EXTRA#:}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s/target/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=com.gallerex.dharani.android\n' "$PWD" "$PWD" > target/test-classes/com/android/tools/test_config.properties
