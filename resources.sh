#!/bin/bash
# Run by Maven at process-sources: puts the AARs' classes on the class path, makes R for the app and
# each AAR with Debian's aapt, and tells Robolectric where the resource APK and the manifest are.
set -e
cd "$(dirname "$0")"
rm -rf target/classes target/test-classes target/aar target/gen
mkdir -p target/classes/com/android/tools target/gen target/aar
res=(-S src/main/res)
packages=()
for aar in target/dependency/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/res.apk
javac -encoding UTF-8 -nowarn -d target/classes $(find target/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/res.apk" "$PWD/src/main/AndroidManifest.xml" \
    > target/classes/com/android/tools/test_config.properties
