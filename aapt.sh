#!/bin/bash
# Unpacks the AARs' classes into target/classes and links all resources with aapt into R and resources.ap_.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes
S=(-S src/main/res); PK=()
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename $a .aar); rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && S+=(-S $d/res)
  PK+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
X=$(IFS=:; echo "${PK[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${S[@]}" --extra-packages "$X" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -A src/main/assets -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.belmelix.textonphoto\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
