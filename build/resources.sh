#!/usr/bin/env bash
# Run by Maven at generate-sources (see pom.xml). Puts the AARs' classes on the class paths, links src/main/res
# with the AARs' res by Debian's aapt (against framework-res, API 29), writes R for the app and for every library
# package (from the library's R.txt with the app's ids), and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
P=com.mibenex.video.blurvideo.evronor.faceblur T=target A=target/aar G=target/generated-sources/r
rm -rf $A $G && mkdir -p $A/rtxt $G $T/classes $T/test-classes/com/android/tools

unpack() { # <file with a ':'-separated AAR list> <class folder>
  for aar in $(tr ':' ' ' < "$1"); do
    d=$A/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  done
}
unpack $T/aars.txt $T/classes
unpack $T/test-aars.txt $T/test-classes

# What Debian's aapt (1) cannot read in the libraries' res: rewritten on the unzipped copies.
S=()
for d in $A/*/; do
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0777 -i -pe '
    BEGIN { for (@ARGV) { open my $f, "<", $_; local $/; my $c = <$f>; $m{$1} = $2 while $c =~ m{<macro name="([^"]+)">([^<]*)</macro>}g } }
    s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
    1 while s{\@macro/([\w.]+)}{$m{$1}}g;
    s{<id name=("[^"]*")\s*/>}{<item type="id" name=$1/>}g;
    s{(<attr\b[^>]*)}{my $a = $1; $a =~ s/\s+format="[^"]*"//g if $a =~ /name="android:/; $a}ge;
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
    s{\s+android:lStar="[^"]*"}{}g;
    s{\@android:color/system_\w+}{#808080}g;
    s{<dimen (name="[^"]*")>([^<]*%)</dimen>}{<item $1 type="dimen">$2</item>}g;
    s{"\@id/}{"\@+id/}g if $ARGV =~ m{/layout[^/]*/};'
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${S[@]}" -A src/main/assets \
  -J $G -F $T/resources.ap_ --output-text-symbols $T

# Library R classes: each library's own symbols (R.txt) with the ids the app's link gave them.
for d in $A/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [ "$pkg" = $P ] || cat "$d/R.txt" >> "$A/rtxt/$pkg"
done
for f in $A/rtxt/*; do
  pkg=$(basename "$f"); mkdir -p "$G/${pkg//.//}"
  awk -v pkg="$pkg" 'NR == FNR { id[$2 " " $3] = $0; next }
    ($2 " " $3) in id && !seen[$2 " " $3]++ { t[$2] = t[$2] "    public static final " id[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (k in t) print "  public static final class " k " {\n" t[k] "  }"
          print "}" }' $T/R.txt "$f" |
    sed -E 's/final (int|int\[\]) [a-z]+ ([A-Za-z0-9_]+) /final \1 \2 = /' > "$G/${pkg//.//}/R.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$P
PROPS
