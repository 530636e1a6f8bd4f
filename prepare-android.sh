#!/bin/sh
# Puts the classes of each AAR on the class path (main AARs in target/classes, test-only AARs in
# target/test-classes), then makes R and target/resources.ap_ with aapt from the app's and the
# AARs' resources, and tells Robolectric where they are.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res="-S src/main/res"
packages=""
for f in $T/aar-main/*.aar; do
    d=$T/aar/$(basename $f .aar)
    rm -rf $d; unzip -qo $f -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
    if [ -d $d/res ]; then
        # aapt v1 knows no <id name="x"/> shorthand in values files.
        find $d/res -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res="$res -S $d/res"
    fi
    [ -s $d/R.txt ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
for f in $T/aar-test/*.aar; do
    [ -f $T/aar-main/$(basename $f) ] && continue
    unzip -p $f classes.jar > $T/aar/test.jar
    unzip -qo $T/aar/test.jar -d $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -I $FRAMEWORK \
    -J $T/generated-sources/r --extra-packages ${packages#:} -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
