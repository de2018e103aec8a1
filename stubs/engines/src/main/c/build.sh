#!/bin/sh
# Builds the stand-in engine libraries: one liblt<pair>.so per pair from ltengine.c.
# usage: build.sh <ltengine.c> <output folder> <java.home>
set -e
src="$1"; out="$2"; jh="$3"
mkdir -p "$out"
for p in enbp encn ende enes enfr enit enjp enkr entw bpen cnen deen esen fren iten jpen kren twen; do
  gcc -shared -fPIC -O2 -DPAIR=$p -I"$jh/include" -I"$jh/include/linux" -o "$out/liblt$p.so" "$src"
done
