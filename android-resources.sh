#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aars, puts their classes on the class path (androidx.test ones for the tests only), and
# runs aapt to make R.java and the resource packages Robolectric loads (target/app.ap_, and
# target/test.ap_ with the tests' assets).
set -euo pipefail
framework_res=$1
main=001_mock/src/main
target=target
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    unzip -qo "$aar" -d "$dir"
    case "$name" in
        androidx.test*) classes="$target/test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ "$classes" = "$target/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt_package() {
    aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -I "$framework_res" \
        -S "$main/res" "${res_args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" "$@"
}
aapt_package -A "$main/assets" -J "$target/generated-sources/r" -F "$target/app.ap_"
aapt_package -A src/test/assets -J "$target/aar" -F "$target/test.ap_"
