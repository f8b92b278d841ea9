#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin: classes into target/classes
# (test AARs into target/test-classes), then runs aapt over app and library resources.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target

unpack() { # $1 aar dir, $2 classes dir
  mkdir -p "$2"
  local list; list=$(cd "$1" 2>/dev/null && ls *.aar 2>/dev/null || true)
  [ "$list" = "$(cat "$2/.aars" 2>/dev/null)" ] && return 0
  local a d j
  for a in $list; do
    d=$1/x/${a%.aar}
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "../../$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$OLDPWD/$j")
    done
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
  [ -f stubs/android/support/v4/app/Watson.java ] && rm -f "$2"/android/support/v4/app/Watson*.class
  echo "$list" > "$2/.aars"
}
unpack $t/aar $t/classes
unpack $t/aar-test $t/test-classes

args=() pkgs=()
for d in $t/aar/x/*/; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -e "src/main/java/${p//.//}/R.java" ] && continue
  args+=(-S "$d/res"); pkgs+=("$p")
done
in=(src/main/AndroidManifest.xml)
[ -d src/main/res ] && in+=(src/main/res) && args=(-S src/main/res "${args[@]}")
[ -d src/main/assets ] && in+=(src/main/assets) && args+=(-A src/main/assets)
ap=$t/resources.ap_
if [ -f "$ap" ] && [ -z "$(find "${in[@]}" $t/classes/.aars -newer "$ap" | head -1)" ]; then exit 0; fi
mkdir -p $t/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
echo "aapt: extra packages $extra"
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$fw" \
  "${args[@]}" -J $t/generated-sources/r -F "$ap" --extra-packages "$extra"
