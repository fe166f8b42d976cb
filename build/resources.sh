#!/bin/bash
# Build step (run by pom.xml in generate-sources): puts each AAR's classes on the class path
# (unpacked into target/classes), runs Debian's aapt over the app's and the AARs' resources
# to make the resource apk that Robolectric reads and R.java for every R package, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes/com/android/tools $GEN

# R packages that the project's code imports, besides the app's own and the AARs'.
EXTRA="com.bravotra.loginandpaylib:com.bravotra.domain:com.hd.rectificationlib:androidx.databinding.library"
EXTRA="$EXTRA:com.lljjcoder.style.citypickerview:com.huawei.hms.mlsdk:com.bravotra.beauty:app.common.core:com.app.main"

RES_ARGS=()
for a in $T/aar/*.aar; do
    d=${a%.aar}
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"; }
done
for d in $T/aar/*/; do
    if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
        # stubs/com/flyco/tablayout/SlidingTabLayout stands in for the ViewPager2 fork the app carried
        skip=; [ -f stubs/com/flyco/tablayout/SlidingTabLayout.java ] && skip='com/flyco/tablayout/SlidingTabLayout*'
        unzip -qo "$d/classes.jar" -x 'META-INF/*' $skip -d $T/classes
        # Kotlin's module files, so that Kotlin code can call an AAR's top-level functions
        unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $T/classes; done
        touch "$d/.unpacked"
    fi
    # values written with <id name=.../> (aapt can't read them) are declared in the app's ids.xml
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && ! grep -qs "<id " "$d"/res/values/*.xml; then
        RES_ARGS+=(-S "$d/res")
    fi
    if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && EXTRA="$EXTRA:$pkg"
    fi
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $GEN && mkdir -p $GEN
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I $FRAMEWORK -J $GEN --extra-packages "$EXTRA" -F $T/resources.ap_

cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bravotra.aicapture
PROPS
