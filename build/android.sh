#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars
# (classes into target/classes, test AARs into target/test-classes), then lets Debian's aapt make
# R for the app, its two other R packages and every library package, and the resource apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # aar, folder for its classes
    local name dir
    name=$(basename "$1" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit code 11: the jar holds nothing but META-INF
        [ -f "$jar" ] && { unzip -qqo "$jar" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; }
    done
    return 0
}

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$unpacked/$(basename "$aar" .aar)
    # androidx resources clash with their support-library twins (same attrs, other formats):
    # androidx packages get the app's R, whose names are the support library's
    case $(basename "$aar") in
        androidx.*) ;;
        *) [ -d "$dir/res" ] && res_args+=(-S "$dir/res") ;;
    esac
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/test-aars/*.aar; do
    [ -f "$target/aars/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' app.openroad.guan io.rong.imkit "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=app.zalletix
PROPS
