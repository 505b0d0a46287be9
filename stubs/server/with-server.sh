#!/usr/bin/env bash
# Stand-in for the company's order server, used by the tests and the start command:
# starts stubs/server/OrderServer.java on 127.0.0.1:${ORDER_SERVER_PORT:-18089} (unless something
# already listens there), runs the given command, stops the server it started, and exits with
# the command's exit code. Server output goes to target/order-server.log.
#
# Usage (from the repo root): bash stubs/server/with-server.sh <command...>
set -u

if [ $# -eq 0 ]; then
    echo "usage: bash stubs/server/with-server.sh <command...>" >&2
    exit 2
fi

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)"
cd "$ROOT" || exit 2
PORT="${ORDER_SERVER_PORT:-18089}"

port_open() {
    (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null
}

SERVER_PID=""
stop_server() {
    if [ -n "$SERVER_PID" ]; then
        kill "$SERVER_PID" 2>/dev/null
        wait "$SERVER_PID" 2>/dev/null
        SERVER_PID=""
    fi
}
trap stop_server EXIT
trap 'stop_server; exit 130' INT
trap 'stop_server; exit 143' TERM

if port_open; then
    echo "with-server: something already listens on 127.0.0.1:$PORT; using it" >&2
else
    mkdir -p target
    java stubs/server/OrderServer.java stubs/server/data.json "$PORT" >target/order-server.log 2>&1 &
    SERVER_PID=$!
    ready=""
    for _ in $(seq 1 100); do          # 100 x 0.2 s = 20 s at most
        if port_open; then ready=1; break; fi
        if ! kill -0 "$SERVER_PID" 2>/dev/null; then break; fi
        sleep 0.2
    done
    if [ -z "$ready" ]; then
        echo "with-server: order server did not start on port $PORT; see target/order-server.log" >&2
        stop_server
        exit 1
    fi
fi

"$@"
rc=$?
stop_server
exit "$rc"
