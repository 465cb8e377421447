#!/usr/bin/env bash
# Puts the AARs that Maven copied into target/aar (runtime) and target/aar-test (test only) on the class
# path and links the app's resources with theirs through Debian's aapt v1 into R and target/resources.ap_.
# Usage: android-resources.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 framework=$3
unpack() { # <aar folder> <classes folder>
    mkdir -p "$2"
    for aar in $(find "$1" -name '*.aar' 2>/dev/null | sort); do
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

# aapt v1 rejects some aapt2-era resources: three text fixes on the unpacked copies.
res_args=() packages=()
for dir in $(find "$target/aar" -mindepth 2 -maxdepth 2 -type d | sort); do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/\(<attr [^>]*name="android:[^"]*"[^>]*\) format="[^"]*"/\1/g' \
            -e 's/\(<attr[^>]*\) format="[^"]*"\([^>]*name="android:\)/\1\2/g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # androidx.cardview keeps the committed src/main/java/androidx/cardview/R.java (its ids pinned in public.xml).
    [ -n "$package" ] && [ "$package" != androidx.cardview ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra"
