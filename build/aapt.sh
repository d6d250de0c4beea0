#!/bin/bash
# 1. Unzip every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#    into target/aars/NAME, target/test-aars/NAME (the pom's antrun then unzips their classes.jar).
# 2. Compile the app's resources together with those of every main AAR into target/resources.ap_
#    (binary resources for Robolectric, with src/main/assets packed in as an APK's assets/) and R.java for the app
#    and for each library package whose code uses an R class (its R.txt is not empty).
set -euo pipefail
base=$1; target=$2; fw=$3
extract() { # aar dir
  rm -rf "$2"; mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
aapt1_compat() { # rewrite what newer AARs write and aapt1 rejects, keeping its meaning
  [ -d "$1/res" ] || return 0
  # resources for API 30+ may name framework resources that API 29's framework-res lacks
  find "$1/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[0-9]\(-.*\)?$' -exec rm -rf {} +
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # android:lStar (API 31, core >= 1.7) is unknown to API 29: drop it from core's styleable;
  # R.styleable.ColorStateListItem_android_lStar is added back below, aliasing app:lStar
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e '/<attr name="android:lStar"\/>/d'
  # <macro> (aapt2 only) is expanded where it is used, then dropped
  local macros; macros=$(cat "$1"/res/values*/*.xml 2>/dev/null | sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1([[:space:]"<])|\2\\1|g#p' || true)
  if [ -n "$macros" ]; then
    find "$1/res" -name '*.xml' -print0 | xargs -0 -r sed -E -i -e "$macros" -e '/<macro name=/d'
  fi
  # aapt1 wants an id declared before "@id/x" points to it: declare it where it is used
  find "$1/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}
for kind in main test; do
  dest=$target/aars; [ $kind = test ] && dest=$target/test-aars
  for f in "$target/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    [ "$dest/$n/.done" -nt "$f" ] 2>/dev/null && continue
    extract "$f" "$dest/$n"
    aapt1_compat "$dest/$n"
    touch "$dest/$n/.done"
  done
done
res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$target"/aars/*/; do
  [ -d "$d/res" ] && res_args+=(-S "${d}res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# the project's own R packages, all from src/main/res
pkgs+=(com.pridelor.libbase com.pridelor.libbase.login com.pridelor.libbase.appbase com.pridelor.libbase.paylibrary
       com.pridelor.libbase.adlibrary com.pridelor.libbase.data com.pridelor.common com.appeaser.sublimepickerlibrary)
# the first commit holds these R classes with numeric values (pinned in res/values/public.xml): no generated copy.
# androidx.recyclerview is generated all the same: aapt can only give attrs type 0x01, so the committed copy's attr and
# styleable values would not match the layouts' app:layoutManager (that copy stays out, build/excludes.txt)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx -e androidx.lifecycle.runtime | sort -u | paste -sd:)
# the merged manifest, as Android's build writes it: the package is the applicationId (app.config6.BuildConfig), which
# getPackageName() answers and the resource table is named by; R keeps the manifest's own package (com.galtetix.notelist)
mkdir -p "$target/generated-sources/r" "$target/merged-assets" "$target/manifest"
app_id=notepad.bianqian.biji
sed -e "s/package=\"com.galtetix.notelist\"/package=\"$app_id\"/" -e 's/android:name="\./android:name="com.galtetix.notelist./' \
  -e "s/\${applicationId}/$app_id/g" "$base/src/main/AndroidManifest.xml" > "$target/manifest/AndroidManifest.xml"
extra="$extra:com.galtetix.notelist"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$target/manifest/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$fw" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --min-sdk-version 21 --target-sdk-version 29
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 -r sed -i -E \
  's#^([[:space:]]*)public static (final )?int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#'
