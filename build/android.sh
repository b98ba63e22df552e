#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: puts each unpacked AAR's classes on the class
# path, runs Debian's aapt over the app's and every library's resources (R classes + resource
# package for Robolectric), and builds the native stand-ins in stubs/native.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/native"

res_args=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aar/*.aar; do
  lib=${aar%.aar}
  [ -d "$lib" ] || unzip -qo "$aar" -d "$lib"
  if [ -f "$lib/classes.jar" ]; then unzip -qo "$lib/classes.jar" -d "$target/classes"; fi
  for jar in "$lib"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi; done
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    # The old support libraries repeat androidx's resources under the same names: their R classes
    # are made from the androidx resources.
    case $(basename "$lib") in com.android.support.*|android.arch.*) ;; *) res_args+=(-S "$lib/res");; esac
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.dradador.gzpolice
PROPS

for c in "$root"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" "$c" \
    -o "$target/native/lib$(basename "$c" .c).so"
done
