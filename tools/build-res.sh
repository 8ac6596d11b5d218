#!/bin/bash
# Run by Maven (phase generate-sources, argument: ${java.home}) after maven-dependency-plugin copied every AAR
# to target/aars. It
#  0. copies src/main/java into target/src and src/test/java into target/test-src, less the files that
#     left-out.tsv lists (they do not compile yet; test files there start with test/);
#  1. unpacks each AAR's classes into target/classes, so javac, kotlinc and surefire see them;
#  2. links the app's res/ with the AARs' res/ with Debian's aapt against the API 29 framework-res.apk:
#     target/resources.apk (for Robolectric) and R.java for the app and for every library package;
#  3. compiles the R classes into target/classes and writes Robolectric's test_config.properties.
set -eu
J=$1; T=target
rm -rf $T/aar $T/r $T/res $T/src $T/test-src $T/classes
mkdir -p $T/aar $T/r $T/classes $T/src $T/test-src $T/test-classes/com/android/tools
grep -v '^#' left-out.tsv | cut -f1 | sed '/^$/d' > $T/left-out.lst
for d in main:src test:test-src; do
  (cd src/${d%:*}/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
    | grep -vxF -f <(sed -n "s#^test/##p" ../../../$T/left-out.lst; [ ${d%:*} = test ] || cat ../../../$T/left-out.lst) \
    | tar -cf - -T - | tar -xf - -C ../../../$T/${d#*:})
done
cp -r src/main/res $T/res
# aapt (v1) aborts unless attr is type 0x01 ("First type is not attr!"). If public.xml puts attr at 0x7fNN,
# link with types 01 and NN swapped, then swap them back in R.java and in the APK (RemapTypeIds.java).
A=$(sed -n 's/.*type="attr".*id="0x7f\(..\).*/\1/p' $T/res/values/public.xml 2>/dev/null | head -1); A=${A:-01}
swap="s/0x7f01\([0-9a-f]\{4\}\)\b/0x7fXX\1/g; s/0x7f$A\([0-9a-f]\{4\}\)\b/0x7f01\1/g; s/0x7fXX/0x7f$A/g"
[ $A = 01 ] || sed -i "$swap" $T/res/values/public.xml
res=(-S $T/res); pkgs=
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename $aar .aar); unzip -qo $aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  [ -s $d/R.txt ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ -n "$(ls $d/res 2>/dev/null)" ] || continue
  res+=(-S $d/res)
  # What aapt (v1) with API 29 cannot read in AARs made by aapt2: API 30+ folders, android:lStar (API 31),
  # <macro> (inlined), <id name=>, @id/ used before @+id/, % in <dimen>, format= on android: attrs.
  rm -rf $d/res/*-v3[0-9]*
  grep -rho '<macro name="[^"]*">[^<]*</macro>' $d/res \
    | sed 's#<macro name="\([^"]*\)">\([^<]*\)</macro>#s|@macro/\1\\b|\2|g#' > $d/macros.sed || true
  find $d/res -name '*.xml' | xargs sed -i -f $d/macros.sed -e '/android:lStar/d' -e '/<macro /d' \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e 's#"@id/#"@+id/#g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#' \
    -e 's#<attr format="reference|color" name="cursorColor"/>#<attr name="cursorColor"/>#'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets "${res[@]}" --extra-packages ${pkgs#:} \
  -J $T/r -F $T/resources.apk
# Drop aapt's javadoc (68 MB -> 15 MB). androidx.core reads R.styleable.ColorStateListItem_android_lStar,
# whose attr was left out above: give it the index of the same item's app:lStar.
find $T/r -name R.java | xargs sed -i -e '/^\s*\/\*/,/\*\//d' \
  -e 's/^\(\s*public static final int ColorStateListItem\)_lStar = \([0-9]*\);/&\n\1_android_lStar = \2;/'
if [ $A != 01 ]; then
  find $T/r -name R.java | xargs sed -i "$swap"
  "$J/bin/java" tools/RemapTypeIds.java $T/resources.apk $T/swapped.apk 01=$A $A=01
  mv $T/swapped.apk $T/resources.apk
fi
"$J/bin/javac" -nowarn -d $T/classes $(find $T/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.dornevia.digitalservices
EOT
