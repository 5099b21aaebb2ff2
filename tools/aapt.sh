#!/bin/bash
# Android resource/AAR step of the Maven build (exec-maven-plugin, phase generate-sources).
# Argument: the build directory (target/ unless -Dbuild.dir says otherwise). Input: $T/aar/*.aar,
# put there by maven-dependency-plugin:copy-dependencies (all scopes, transitive). Output:
#   $T/classes/...             every AAR's classes.jar (and libs/*.jar), unpacked
#   $T/generated-sources/r/    R.java for the app package and for each AAR package with res/
#   $T/resources.ap_           resources APK: app res + assets + all AAR res, linked by aapt
#   $T/test-classes/com/android/tools/test_config.properties   (read by Robolectric)
set -euo pipefail
cd "$(dirname "$0")/.."
T=$1
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
package_of() { sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$1"; }
# packages whose R class is checked in under src/main/java
CHECKED_IN=" androidx.cardview com.gartevik.ashadow "

RES=() PKGS=()
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt (v1) rejects two aapt2-era forms found in AARs; rewrite them to equivalents.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # ...and a layout's @id/ reference to an id declared further down the file; @+id/ names the same id.
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
    p=$(package_of "$d/AndroidManifest.xml")
    case "$CHECKED_IN" in *" $p "*) ;; *) PKGS+=("$p") ;; esac
  fi
done

GEN=$T/generated-sources/r
rm -rf "$GEN" && mkdir -p "$GEN"
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
# First -S wins on conflicts: the app's res, then the libraries'.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$GEN" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
