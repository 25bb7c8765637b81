#!/bin/sh
# Called by Maven (generate-sources) with the build directory. Unpacks the AARs that Maven copied,
# puts their classes on the class paths, runs aapt over the app's and the libraries' resources to make
# the R classes and the resource APK, and tells Robolectric where the manifest and that APK are.
set -e
B="$1"
mkdir -p "$B/aar" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/aapt"
for kind in aars test-aars; do
    [ "$kind" = aars ] && out="$B/classes" || out="$B/test-classes"
    for f in "$B/$kind"/*.aar; do
        [ -f "$f" ] || continue
        d="$B/aar/$(basename "$f" .aar)"
        if [ ! -d "$d" ]; then
            mkdir -p "$d"
            (cd "$d" && jar xf "$f")
        fi
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$j" ] && (cd "$out" && jar xf "$j")
        done
    done
    rm -rf "$out/META-INF"
done

res=""
pkgs=""
for d in "$B"/aar/*; do
    [ -d "$d/res" ] && res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs="$pkgs $p"
done
pkgs=$(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd: -)
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res $assets \
    --extra-packages "$pkgs" -J "$B/generated-sources/aapt" -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=st.info.mydiary
EOF
