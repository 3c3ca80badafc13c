#!/usr/bin/env bash
# Stand-in for a workstation's name resolution: writes a hosts file (for the JDK's
# -Djdk.net.hosts.file=FILE) mapping this computer's host name to the address of
# its first network card that has a hardware address, and localhost to the loopback,
# so that InetAddress.getLocalHost() answers as on a workstation.
# Use: bash stubs/hosts.sh FILE
set -eu
out=${1:?usage: hosts.sh FILE}
addr=""
while read -r _ dev _ cidr _; do
    mac=$(cat "/sys/class/net/$dev/address" 2>/dev/null || true)
    if [ -n "$mac" ] && [ "$mac" != "00:00:00:00:00:00" ]; then
        addr=${cidr%/*}
        break
    fi
done < <(ip -o -4 addr show)
[ -n "$addr" ] || { echo "hosts.sh: no network card with a hardware address" >&2; exit 1; }
mkdir -p "$(dirname "$out")"
printf '127.0.0.1 localhost\n%s %s\n' "$addr" "$(hostname)" > "$out"
