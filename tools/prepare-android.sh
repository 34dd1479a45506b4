#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class path, makes R and the
# resource apk with Debian's aapt, and lists the Kotlin files that are not on pom.xml's exclusion list.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/generated-sources/r"

packages=()
res_dirs=()
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dest="$T/classes"
  case "$aar" in */aar-test/*) if [ -f "$T/aar/$name.aar" ]; then continue; fi; dest="$T/test-classes";; esac
  x="$T/aar-x/$name"
  if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    touch "$x/.done"
  fi
  if [ "$dest" = "$T/classes" ]; then
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      res_dirs+=(-S "$x/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ]; then packages+=("$pkg"); fi
    fi
  fi
done

app_res=(-S src/main/res)
if [ -d stubs/res ]; then app_res+=(-S stubs/res); fi
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${app_res[@]}" "${res_dirs[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Kotlin: every .kt file under the source roots less pom.xml's <exclude> entries.
rm -rf "$T/kotlin-src"; mkdir -p "$T/kotlin-src"
excludes=$(sed -n 's:.*<exclude>\(.*\)</exclude>.*:\1:p' pom.xml)
for root in src/main/java stubs/java; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -name '*.kt' | sed 's:^\./::') | while read -r f; do
    if ! grep -qxF "$f" <<<"$excludes"; then
      mkdir -p "$T/kotlin-src/$(dirname "$f")"
      ln -sf "$PWD/$root/$f" "$T/kotlin-src/$f"
    fi
  done
done
