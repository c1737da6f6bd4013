#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar-files, puts their classes on the class path (target/classes), makes every R class with
# Debian's aapt, packs the resources for Robolectric and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml

stamp=$T/aar/.stamp
if [ ! -f "$stamp" ] || [ -n "$(find $T/aar-files -newer "$stamp" -name '*.aar' | head -1)" ]; then
    rm -rf $T/aar
    mkdir -p $T/aar $T/classes
    for f in $T/aar-files/*.aar; do
        d=$T/aar/$(basename "$f" .aar)
        mkdir -p "$d"
        unzip -qo "$f" -d "$d"
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qqo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
        done
        # Debian's aapt (API 29) does not read some syntax of newer AARs.
        if [ -d "$d/res" ]; then
            find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
                's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr\s+format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g' {} +
            find "$d/res" \( -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' -o -path '*/drawable*' \) -name '*.xml' \
                -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
    done
    touch "$stamp"
fi

# The R packages: every AAR's manifest package and every R package the code imports.
packages=()
resdirs=()
for d in $T/aar/*/; do
    m="$d/AndroidManifest.xml"
    [ -f "$m" ] || continue
    p=$(perl -0pe 's/<!--.*?-->//gs' "$m" | grep -o 'package="[^"]*"' | head -1 | sed 's/package="\(.*\)"/\1/')
    [ -n "$p" ] && packages+=("$p")
    [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done
while read -r p; do
    packages+=("$p")
done < build/r-packages.txt
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$(grep -o 'package="[^"]*"' $MANIFEST | head -1 | sed 's/package="\(.*\)"/\1/')" | paste -sd: -)

# Data-bound layouts are written as <layout> XML. As the data binding compiler does, aapt gets the
# plain layout: the root view without the <layout> wrapper and its <data>, tagged layout/<name>_0,
# the tag by which the checked-in DataBinderMapperImpl classes find a layout's binding.
rm -rf $T/res-main
cp -r src/main/res $T/res-main
for f in $(grep -l '<layout' $T/res-main/layout*/*.xml 2>/dev/null); do
    LAYOUT_NAME=$(basename "$f" .xml) perl -0pi -e \
        'if (s/<layout\b([^>]*)>//s) { my $ns = $1; s/\s*<data\s*\/>//s; s/\s*<data\b.*?<\/data>//s;
         s/\s*<\/layout>\s*$/\n/s; s/(<(?![?!])[\w.]+)/$1$ns android:tag="layout\/$ENV{LAYOUT_NAME}_0"/s }' "$f"
done

rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M $MANIFEST -S $T/res-main "${resdirs[@]}" -A src/main/assets \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' $MANIFEST | head -1 | sed 's/package="\(.*\)"/\1/')
EOF
