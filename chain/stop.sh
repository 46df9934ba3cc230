#!/usr/bin/env bash
# Stops the processes that start.sh started, by the pids it wrote, and no others.
cd "$(dirname "$0")"
[ -f pids ] || exit 0
while read -r pid; do
  [ -n "$pid" ] && kill "$pid" 2>/dev/null
done < pids
rm -f pids
