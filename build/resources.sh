#!/bin/bash
# Does for Maven what the Android Gradle plugin does: unpacks the classes of each AAR that
# maven-dependency-plugin copied to target/aar into target/classes, links the app's res/ with every
# AAR's res/ through Debian's aapt into R.java (for the app and each library package) and the
# resource apk, and writes the test_config.properties through which Robolectric finds that apk.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=()
packages=()
for aar in "$T"/aar/*.aar; do
    dir="$T/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
        # Android 10's aapt reads these three forms only as older tools wrote them.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.telletro.webview
PROPS
