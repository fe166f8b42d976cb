#!/bin/bash
# Compiles the build list plus extra Ant patterns in a build folder of one's own, and prints
# the compilers' errors:  build/try.sh NAME 'pattern,pattern' [maven goals, default process-classes]
# e.g. build/try.sh albums 'com/studio/capture/ui/album/**,lib/core/album/**'
cd "$(dirname "$0")/.."
name=$1; extra=$2; shift 2
goals=${*:-process-classes}
log=/tmp/try-$name.log
mvn -B -ntp -Dbuild.dir=/work/build/$name "-Dbuild.extra=$extra" $goals > $log 2>&1
rc=$?
# javac errors (with their two context lines), kotlinc errors, test results
grep -E -A2 "\[javac\] .*: error:" $log | sed 's/^\[WARNING\] *//' > $log.errors
grep -E "^\[ERROR\] /.*\.kt: " $log >> $log.errors
grep -E "\[javac\] [0-9]+ errors?|BUILD (SUCCESS|FAILURE)|Tests run:|FAIL|^\[ERROR\] (Failed|.*resources.sh|.*error:)" $log >> $log.errors
head -${LINES_SHOWN:-200} $log.errors
echo "rc=$rc (full log: $log)"
exit $rc
