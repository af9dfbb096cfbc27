#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): puts the AARs' classes on the class path,
# generates R with Debian's aapt from src/main/res and the AARs' res, links target/resources.ap_
# and points Robolectric at it through test_config.properties.
set -euo pipefail
target=${1:-target}
root=$(cd "$(dirname "$0")/.." && pwd)
frameworkRes=/usr/share/android-framework-res/framework-res.apk
manifest="$root/src/main/AndroidManifest.xml"
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/exploded"
resArgs=()
extraPackages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/exploded/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  # Test-only AARs (androidx.test) go beside the test classes.
  case "$name" in
    androidx.*) out="$target/test-classes" ;;
    *) out="$target/classes" ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  case "$name" in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resArgs+=(-S "$dir/res")
    extraPackages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

joined=$(IFS=:; echo "${extraPackages[*]}")
assetArgs=()
[ -d "$root/src/main/assets" ] && assetArgs=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$manifest" \
  -S "$root/src/main/res" "${resArgs[@]}" \
  "${assetArgs[@]}" \
  -I "$frameworkRes" \
  --extra-packages "$joined" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$package
EOF
