#!/bin/bash
# Starts the stand-in server (stubs/) with the plug-in jar that the build made, in ./server (ignored by git).
set -e
root="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$root/server/plugins"
cp "$root/voteparty/target/VoteParty.jar" "$root/server/plugins/VoteParty.jar"
cd "$root/server"
exec java -cp "$root/stubs/target/voteparty-stubs.jar:$root/stubs/target/lib/*" org.bukkit.craftbukkit.Main
