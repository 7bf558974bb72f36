#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here, run by the pom at generate-sources:
# puts each unpacked AAR's classes.jar on the class path, compiles the AARs' and the app's resources with
# Debian's aapt2, links them against framework-res.apk with the ids of the committed R.java files, writes the
# libraries' R classes and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
mkdir -p $T/aars $T/res $GEN $T/classes $T/test-classes/com/android/tools $T/assets

for f in $T/aar-files/*.aar; do
    d=$T/aars/$(basename "$f" .aar)
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
for d in $T/aars/*/; do
    a=$(basename "$d")
    if [ -f "$d/classes.jar" ] && [ ! -f "$T/res/$a.unpacked" ]; then
        dest=$T/classes
        [ "$a" = monitor ] && dest=$T/test-classes
        unzip -qo "$d/classes.jar" -d "$dest"
        touch "$T/res/$a.unpacked"
    fi
done

# Stable ids from the committed R.java files: "package:type/name = 0x7f......" (in class style a _ is a ., but
# where the app's own values name a style with a _).
ids=$T/res/stable-ids.txt
grep -rhoE '<style name="[^"]*_[^"]*"' src/main/res | cut -d'"' -f2 > $T/res/underscored-styles.txt || true
awk 'FILENAME ~ /underscored/ { keep[$0] = 1; next }
    
    /static final class/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1); next }
    /static final int / && type != "styleable" {
        name = $5; value = $7; sub(/;.*/, "", value)
        if (value !~ /^0x/) value = sprintf("0x%08x", value)
        if (type == "style" && !(name in keep)) gsub(/_/, ".", name)
        print "com.selvefen.office:" type "/" name " = " value
    }' $T/res/underscored-styles.txt src/main/java/com/selvefen/office/R.java src/main/java/androidx/cardview/R.java > $ids

libs=()
packages=()
for d in $T/aars/*/; do
    a=$(basename "$d")
    [ -s "$d/R.txt" ] || continue
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$p" = androidx.cardview ] || packages+=("$p")
    if [ -d "$d/res" ]; then
        [ -f "$T/res/$a.zip" ] || aapt2 compile --dir "$d/res" -o "$T/res/$a.zip"
        libs+=(-R "$T/res/$a.zip")
    fi
done
rm -f $T/res/app.zip
aapt2 compile --dir src/main/res -o $T/res/app.zip
aapt2 link -o $T/office.ap_ -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${libs[@]}" -R $T/res/app.zip --java $GEN --extra-packages "$(IFS=:; echo "${packages[*]}")" --stable-ids $ids
# The committed R.java files stay the R of these two packages.
rm -f $GEN/com/selvefen/office/R.java $GEN/androidx/cardview/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/office.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=com.selvefen.office
PROPS
