#!/usr/bin/env bash
# Run by Maven before compiling: puts the AARs' classes into target/classes (on the compile and
# test class paths) and compiles the app's resources with theirs through aapt into R and a .ap_.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=()
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for aar in $(find $t/aars -name '*.aar' | sort); do
    d=$t/aar/$(dirname "${aar#$t/aars/}")
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $t/classes; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat \
    -J $t/generated-sources/r -F $t/resources.ap_
# Read by Robolectric from the test class path
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lorvotor.avatar.cute
END
