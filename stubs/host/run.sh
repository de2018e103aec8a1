#!/bin/bash
# Starts the chat-client stand-in (Eclipse workbench with the team-chat plug-in) from the folder the
# build assembles, stubs/host/target/host (build: mvn -B -pl stubs/host -am install -DskipTests),
# with the community server stand-in on loopback port 1533 unless one already listens there.
# Without a DISPLAY it runs under xvfb-run. HOST_WORK sets the work folder (default target/host/work).
H="$(cd "$(dirname "$0")" && pwd)/target/host"
W="${HOST_WORK:-$H/work}"
mkdir -p "$W"
if ! (exec 3<>/dev/tcp/127.0.0.1/1533) 2>/dev/null; then
  java -cp "$H/plugins/stub-chat-1.0.0.jar" com.ibm.lt.chat.ChatServer 1533 "$W/chat-data" &
  SERVER=$!
  trap 'kill $SERVER' EXIT
fi
CMD=(java -cp "$H/lib/*" com.ibm.lt.host.Launcher "$H" "$W")
if [ -z "$DISPLAY" ]; then
  xvfb-run -a -s "-screen 0 1280x1024x24" "${CMD[@]}"
else
  "${CMD[@]}"
fi
