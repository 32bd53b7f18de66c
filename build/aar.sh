#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aar. Maven puts no AAR
# on a class path, so this unzips each one, puts its classes on the class path (target/classes for
# the app's, target/aar/test-classes for the tests'), and runs Debian's aapt over the app's
# resources and the AARs': R for the app and each AAR package, and the resource APK that
# Robolectric reads through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")/.."
top=$PWD
aar=target/aar
apk=target/resources.ap_
if [ -f "$apk" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $aar/*.aar -newer "$apk" -type f)" ]; then
    exit 0
fi
res=()
packages=()
for file in $aar/*.aar; do
    dir=${file%.aar}
    rm -rf "$dir"
    unzip -q "$file" -d "$dir"
    case $(basename "$file") in
        androidx.test.*) classes=$aar/test-classes ;;
        *) classes=target/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p target/generated-sources/r $aar/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F "$apk"
cat > $aar/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$apk
android_custom_package=com.zaldezo.photo
PROPS
