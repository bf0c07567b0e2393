#!/usr/bin/env bash
# Staging: copies src/main/java to the build's staged-java folder, less the paths (globs) that
# pom.xml's staging.out lists as not compiling yet; kotlinc and javac both read the copy.
# Usage: stage.sh <src dir> <staged dir> "<paths>"
set -euo pipefail
src=$1; dest=$2; out=${3:-}
shopt -s globstar nullglob
# src/. so a symlinked src is copied, not linked: the deletions below must never reach the sources
rm -rf "$dest"; mkdir -p "$dest"; cp -a "$src/." "$dest"
cd "$dest"
for p in $out; do rm -rf -- $p; done
