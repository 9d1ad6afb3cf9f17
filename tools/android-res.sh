#!/bin/bash
# Does for Maven what the Android Gradle plugin would: unpacks the AARs that maven-dependency-plugin
# copied to target/aar/{main,test}, puts their classes on the class path (target/classes and
# target/test-classes), links src/main/res with the AARs' res through aapt into target/resources.ap_
# (read by Robolectric), and compiles the R classes: the app's, and one per AAR package with that
# AAR's symbols (its R.txt) at their final ids.
# Args: <basedir> <build dir> <framework-res.apk for aapt -I>
set -euo pipefail
B=$1; T=$2; FW=$3
gen=$T/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$T/classes" "$T/test-classes"

unpack() { # <dir of .aar files> <classes dest>: prints the unpacked AAR dirs
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2"; done
    if [ -d "$d/res" ]; then
      # aapt -I is Debian's framework table (API 29): drop the AARs' resources for API 30 and up, and the
      # API 31 attribute android:lStar (its styleable index in the AAR's R becomes that of the AAR's own lStar)
      find "$d/res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
      find "$d/res" -path '*/values*/*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
      # aapt (v1) knows none of these aapt2 forms: <id name=".."/>; a format on an android: attr in a
      # styleable; a % in a <dimen>; an @id/ used before its @+id/
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    echo "$d"
  done
  rm -f "$2/module-info.class"   # a module-info among the classes would turn on the module path
}

sargs=(); libs=()
for d in $(unpack "$T/aar/main" "$T/classes"); do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && sargs+=(-S "$d/res")
  [ -s "$d/R.txt" ] && libs+=("$d")
done
[ -d "$T/aar/test" ] && unpack "$T/aar/test" "$T/test-classes" >/dev/null

aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${sargs[@]}" \
  -I "$FW" -J "$gen" --output-text-symbols "$T" -F "$T/resources.ap_"

# R of each AAR package: the AAR's own symbols (R.txt) with the final values from aapt's R.txt
for d in "${libs[@]}"; do
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  f=$gen/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  [ -f "$f" ] && continue   # one R per package (the app's own, or an AAR's already made)
  awk -v pkg="$p" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3; if (!(k in val)) { k = $2 " " $3; sub(/_android_/, "_", k) } }
    k in val { body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$T/R.txt" "$d/R.txt" > "$f"
done
find "$gen" -name R.java > "$T/r-sources.txt"
javac --release 17 -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-sources.txt"
echo "android-res: $(( ${#sargs[@]} / 2 )) AAR res folders linked, $(wc -l < "$T/r-sources.txt") R classes"
