set -e
S=""; P=""; A=""
if [ -d src/main/assets ]; then A="-A src/main/assets"; fi
for aar in target/aar/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d"; unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d target/classes; fi
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" \
  -J target/generated-sources/r -F target/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/app.ap_" > target/test-classes/com/android/tools/test_config.properties
