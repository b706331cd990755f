#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven cannot unpack AARs, so this unzips the ones that
# maven-dependency-plugin copied to target/aars: each classes.jar goes into target/classes (test AARs
# into target/test-classes), so they are on both class paths. Then Debian's aapt makes R for the app
# and for every library package, and the resource apk that Robolectric loads through
# com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/tmp"
res=(-S src/main/res)
pkgs=()
for scope in compile test; do
  out=$t/classes
  [[ $scope == test ]] && out=$t/test-classes
  for aar in "$t/aars/$scope"/*.aar; do
    [[ -f $aar ]] || continue
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [[ -f $jar ]] && unzip -qo "$jar" -d "$out"
    done
    [[ $scope == compile ]] || continue
    [[ -d $d/res ]] && res+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [[ -n $pkg && " ${pkgs[*]-} " != *" $pkg "* ]] && pkgs+=("$pkg")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$t/resources.ap_
android_custom_package=net.garlavio.kosmetikappv2
PROPS
