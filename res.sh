#!/bin/sh
# Example (tested): unpacks the AARs that maven-dependency-plugin:copy put into target/aar, puts their
# classes into target/classes, and builds R classes and the resource table with Debian's aapt.
set -e
cd "$(dirname "$0")"
A=target/aar
for f in $A/*.aar; do d=${f%.aar}; [ $d/.done -nt $f ] && continue; rm -rf $d; mkdir -p $d; (cd $d && jar xf ../$(basename $f)) && touch $d/.done; done
[ -f target/classes/.aars ] || for j in $A/*/classes.jar $A/*/libs/*.jar; do [ -f $j ] && (cd target/classes && jar xf ../../$j); done; touch target/classes/.aars
# keep META-INF/*.kotlin_module: kotlinc needs them to find top-level (extension) functions
rm -f target/classes/META-INF/*.SF target/classes/META-INF/*.RSA target/classes/META-INF/*.DSA
# aapt 1 reads neither <id> nor a format given again for an android: attribute
sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' $A/*/res/values*/*.xml
pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $A/*/AndroidManifest.xml | sort -u | paste -sd:)
S=$(for d in $A/*/res; do [ -d $d ] && printf -- '-S %s ' $d; done)
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ --extra-packages $pk:com.priveno.messaging.sdk:com.priveno.xpttlib.module:tr.com.caldetra.dijitalsaha
